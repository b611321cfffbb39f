/*
 * Lists categories as buttons labelled with each category's name. Tapping a button stores its
 * position as selectedPosition, redraws every row and then reports the position to the click
 * listener. That listener must be set before the first tap, because it is called without a null
 * check.
 */
package com.welmevia.waiterrs.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmevia.waiterrs.ClickListener.ClickListener;
import com.welmevia.waiterrs.Model.Category;
import com.welmevia.waiterrs.R;

import java.util.List;

public class RVAdapterforSearchToken extends RecyclerView.Adapter<RVAdapterforSearchToken.MyViewHolder> {

    private List<Category> categoryList;
    private Context context;
    private ClickListener clickListener;

    private int rowIndex = 0;
    private int selectedPosition = 0;

    public RVAdapterforSearchToken(List<Category> categoryList, Context context) {
        this.categoryList = categoryList;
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
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_view, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // The row reads the category at the bound position, and that same position is what a tap
        // later reports.
        Category category = categoryList.get(position);
        holder.categoryNameTextView.setText(category.getCategoryName());


        holder.categoryNameTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The redraw is requested before the listener is told of the tap.
                selectedPosition = position;
                notifyDataSetChanged();
                clickListener.onClick(position);
            }
        });


    }

    @Override
    public int getItemCount() {
        // The row count follows the category list, so an empty list shows no buttons.
        return categoryList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.category_name_btn)
        Button categoryNameTextView;


        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Replaces one category and redraws only its button; the position must be inside the list.
     */
    public void UpdateData(int position, Category category) {
        categoryList.set(position, category);
        notifyItemChanged(position);
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);

    }

}
