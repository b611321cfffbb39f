/*
 * Shows a fixed list of stock items as autocomplete suggestions, and highlights an item whose name
 * equals the typed text exactly, ignoring case. The filter only records the trimmed query in
 * queryTxt, so the list and its count stay the same whatever is typed. getView reads queryTxt on
 * each draw. getItem, getStockItem and getStockListFiltered all read the list passed to the
 * constructor.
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

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmevia.waiterrs.Model.VStock;
import com.welmevia.waiterrs.R;

import java.util.List;

public class StockNameOrCodeAutoCompleteAdapter extends ArrayAdapter<VStock> {

    private List<VStock> stockList;
    private String queryTxt;
    private Context context;

    public StockNameOrCodeAutoCompleteAdapter(Context context, List<VStock> objects) {
        // Resource 0 is passed because getView inflates searchtoken_view itself.
        super(context, 0, objects);
        this.context = context;
        this.stockList = objects;
    }

    @Override
    public int getCount() {
        return stockList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.searchtoken_view, parent, false);
        }
        ViewHolder viewHolder = new ViewHolder(convertView);
        // An empty list draws nothing. Otherwise the plain name is set first, so a recycled view
        // loses any earlier highlight.
        if (!stockList.isEmpty()) {
            String stockName = stockList.get(position).getStockName();
            viewHolder.nameTextView.setText(stockName);
            if (queryTxt != null) {
                // Only an exact match is coloured, and then the whole name: query "tea" highlights
                // "Tea" but not "Tea Latte".
                if (queryTxt.equalsIgnoreCase(stockName)) {
                    Spannable wordtoSpan = new SpannableString(stockName);
                    wordtoSpan.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.colorPrimary)), 0, stockName.length(), 0);
                    viewHolder.nameTextView.setText(wordtoSpan);
                }
            }
        }
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Runs on the filter's worker thread; trimming lets " tea " match "Tea". It
                // returns no results, so publishResults has nothing to apply.
                queryTxt = constraint.toString().trim();
                return null;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
            }
        };
    }

    @Nullable
    @Override
    public VStock getItem(int position) {
        return stockList.get(position);
    }

    public VStock getStockItem(int position){
        return stockList.get(position);
    }

    public List<VStock> getStockListFiltered(){
        return stockList;
    }

    static class ViewHolder {
        @BindView(R.id.name)
        TextView nameTextView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
