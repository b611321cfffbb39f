/*
 * Shows setting titles as a list of text rows and reports a tapped row's view and position to an
 * optional item click listener. Titles come straight from the given list. UpdateData changes one
 * title and redraws just that row.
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

import com.welmevia.waiterrs.R;

import java.util.List;

public class RVAdapterforSettingList extends RecyclerView.Adapter<RVAdapterforSettingList.MyViewHolder> {

    /**
     * Package-visible list of titles, kept as given and not copied.
     */
    List<String> titlelist;
    private Context context;
    private OnItemClickListener mItemClickListener;



    public RVAdapterforSettingList(List<String> titlelist, Context context) {
        this.titlelist = titlelist;
        this.context = context;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.title_list_view, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        if(position==1){
            holder.itemNameTextView.setText("First Item");
        }
        // Each row shows the title stored at its position.
        String name = titlelist.get(position);
        holder.itemNameTextView.setText(name);

        // Taps are ignored while no listener is set, and the reported position is the one captured
        // at this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, position);
                }
            }
        });


    }


    @Override
    public int getItemCount() {
        // The row count is the list size, so an empty list shows no rows.
        return titlelist.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.setting_title_name)
        TextView itemNameTextView;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

    }

    /**
     * Sets the title at position and redraws only that row. The list must support set and the
     * position must be in range.
     */
    public void UpdateData(int position, String newData) {
        titlelist.set(position, newData);
        notifyItemChanged(position);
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

}
