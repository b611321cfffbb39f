/*
 * Backs a search dropdown of stock items. The filter queries the stock database with the typed
 * text on the filter's worker thread, and publishResults copies the results into the adapter's own
 * item list and points suggestion at them. getView draws from suggestion and colours the leading
 * characters that match the query. When an entry is picked, convertResultToString records it as
 * selectedItem, which getSelectedItem returns. The query text, its length and both lists are
 * fields shared between filter callbacks and getView.
 */
package com.welmevia.waiterrs.Adapters;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welmevia.waiterrs.Database.DAO.StockDAO;
import com.welmevia.waiterrs.Model.VStock;
import com.welmevia.waiterrs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter use in search dialog
 */
public class SearchItemAdapter extends ArrayAdapter<VStock> {

    Context context;
    StockDAO stockDAO;
    List<VStock> suggestion;
    List<VStock> searchList;
    /**
     * Length of the last non-empty query; getView colours that many leading characters of the
     * name.
     */
    int lenght = 0;
    /**
     * Last non-empty query; getView fills only rows whose names start with it, ignoring case.
     */
    String queryText = "";
    VStock selectedItem;

    static class ViewHolder {
        TextView itemNameTextView;
        TextView itempriceView;

        public ViewHolder(View view) {
            itemNameTextView = view.findViewById(R.id.item_name);
            itempriceView = view.findViewById(R.id.item_price);
        }
    }

    /**
     * Leaves context, stockDAO and the lists unset, so getView and getCount need the two-argument
     * constructor.
     */
    public SearchItemAdapter(@NonNull Context context, int resource) {
        super(context, resource);
    }

    public SearchItemAdapter(Context context, StockDAO stockDAO) {
        // Passes -1 as the resource because getView inflates search_item_view itself.
        super(context, -1);
        this.context = context;
        this.stockDAO = stockDAO;
        suggestion = new ArrayList<>();
        searchList = new ArrayList<>();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.search_item_view, parent, false);
        }
        // A new holder is built on every call rather than kept as a tag, so the two view lookups
        // repeat each time.
        ViewHolder viewHolder = new ViewHolder(convertView);
        // Only names starting with the query, ignoring case, are filled in; otherwise the view is
        // returned as it came.
        if (suggestion.size() > 0 && !suggestion.isEmpty()
                && suggestion.get(position).getStockName().toLowerCase().startsWith(queryText.toLowerCase())) {

            Spannable wordtoSpan = new SpannableString(suggestion.get(position).getStockName());
            // Example: query "ch" sets lenght to 2, so "Ch" in "Chicken" is coloured; the prefix
            // check above keeps the end within the name.
            wordtoSpan.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.accent)),
                    0,
                    lenght, 0);
            viewHolder.itemNameTextView.setText(wordtoSpan);
            // The price is shown by its plain toString, not through POSUtil formatting.
            viewHolder.itempriceView.setText(suggestion.get(position).getSalePrice().toString());
        }

        return convertView;
    }

    @Override
    public int getCount() {
        return suggestion.size();
    }

    public List<VStock> getSuggestion() {
        return suggestion;
    }

    @Override
    public Filter getFilter() {
        // The same filter object is returned every time, so its state carries over between
        // searches.
        return nameFilter;
    }

    public VStock getSelectedItem() {
        return selectedItem;
    }

    Filter nameFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // Runs when an entry is picked: besides giving the text for the field, it stores the
            // pick in selectedItem and empties searchList.
            String str = ((VStock) resultValue).getStockName();
            selectedItem = (VStock) resultValue;
            searchList = new ArrayList<VStock>();
            return str;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A null or empty query returns an empty result, so publishResults neither clears nor
            // refills the adapter's items.
            if (constraint != null && !constraint.equals("")) {
                // A new StockDAO is made from the adapter's context for each query, replacing the
                // one given to the constructor.
                stockDAO = new StockDAO(getContext());
                // A new list, since the old one may be the suggestion list the UI is reading.
                searchList = new ArrayList<>();

                // Written on the filter's worker thread and read later by getView on the UI
                // thread.
                queryText = constraint.toString();
                lenght = constraint.length();
                searchList = stockDAO.getSearchItemName(constraint.toString());
                FilterResults filterResults = new FilterResults();
                filterResults.values = searchList;
                filterResults.count = searchList.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<VStock> filterList = (ArrayList<VStock>) results.values;
            // suggestion takes searchList before the count check, so it holds the last query's
            // results, or the empty list left by a pick.
            suggestion = searchList;
            if (results != null && results.count > 0) {
                // clear and add mirror the results into ArrayAdapter's own list as well.
                clear();
                for (VStock test : filterList) {
                    add(test);
                    notifyDataSetChanged();
                }
            }
        }
    };
}
