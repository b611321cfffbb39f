/*
 * Shows discounts as single-choice radio rows, each with its name and amount. The amount is
 * followed by "%" for percent discounts and "MMK" for fixed ones. The field id holds the chosen
 * discount's id; binding ticks the row whose discount has that id and remembers its radio button
 * in oldRb. A row tap only passes the position to mItemClickListener. The tick moves when the
 * caller sets a new id with setId and the rows are bound again. setDefaultChecked re-ticks the
 * remembered button, or the last bound row's button if no row matched.
 */
package com.welmevia.waiterrs.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmevia.waiterrs.ClickListener.ClickListener;
import com.welmevia.waiterrs.Model.Discount;
import com.welmevia.waiterrs.R;

import java.util.List;

public class RVAdapterForDiscountMD extends RecyclerView.Adapter<RVAdapterForDiscountMD.DiscountItemViewHolder> {
    /**
     * Radio button of the last bound row whose discount matched id. It stays null until such a row
     * has been bound.
     */
    private RadioButton oldRb;
    /**
     * Id of the discount shown as chosen; setId changes it, but rows pick up the change only when
     * they are bound again.
     */
    private int id;
    private Discount discount;
    private ClickListener mItemClickListener;

    List<Discount> discountList;

    public RVAdapterForDiscountMD(List<Discount> discountList, int id) {
        this.discountList = discountList;
        this.id = id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Holder of the most recently bound row, replaced on every bind; setDefaultChecked falls back
     * to it when no row matched id.
     */
    private DiscountItemViewHolder discountItemViewHolder;

    @Override
    public DiscountItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.discount_item_view_in_tax_md, parent, false);
        return new DiscountItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final DiscountItemViewHolder discountItemViewHolder, final int position) {
        this.discountItemViewHolder = discountItemViewHolder;
        discountItemViewHolder.discountName.setText(this.discountList.get(position).getName());
        // The amount text is getAmount().toString() followed by the suffix, so the number appears
        // in its own toString form.
        if (this.discountList.get(position).getPercent()) {
            discountItemViewHolder.discountAmt.setText(this.discountList.get(position).getAmount().toString() + "%");
        } else {
            discountItemViewHolder.discountAmt.setText(this.discountList.get(position).getAmount().toString() + "MMK");
        }
        // Every bind sets the button state explicitly, so a recycled holder does not keep another
        // row's tick.
        if (this.discountList.get(position).getId() == id) {
            oldRb = discountItemViewHolder.discountRb;
            discountItemViewHolder.discountRb.setChecked(true);
        } else {
            discountItemViewHolder.discountRb.setChecked(false);
        }
        discountItemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                                                               @Override
                                                               public void onClick(View view) {
                                                                   // setmItemClickListener must be called before rows
                                                                   // can be tapped, because the listener is used here
                                                                   // without a null check.
                                                                   mItemClickListener.onClick(position);
                                                               }
                                                           }
        );


    }

    public Discount getDiscount() {
        return this.discount;
    }

    /**
     * Needs at least one bound row when no row matched id, because it then ticks the last bound
     * holder's button.
     */
    public void setDefaultChecked() {
        if (this.oldRb != null) {
            this.oldRb.setChecked(true);
        } else {
            this.discountItemViewHolder.discountRb.setChecked(true);
        }
    }

    @Override
    public int getItemCount() {
        return this.discountList.size();
    }

    public ClickListener getmItemClickListener() {
        return this.mItemClickListener;
    }

    public void setmItemClickListener(
            ClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public List<Discount> getDiscountVOList() {
        return discountList;
    }

    /**
     * Swaps the list without notifying the adapter; rows change only after the caller notifies it.
     */
    public void setDiscountVOList(List<Discount> discountList) {
        this.discountList = discountList;
    }

    public class DiscountItemViewHolder extends RecyclerView.ViewHolder {

        RadioButton discountRb;
        TextView discountName;
        TextView discountAmt;
        View itemView;

        public DiscountItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.discountRb = itemView.findViewById(R.id.rb);
            this.discountName = itemView.findViewById(R.id.tax_name);
            this.discountAmt = itemView.findViewById(R.id.tax_rate);
        }
    }

    public interface OnItemClickListener {
        void onItemClick();

        void onItemClick(View v, int position);
    }
}
