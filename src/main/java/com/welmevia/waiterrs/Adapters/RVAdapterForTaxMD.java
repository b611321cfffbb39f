/*
 * Lists taxes as checkbox rows showing each name and rate, and keeps each Tax's selected flag in
 * step with taps. When oldtaxList is non-empty, a row also starts ticked if the entry at the same
 * index there is selected, so the two lists must line up index by index. Taps change the flags in
 * place on the lists passed in. getTax returns the Tax of the last tapped row.
 */
package com.welmevia.waiterrs.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmevia.waiterrs.Model.Tax;
import com.welmevia.waiterrs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One checkbox per Tax with its name and rate. Ticking marks the Tax selected; unticking unmarks
 * it and records its id in deletetaxidlist until it is ticked again.
 */
public class RVAdapterForTaxMD extends RecyclerView.Adapter<RVAdapterForTaxMD.TaxItemViewHolder> {


    //ClicksList
    private OnItemClickListener mItemClickListener;

    //List
    List<Integer> deletetaxidlist = new ArrayList<>();
    /**
     * When this list is empty, only taxList decides which rows start ticked.
     */
    List<Tax> oldtaxList = new ArrayList<>();


    //Objects
    Context context;
    /**
     * Holds the Tax from the most recent tap, or null until a row is tapped.
     */
    private Tax tax;
    List<Tax> taxList;
    private CheckBox oldRb;
    /**
     * Overwritten on every bind, so it always refers to the holder that was bound last.
     */
    private TaxItemViewHolder taxItemViewHolder;



    public RVAdapterForTaxMD(Context context, List<Tax> taxList, List<Tax> oldtaxList) {
        this.context = context;
        this.taxList = taxList;
        this.oldtaxList = oldtaxList;
    }

    @Override
    public TaxItemViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tax_item_view_in_tax_md, parent, false);
        return new TaxItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TaxItemViewHolder holder, final int position) {

        taxItemViewHolder = holder;
        holder.taxName.setText(taxList.get(position).getTaxName());
        holder.taxRate.setText(taxList.get(position).getTaxRate().toString() + "%");
        // The tag carries the bind-time position so that the click handler can index both lists
        // with it.
        holder.taxRb.setTag(position);

        if (oldtaxList.size() > 0) {

            // The two flags are combined with OR; for example, taxList false and oldtaxList true
            // at this index still shows the row ticked.
            if (taxList.get(position).getSelected() || oldtaxList.get(position).getSelected())
                holder.taxRb.setChecked(true);
            else
                holder.taxRb.setChecked(false);

        } else {
            if (taxList.get(position).getSelected())
                holder.taxRb.setChecked(true);
            else
                holder.taxRb.setChecked(false);
        }
        holder.taxRb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A CheckBox flips its checked state before onClick runs, so isChecked below
                // already reports the state the tap produced.
                Integer pos = (Integer) holder.taxRb.getTag();


                if (holder.taxRb.isChecked()) {
                    holder.taxRb.setChecked(true);
                    // taxList is the list reference passed in, so the caller's Tax objects change
                    // in place.
                    taxList.get(pos).setSelected(true);
                    // Ticking again takes the id back out of the delete list.
                    deletetaxidlist.remove(Integer.valueOf(taxList.get(pos).getId()));
                } else {
                    holder.taxRb.setChecked(false);
                    // Every untick appends the id.
                    deletetaxidlist.add(taxList.get(pos).getId());
                    taxList.get(pos).setSelected(false);
                    // The old selection is dropped too, so a rebind shows the row unticked.
                    if (oldtaxList.size() > 0)
                        oldtaxList.get(pos).setSelected(false);

                }
                tax = taxList.get(pos);
                tax.setSelected(taxList.get(pos).getSelected());
            }
        });
    }

    /**
     * Unticks one checkbox only (oldRb when it is set, otherwise the last bound row's) and leaves
     * every Tax flag as it is. When oldRb is null this needs at least one earlier bind, because
     * taxItemViewHolder starts null.
     */
    public void setNoneChecked() {
        if (oldRb != null)
            oldRb.setChecked(false);
        else {
            taxItemViewHolder.taxRb.setChecked(false);
        }
    }

    public Tax getTax() {
        return tax;
    }

    /**
     * Works like setNoneChecked but ticks the box, so a later rebind can undo it because the Tax
     * flags are unchanged.
     */
    public void setDefaultChecked() {
        if (oldRb != null) {
            oldRb.setChecked(true);
        } else {
            taxItemViewHolder.taxRb.setChecked(true);
        }
    }


    public class TaxItemViewHolder extends RecyclerView.ViewHolder {
        CheckBox taxRb;
        TextView taxName;
        TextView taxRate;
        View itemView;

        public TaxItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            taxRb = itemView.findViewById(R.id.rb);
            taxName = itemView.findViewById(R.id.tax_name);
            taxRate = itemView.findViewById(R.id.tax_rate);
        }
    }

    @Override
    public int getItemCount() {
        // Only taxList sets the row count, so a non-empty oldtaxList needs at least as many
        // entries.
        return taxList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    public OnItemClickListener getmItemClickListener() {
        return mItemClickListener;
    }

    public void setmItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }


    public List<Tax> getTaxVOList() {
        return taxList;
    }

    public void setTaxVOList(List<Tax> taxList) {
        // Click handlers read this field when a tap happens, so after a swap they index into the
        // new list.
        this.taxList = taxList;
    }


    /**
     * Returns the live list that click handlers add to and remove from, not a copy.
     */
    public List<Integer> getdeletedidlist() {
        return deletetaxidlist;
    }

    public void setdeletedidlist(List<Integer> deletedlist) {
        // Later ticks and unticks add to and remove from the list passed here.
        this.deletetaxidlist = deletedlist;
    }

}
