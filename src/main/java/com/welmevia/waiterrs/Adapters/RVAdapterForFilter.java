/*
 * Lists users by name as radio rows with a single tick. Binding ticks the row at currentPos and
 * stores its button in oldRb. When a listener is set, a tap moves the tick from oldRb to the
 * tapped row, updates currentPos and reports the view and position. setCurrentPos changes the
 * choice from code, rebinds the rows and reports the new position with a null view.
 */
package com.welmevia.waiterrs.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmevia.waiterrs.Model.User;
import com.welmevia.waiterrs.R;

import java.util.List;

/**
 * Single-choice list of users. currentPos starts at 0, so the first row is checked until a tap or
 * setCurrentPos changes it.
 */
public class RVAdapterForFilter extends RecyclerView.Adapter<RVAdapterForFilter.FilterViewHolder> {


    List<User> filterNameList;
    /**
     * The button last ticked, either by a bind at currentPos or by a tap; the tap handler unticks
     * it before ticking the next one.
     */
    private RadioButton oldRb;
    private int currentPos;

    public RVAdapterForFilter(List<User> filterNameList) {
        this.filterNameList = filterNameList;
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.filter_item_view, parent, false);
        return new FilterViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final FilterViewHolder holder, final int position) {

        holder.name.setText(filterNameList.get(position).getUserName());

        // A currentPos of -1 leaves every row unticked.
        if (position == currentPos && currentPos != -1) {
            oldRb = holder.rb;
            holder.rb.setChecked(true);
        } else {
            // Each bind sets the state explicitly, so a recycled holder does not carry another
            // row's tick.
            holder.rb.setChecked(false);

        }


        holder.itemView.setOnClickListener(view -> {
            // With no listener set, a tap does nothing at all, and the tick does not move either.
            if (mItemClickListener != null) {
                // The check moves only once some row has been bound as checked. Before that, oldRb
                // is null and the tap only reaches the listener. currentPos follows, so a rebind
                // keeps the check on the tapped row.
                if (oldRb != null) {
                    oldRb.setChecked(false);
                    oldRb = holder.rb;
                    holder.rb.setChecked(true);
                    currentPos = position;

                }
                mItemClickListener.onItemClick(view, position);
            }

        });

    }


    @Override
    public int getItemCount() {
        return filterNameList.size();
    }


    public OnItemClickListener getmItemClickListener() {
        return mItemClickListener;
    }

    public void setmItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    private OnItemClickListener mItemClickListener;

    public class FilterViewHolder extends RecyclerView.ViewHolder {
        RadioButton rb;
        TextView name;
        LinearLayout filterlayout;

        FilterViewHolder(View itemView) {
            super(itemView);


            rb = itemView.findViewById(R.id.rb);
            name = itemView.findViewById(R.id.name);
            filterlayout = itemView.findViewById(R.id.filterlayout);


        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }


    /**
     * notifyDataSetChanged rebinds the rows, so the tick and oldRb follow the new position. The
     * listener then gets a null view and must handle that. For example, setCurrentPos(2) ticks row
     * 2 and calls onItemClick(null, 2).
     */
    public void setCurrentPos(int currentPos) {
        if (currentPos >= 0 || currentPos <= filterNameList.size() - 1) {
            this.currentPos = currentPos;
            notifyDataSetChanged();
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(null, currentPos);
            }
        }
    }
}
