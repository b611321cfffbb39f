/*
 * Shows a list of VStock items by name, each row a card that passes its position to a
 * ClickListener when tapped. The list reference is kept as given, not copied. filterList swaps in
 * a new list and refreshes all rows. setSearchItemList swaps the list without notifying
 * RecyclerView, so the caller must request a refresh. Every row uses the same layout and view
 * type.
 */
package com.welmevia.waiterrs.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmevia.waiterrs.ClickListener.ClickListener;
import com.welmevia.waiterrs.Model.VStock;
import com.welmevia.waiterrs.R;

import java.util.List;

public class RVAdapterForSearchItemList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected boolean showLoader = false;
    private static final int VIEWTYPE_ITEM = 1;
    private static final int VIEWTYPE_LOADER = 2;
    private Context context;
    private List<VStock> searchItemList;
    private ClickListener clickListener;

    public RVAdapterForSearchItemList(List<VStock> stockList, Context context) {
        searchItemList = stockList;
        this.context = context;
    }

    public void setSearchItemList(List<VStock> searchItemList) {
        this.searchItemList = searchItemList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so RecyclerView adds the row to the parent itself rather than the
        // inflater doing it.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view, parent, false);
        return new ViewHolder(view);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_card_view)
        CardView itemCardView;

        @BindView(R.id.search_item_name)
        TextView itemName;

        @BindView(R.id.item_name_layout)
        LinearLayout itemNameLayout;
        TextView id;

        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only ever creates ViewHolder instances, so this check passes for
        // every row.
        if (holder instanceof ViewHolder) {

            ViewHolder itemHolder = (ViewHolder) holder;
            itemHolder.itemName.setText(searchItemList.get(position).getStockName());

            try {
                VStock stock = searchItemList.get(position);
            } catch (Exception e) {
                Log.e("Set browser image ", e.getMessage());
            }


            // The position is fixed at bind time, but clickListener is read when the tap happens,
            // so setClickListener must have been called before the first tap.
            itemHolder.itemCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onClick(position);
                }
            });

        }


    }


    @Override
    public int getItemCount() {
        // Follows the size of whichever list is current, so an empty list shows no rows.
        return searchItemList.size();
    }

    public void filterList(List<VStock> stockList) {
        // After the reference changes, notifyDataSetChanged makes RecyclerView rebind every
        // visible row against the new list; for example, a search result of 3 items leaves exactly
        // 3 rows.
        searchItemList = stockList;
        notifyDataSetChanged();
    }

    public ClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEWTYPE_ITEM;
    }

}
