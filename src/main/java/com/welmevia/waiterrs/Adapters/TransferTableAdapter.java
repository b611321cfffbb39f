/*
 * Lists tables as single-choice radio rows and reports the one a user taps. The adapter owns the
 * selection: the chosen position, plus the checked radio button and green table image of that row.
 * Keeping those views lets a tap uncheck the previous row directly instead of rebinding it. Each
 * bind restores a row's look from the stored position, because a recycled view may still show
 * another row's state. A tap checks its row, resets the former choice, stores the new one and
 * calls the OnItemClickListener. That listener must be set before any tap, because the call is
 * made without a null check.
 */
package com.welmevia.waiterrs.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmevia.waiterrs.ClickListener.ClickListener;
import com.welmevia.waiterrs.Model.SaleHold;
import com.welmevia.waiterrs.Model.Table;
import com.welmevia.waiterrs.R;

import java.util.List;

public class TransferTableAdapter extends  RecyclerView.Adapter<TransferTableAdapter.MyViewHolder>{
    private List<Table> tableList;
    private ClickListener clickListener;
    private Context context;
    private OnItemClickListener mItemClickListener;
    private SaleHold sourceSaleHold;
    /**
     * -1 matches no position, so every row binds unchecked until the first tap.
     */
    private int mSelectedPosition=-1;
    /**
     * Views of the checked row, kept so that a later tap on another row can uncheck them and set
     * the plain image.
     */
    private RadioButton mSelectedRB;
    private ImageView mSelectedTable;
    public ClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }


    public TransferTableAdapter(List<Table> tableList,Context context)
    {
        this.tableList = tableList;
        this.context = context;
    }

    /**
     * ButterKnife.bind fills the annotated fields. They stay package-private so the binding class
     * can assign them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.transfer_radioBtn)
        RadioButton radioButton;

        @BindView(R.id.imageView3)
        ImageView tableImage;

        @BindView(R.id.transfer_table_view)
        LinearLayout transferLinearLayout;

        public MyViewHolder(View view)
        {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.radiobtn_itemview,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Table table = tableList.get(position);
        if(tableList.size()> 0)
        {
            holder.radioButton.setText(tableList.get(position).getTableName());
        }
        else{
            holder.radioButton.setVisibility(View.GONE);
        }
        // Selected is a view state separate from checked; both follow mSelectedPosition.
        if (position == mSelectedPosition) {
            holder.radioButton.setSelected(true);
        } else {
            holder.radioButton.setSelected(false);
        }
        // Each bind sets a new listener that captures this holder and the position it was bound
        // at.
        holder.transferLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.tableImage.setImageResource(R.drawable.ic_table_green);
                holder.radioButton.setChecked(true);
                // Runs only when a different row is clicked and an earlier choice exists whose views
                // are not this holder's own (recycled) ones. Clicking the chosen row again leaves it
                // checked.
                if (position != mSelectedPosition && mSelectedRB != null && mSelectedRB != holder.radioButton) {
                    mSelectedRB.setChecked(false);
                    mSelectedTable.setImageResource(R.drawable.ic_table);
                }
                mSelectedPosition = position;
                   // v is the clicked row layout, so these lookups return this holder's radio
                   // button and image.
                   mSelectedRB = v.findViewById(R.id.transfer_radioBtn);
                   mSelectedTable = v.findViewById(R.id.imageView3);
                // The listener gets a one-based number: tapping the third row (position 2) reports
                // 3.
                mItemClickListener.onItemClick(mSelectedPosition+1);
            }
        });
        // Needed because a recycled holder may still show the checked state and green image of the
        // row it held before.
        if (mSelectedPosition != position) {
                holder.radioButton.setChecked(false);
                holder.tableImage.setImageResource(R.drawable.ic_table);
        } else {
            holder.radioButton.setChecked(true);
            holder.tableImage.setImageResource(R.drawable.ic_table_green);
            // When the chosen row is rebound into a different holder, the stored references move
            // to the views now showing it. The next tap on another row then resets the views that
            // are visible.
            if(mSelectedRB!=null){
                if (holder.radioButton != mSelectedRB) {
                    mSelectedRB = holder.radioButton;
                    mSelectedTable = holder.tableImage;
                }
            }
        }
    }



    @Override
    public int getItemCount() {
        return tableList.size();
    }
    public void setmItemClickListener(OnItemClickListener itemClickListener){
        this.mItemClickListener = itemClickListener;
    }

    public OnItemClickListener getmItemClickListener() {
        return mItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(int id);
    }
}
