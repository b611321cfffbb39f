/*
 * Shows a list of SettingTitleItem entries, each row an image and a title. A tapped row's view and
 * position go to an optional OnItemClickListener. Rows are bound straight from the held list, and
 * setSettingTitleList replaces that list without notifying RecyclerView. The holder finds its
 * views once when the row is inflated, so binding only sets content.
 */
package com.welmevia.waiterrs.Adapters;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.welmevia.waiterrs.Model.SettingTitleItem;
import com.welmevia.waiterrs.R;

import java.util.List;

public class RVAdapterForSettingTitleList extends RecyclerView.Adapter<RVAdapterForSettingTitleList.ReportsListViewHolder> {


    private OnItemClickListener mItemClickListener;
    private List<SettingTitleItem> settingTitleList;


    public RVAdapterForSettingTitleList(List<SettingTitleItem> list) {
        this.settingTitleList = list;
    }

    @Override
    public ReportsListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so RecyclerView attaches the inflated row itself.
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_title_list_item_view, parent, false);
        return new ReportsListViewHolder(mView);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(ReportsListViewHolder holder, final int position) {


        //setting Image for Each Item View
        holder.settingImageView.setImageDrawable(settingTitleList.get(position).getImage());

        //Setting titleName for Each Item of RecyclerView
        holder.titleNameTextView.setText(settingTitleList.get(position).getTitleTxt());

        //when click value is set as null then click will disable
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at tap time, so setting or clearing it after binding still
                // affects rows already on screen.
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the held list directly, so an empty list shows nothing.
        return settingTitleList.size();
    }

    /**
     * Caches the row's views by id so that binding avoids repeated findViewById calls; view keeps
     * the row root so the click listener can be attached to it.
     */
    public class ReportsListViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView settingImageView;
        LinearLayout titleNameLayout;
        TextView titleNameTextView;

        View view;

        public ReportsListViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            titleNameLayout = itemView.findViewById(R.id.title_name_layout);
            titleNameTextView = itemView.findViewById(R.id.title_name_textview);
            settingImageView = itemView.findViewById(R.id.setting_img_view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public List<SettingTitleItem> getSettingTitleList() {
        return settingTitleList;
    }

    public void setSettingTitleList(List<SettingTitleItem> settingTitleList) {
        // Replaces only the reference and does not notify RecyclerView, so the caller must request
        // a refresh for the new items to appear.
        this.settingTitleList = settingTitleList;
    }

    public OnItemClickListener getmItemClickListener() {
        return mItemClickListener;
    }

    public void setmItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

}
