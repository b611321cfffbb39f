/*
 * Shows an autocomplete search field whose suggestions come from a stock-backed adapter. Picking a
 * suggestion reloads the matching stock rows from the database and finds the picked stock among
 * them. That row's discount is reset to zero and its quantity to one, and the row goes to the
 * target fragment. The target fragment must implement ActionDoneListener and must be set before an
 * item is picked. The dialog keeps no result of its own beyond its fields.
 */
package com.welmevia.waiterrs.Views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welmevia.waiterrs.Adapters.RVAdapterForSearchItemList;
import com.welmevia.waiterrs.Adapters.SearchItemAdapter;
import com.welmevia.waiterrs.ClickListener.ActionDoneListener;
import com.welmevia.waiterrs.Database.DAO.StockDAO;
import com.welmevia.waiterrs.Model.VStock;
import com.welmevia.waiterrs.R;

import java.util.ArrayList;
import java.util.List;

public class SearchItemDialogFragment extends DialogFragment {


    AutoCompleteTextView searchItemEdit;
    private TextView searchtext;
    private List<VStock> searchItemList;
    private SearchItemAdapter searchItemAutoCompleteAdapter;
    private RVAdapterForSearchItemList rvAdapterForSearchItemList;
    RecyclerView searchitemrv;

    /**
     * The title is stored under "title", but onCreateDialog never reads it.
     */
    public static SearchItemDialogFragment newInstance(String title) {
        SearchItemDialogFragment frag = new SearchItemDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);

        frag.setArguments(args);
        return frag;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        //create the search Item dialog using alert dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        //get the searchItem layout inflater
        //set the custom layout
        View v = getActivity().getLayoutInflater().inflate(R.layout.search_dialog_layout, null);
        //reference the widget of the layout
        searchItemEdit = v.findViewById(R.id.search_item_et);

        searchtext = v.findViewById(R.id.search_text);
        // The font is loaded from the app assets each time the dialog is built, and
        // createFromAsset throws if the asset is absent.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "Zawgyi-One.ttf");
        searchtext.setTypeface(typeface);
        searchItemList = new ArrayList<>();

        final StockDAO stockDAO = new StockDAO(getContext());
        // The adapter queries stockDAO itself and keeps the suggestion list it last offered. The
        // click handler reads that list back through getSuggestion, so the dropdown position
        // indexes it directly.
        searchItemAutoCompleteAdapter = new SearchItemAdapter(getContext(), stockDAO);
        searchItemEdit.setAdapter(searchItemAutoCompleteAdapter);
        searchItemEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Any failure here is caught and its stack trace printed, e.g. a target fragment
                // that is not an ActionDoneListener; nothing then reaches the target.
                try {
                    // Here i is still the dropdown position. Id and name are taken from the
                    // suggestion list before the database reload replaces the working list.
                    int stockID = searchItemAutoCompleteAdapter.getSuggestion().get(i).getStockID();
                    searchItemEdit.setText(searchItemAutoCompleteAdapter.getSuggestion().get(i).getStockName());
                    // Reloads the rows by the chosen name (all names starting with it), then finds
                    // the chosen stock in this fresh list, where the dropdown position i no longer holds.
                    searchItemList = stockDAO.getSearchItemName(searchItemEdit.getText().toString());
                    // If no reloaded row has the chosen id, i keeps its dropdown position and that
                    // index is used in the reloaded list.
                    for (int j = 0; j < searchItemList.size(); j++) {
                        if (searchItemList.get(j).getStockID() == stockID) i = j;
                    }
                    rvAdapterForSearchItemList = new RVAdapterForSearchItemList(searchItemList, getContext());
                    // The chosen row gets defaults of discount "0.0%", discount amount 0.0 and
                    // quantity 1, so the listener receives one unit with no discount.
                    searchItemList.get(i).setDiscountpercent("0.0%");
                    searchItemList.get(i).setDiscountamount(0.0f);
                    searchItemList.get(i).setInventoryQty(1f);
                    rvAdapterForSearchItemList.setSearchItemList(searchItemList);
                    ((ActionDoneListener) getTargetFragment()).onActionDoneSearchDialog(searchItemList.get(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        builder.setView(v);
        return builder.create();
    }


}
