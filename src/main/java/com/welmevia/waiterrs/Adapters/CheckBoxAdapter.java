/*
 * Lists held sales as tappable rows, each with a check box and a table icon, so the user can
 * choose several of them. The caller supplies the rows (holdTableList), the sale the screen starts
 * from (sourceSaleHold) and the selection list (mergeTempTableList). Binding a row takes its
 * ticked state from whether the selection contains that row's sale. Tapping the row flips the box,
 * swaps the icon and adds that sale to the selection or removes it. getHoldTableList hands the
 * selection back to the caller.
 */
package com.welmevia.waiterrs.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmevia.waiterrs.ClickListener.ClickListener;
import com.welmevia.waiterrs.Model.SaleHold;
import com.welmevia.waiterrs.R;

import java.util.List;

public class CheckBoxAdapter extends RecyclerView.Adapter<CheckBoxAdapter.MyViewHolder> {

    private Context context;
    private List<SaleHold> holdTableList;
    private SaleHold sourceSaleHold;
    private OnItemClickListener mItemClickListener;
    /**
     * Selection shared with the caller by reference. Taps add and remove sales here, and bind uses
     * contains on it, so membership follows SaleHold equality.
     */
    public List<SaleHold> mergeTempTableList;
    private int mSelectedPosition = -1;
    private ClickListener clickListener;

    /**
     * Both lists are kept by reference, so taps change the caller's own mergeTempTableList
     * directly.
     */
    public CheckBoxAdapter(List<SaleHold> holdTableList
            , SaleHold sourceSaleHold
            , List<SaleHold> mergeTempTableList, Context context) {
        this.sourceSaleHold = sourceSaleHold;
        this.holdTableList = holdTableList;
        this.mergeTempTableList = mergeTempTableList;
        this.context = context;

    }

    public ClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.checkbox_itemview, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final SaleHold holdTable = this.holdTableList.get(position);

        if (holdTableList.size() > 0) {
            // Only rows for sales other than sourceSaleHold get a table name; the source sale's
            // row gets the layout's empty label.
            if (holdTable.getSaleID() != sourceSaleHold.getSaleID()) {
                holder.checkBox.setText(holdTable.getTable().getTableName());
            } else {
                holder.checkBox.setText("");
            }
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        // A recycled row shows its own sale's state: ticked with the green icon when it is chosen.
        holder.checkBox.setChecked(mergeTempTableList.contains(holdTable));
        // The icon follows the check state set on the line above: green when the sale is selected,
        // plain otherwise.
        holder.imageView.setImageResource(holder.checkBox.isChecked()
                ? R.drawable.ic_table_green : R.drawable.ic_table);
        // The listener sits on the whole row layout and looks up the box and icon inside the
        // clicked view, so only the tapped row's widgets change.
        holder.checkBoxLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox cb = view.findViewById(R.id.checkbox);
                ImageView im = view.findViewById(R.id.imageView2);
                // A ticked row becomes unticked, gets the plain icon and has its sale removed from
                // the selection; an unticked row does the opposite. For example, tapping row 2
                // twice first adds holdTableList.get(2) and then removes it.
                if (cb.isChecked()) {
                    cb.setChecked(false);
                    im.setImageResource(R.drawable.ic_table);

                    SaleHold s = new SaleHold();

                    // The sale toggled is the tapped row's own.
                    if (position > 0) {
                        s = holdTableList.get(position);
                    } else {
                        s = holdTableList.get(position);
                    }
                    mergeTempTableList.remove(s);


                } else {
                    cb.setChecked(true);
                    im.setImageResource(R.drawable.ic_table_green);

                    SaleHold s = new SaleHold();

                    if (position > 0) {
                        s = holdTableList.get(position);
                    } else {
                        s = holdTableList.get(position);
                    }
                    // This add runs only when the box was unticked. On bind that state means the
                    // sale was not in the selection.
                    mergeTempTableList.add(s);


                }
            }
        });

    }


    @Override
    public int getItemCount() {
        // The row count is the size of holdTableList; the selection can hold any number of those
        // rows.
        return this.holdTableList.size();
    }


    /**
     * Returns the selection (mergeTempTableList), not holdTableList.
     */
    public List<SaleHold> getHoldTableList() {
        return this.mergeTempTableList;
    }

    public OnItemClickListener getmItemClickListener() {
        return mItemClickListener;
    }

    public void setmItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * ButterKnife.bind fills these fields through the generated
     * CheckBoxAdapter$MyViewHolder_ViewBinding class.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.checkbox)
        CheckBox checkBox;
        @BindView(R.id.checkbox_item_view)
        LinearLayout checkBoxLinearLayout;
        @BindView(R.id.imageView2)
        ImageView imageView;


        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int currentPos);
    }
}
