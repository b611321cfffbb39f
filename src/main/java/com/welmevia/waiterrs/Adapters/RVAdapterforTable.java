/*
 * Shows one cell per Table, choosing the icon from the table name and whether a sale is open on
 * it, and showing the sale total for occupied tables. The adapter keeps the list it is given and
 * reads it on every bind and count. UpdateData replaces one entry and redraws only that row.
 * Clicks go, with the position captured at bind time, to whichever listener is set when the click
 * happens.
 */
package com.welmevia.waiterrs.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmevia.waiterrs.Model.Table;
import com.welmevia.waiterrs.R;
import com.welmevia.waiterrs.utils.POSUtil;

import java.util.List;

/**
 * Adapter with Table items
 */
public class RVAdapterforTable extends RecyclerView.Adapter<RVAdapterforTable.MyViewHolder> {

    /**
     * The constructor keeps the caller's list itself, so UpdateData's writes are seen by anyone
     * holding that list.
     */
    private List<Table> tableList;
    private int rowIndex = 0;

    // Define the listener interface
    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    // Define the listener
    private OnItemClickListener mItemClickListener;

    // Define the method that allows the parent activity or fragment to define the listener
    public void setmItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public OnItemClickListener getmItemClickListener() {
        return mItemClickListener;
    }

    // Provide a suitable constructor
    public RVAdapterforTable(List<Table> tableList, Context context) {
        this.tableList = tableList;
    }

    @Override
    public RVAdapterforTable.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.table_view, parent, false);
        MyViewHolder holder = new MyViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RVAdapterforTable.MyViewHolder holder, final int position) {
        Table table = tableList.get(position);
        // The name check ignores case, so "take away" also gets the take-away icon, which carries
        // no text label.
        if (tableList.get(position).getTableName().equalsIgnoreCase("Take Away")) {
            holder.itemNameTextView.setBackgroundResource(R.drawable.ic_take_away);
            holder.itemNameTextView.setText("");
        } else {
            holder.itemNameTextView.setBackgroundResource(R.drawable.ic_table);
            holder.itemNameTextView.setText(table.getTableName());
        }
        // A non-zero sale id marks an occupied table. Its background replaces the take-away icon
        // too, and the amount is shown only in this case; a free table's amount is cleared.
        if (table.getSaleID() != 0) {
            holder.itemNameTextView.setBackgroundResource(R.drawable.table_icon_light2);
            double total = table.getTotal().doubleValue();
            holder.amountTextView.setText(POSUtil.doubleToString(total));
        } else {
            holder.amountTextView.setText("");
        }

        // mItemClickListener is read at click time, so a listener set after binding still receives
        // clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tableList.size();
    }

    /**
     * position must lie within the list, or set throws; only that one row is rebound.
     */
    public void UpdateData(int position, Table tableVO) {
        tableList.set(position, tableVO);
        notifyItemChanged(position);
    }

    /**
     * Returning the position makes each row its own view type, so a holder made for one position
     * is not recycled into another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Table View Holder
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_name_textview)
        TextView itemNameTextView;
        @BindView(R.id.amount_textview)
        TextView amountTextView;


        public MyViewHolder(View view) {
            super(view);
            // Fills itemNameTextView and amountTextView through the generated binding; itemView is
            // the view just passed to super.
            ButterKnife.bind(this, itemView);
        }

    }
}
