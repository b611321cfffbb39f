/*
 * Shows categories as name buttons, highlights the one tapped most recently and passes its
 * position to a ClickListener. filterPosition stays 0 until the first tap, so rows bound before
 * then keep the layout's own styling. After a tap, selectedPosition picks the single highlighted
 * row and every other row is repainted plain. A tap stores the position, rebinds the whole list
 * and then calls the listener.
 */
package com.welmevia.waiterrs.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmevia.waiterrs.ClickListener.ClickListener;
import com.welmevia.waiterrs.Model.Category;
import com.welmevia.waiterrs.R;

import java.util.List;

public class RVAdapterforCategory extends RecyclerView.Adapter<RVAdapterforCategory.MyViewHolder> {
    private List<Category> categoryList;
    private OnItemClickListener mItemClickListener;
    private Context context;
    private int rowIndex = 0;
    private int selectedPosition=0;
    private int filterPosition=0;
    private int currentPos = 0;
    private int size;


    public RVAdapterforCategory(List<Category> categoryList, Context context) {
        this.categoryList = categoryList;
        this.context = context;
    }

    private ClickListener clickListener;

    public ClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.category_name_btn)
        LinearLayout categoryNameLayout;

        @BindView(R.id.category_name_btn2)
        TextView categoryNameTextView;

        public MyViewHolder(View view) {
            super(view);
            // itemView is the field set by the super constructor, so it is the same view that was
            // passed in.
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_view, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Category category = categoryList.get(position);
        holder.categoryNameTextView.setText(category.getCategoryName());
        // Both branches set the background and the text colour, so a recycled holder never keeps
        // the highlight of the row it showed before.
        if(filterPosition==1) {
            if (selectedPosition==position) {
                holder.categoryNameLayout.setBackgroundResource(R.drawable.border_fill);
                holder.categoryNameTextView.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                holder.categoryNameTextView.setTextColor(Color.parseColor("#000000"));
                holder.categoryNameLayout.setBackgroundResource(R.drawable.border1);
            }
        }
        holder.categoryNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //------------------Highlight the clicked category and notify the listener-----------------//

                filterPosition=1;

                // The position captured at bind time becomes the selection; for example, tapping
                // the third button sets selectedPosition to 2, and after the rebind only that row
                // is filled.
                selectedPosition=position;
                // Rebinding every row lets the previously highlighted row switch back to the plain
                // style.
                notifyDataSetChanged();
                    // clickListener is read without a null check, so setClickListener must be
                    // called before any tap.
                    clickListener.onClick(position);



            }
        });
    }


    @Override
    public int getItemCount() {
        return categoryList.size();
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
