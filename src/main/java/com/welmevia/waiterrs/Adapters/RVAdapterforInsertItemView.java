/*
 * Shows the items of the sale being built as swipeable rows, each with the item name, quantity and
 * a line total after discount. onBindViewHolder works out each row's total, paints the selected
 * row in highlight colors and attaches row-tap, delete and swipe handlers. Tapping a row moves the
 * selection and redraws every row. The delete and detail listeners must be set through their
 * setters before a row is tapped, because the handlers call them without a null check.
 */
package com.welmevia.waiterrs.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.welmevia.waiterrs.ClickListener.ClickListener;
import com.welmevia.waiterrs.Model.SaleHoldDetail;
import com.welmevia.waiterrs.Model.VStock;
import com.welmevia.waiterrs.R;
import com.welmevia.waiterrs.utils.POSUtil;

import java.util.List;

public class RVAdapterforInsertItemView extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {



    /**
     * Backing list of rows. The constructor and setItemList keep the caller's list itself, so its
     * changes appear after a notify call.
     */
    private List<VStock> itemList;
    /**
     * totalAmount, saleData and totalQty are scratch values overwritten on every bind with the
     * current row's figures, and they hold nothing between rows.
     */
    private Double totalAmount;
    private VStock saleData;
    private Float totalQty;
    private Context context;
    private ClickListener clickListener;
    private Boolean shouldLoad = true;
    private ClickListener deleteClickListener;
    private ClickListener viewDetailClickListener;
    private List<SaleHoldDetail> saleHoldDetailList;
    /**
     * Position of the highlighted row. It starts at 0, so the first row is highlighted until
     * another one is tapped.
     */
    private int rowIndex = 0;
    private   boolean isButtonClicked=false;

    public List<VStock> getItemList() {
        return itemList;
    }

    /**
     * Replaces the list without notifying, so the caller must call a notify method for the rows to
     * change.
     */
    public void setItemList(List<VStock> itemList) {
        this.itemList = itemList;
    }

    public RVAdapterforInsertItemView(List<VStock> itemList,List<SaleHoldDetail> saleHoldDetailList) {
        this.itemList = itemList;
        this.saleHoldDetailList=saleHoldDetailList;
    }

    public ClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public ClickListener getViewDetailClickListener() {
        return viewDetailClickListener;
    }

    public void setViewDetailClickListener(ClickListener viewDetailClickListener) {
        this.viewDetailClickListener = viewDetailClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.insert_sale_item_view, parent, false);
        return new MyViewHolder(v);

    }



    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            final MyViewHolder viewHolder = (MyViewHolder) holder;

            saleData = new VStock();
            if(saleHoldDetailList.size()<0){
                saleData=itemList.get(position);
                totalQty = saleHoldDetailList.get(position).getQty();


                totalAmount=(double) (totalQty * saleHoldDetailList.get(position).getPrice());

            }else {
                saleData=itemList.get(position) ;
                totalQty = itemList.get(position).getInventoryQty();
                // With a discount id of 1 the fixed discount amount is taken off the gross total:
                // quantity 2 at price 500 with amount 100 gives 1000 - 100 = 900.
                if (saleData.getDiscountid() == 1) {

                    Log.e("discountamount", saleData.getDiscountamount() + "ks");
                    totalAmount=(double) (totalQty * saleData.getSalePrice());
                    double amt=saleData.getDiscountamount().floatValue();
                    totalAmount =totalAmount-amt;
                } else if (!saleData.getDiscountpercent().equals("0.0%") && !saleData.getDiscountpercent().equals("0")){

                    // strip the trailing percent suffix before parsing the number
                    String percent=saleData.getDiscountpercent();
                    double percentF=0;
                    // Percent texts lose a ".0%" suffix, so "10.0%" becomes "10", or else their
                    // "%" alone, so "12.5%" becomes "12.5"; a bare number from the item dialog
                    // ("100") is kept. A second cut happens only if a "%" is still left.
                    if(percent.contains("%")){
                        percent=percent.substring(0,percent.length()-(percent.endsWith(".0%") ? 3 : 1));

                        if(percent.equals("0.0%")|| percent.contains("%")){
                            percent=percent.substring(0,percent.length()-3);

                        }

                    }else if(percent.equals("0%")){
                        percent=percent.substring(0,percent.length()-1);
                    }
                    // An empty remainder, as when "%" is cut to "", skips parsing and leaves
                    // percentF at 0, so no discount is taken.
                    if (percent.length()> 0) {
                        percentF = Float.parseFloat(percent);
                    }
                    totalAmount=(double) (totalQty * saleData.getSalePrice());
                    // A percent discount scales the gross total: quantity 4 at 250 with "10.0%"
                    // gives 1000, minus 1000 × 10 / 100 = 100, which leaves 900.
                    double percentDiscount =totalAmount * (percentF / 100);
                    totalAmount =totalAmount-percentDiscount;
                }else {
                    // Reached when the percent text is "0.0%" or "0" and the discount id is not 1.
                    // The fixed amount is subtracted instead, so quantity 3 at 200 with amount 0
                    // stays at 600.
                    totalAmount=(double) ((totalQty * saleData.getSalePrice())-saleData.getDiscountamount());
                }
            }


            viewHolder.qtyTextView.setText(POSUtil.NumberFormat(Double.valueOf(totalQty)));
            viewHolder.itemNameTextView.setText(saleData.getStockName());
            viewHolder.totalAmountTextView.setText(POSUtil.doubleToString(totalAmount));

            // The tap handler uses the position captured at this bind. It informs the detail
            // listener, makes that row the selected one and writes the same item back with
            // UpdateData. It then redraws all rows so the old highlight is cleared.
            viewHolder.itemViewLayout.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("ResourceAsColor")
                @Override
                public void onClick(View view) {
                    viewDetailClickListener.onClick(position);
                    rowIndex=position;
                    UpdateData(position,itemList.get(position));
                    notifyDataSetChanged();

                }
            });

            // Both branches set the background and all three text colors, so a recycled holder
            // never keeps the colors of the row it showed before.
            if(rowIndex==position){
                viewHolder.itemViewLayout.setBackgroundColor(Color.parseColor("#FF7203"));
                viewHolder.itemNameTextView.setTextColor(Color.parseColor("#FFFFFF"));
                viewHolder.qtyTextView.setTextColor(Color.parseColor("#FFFFFF"));
                viewHolder.totalAmountTextView.setTextColor(Color.parseColor("#FFFFFF"));
            }else{
                viewHolder.itemViewLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                viewHolder.itemNameTextView.setTextColor(Color.parseColor("#000000"));
                viewHolder.qtyTextView.setTextColor(Color.parseColor("#000000"));
                viewHolder.totalAmountTextView.setTextColor(Color.parseColor("#000000"));
            }


            // The delete button only reports the bound position; removing the item is left to the
            // listener.
            viewHolder.deleteSaleItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteClickListener.onClick(position);
                }
            });
            // The holder's listener from an earlier bind is replaced, so a rebind adds no other one.
            viewHolder.swipeLayout.removeSwipeListener(viewHolder.swipeListener);
            viewHolder.swipeLayout.addSwipeListener(viewHolder.swipeListener = new SwipeLayout.SwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout layout) {

                }

                @Override
                public void onOpen(SwipeLayout layout) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // close the swipe layout again after 2 seconds
                            viewHolder.swipeLayout.close();
                        }


                    }, 2000);
                }

                @Override
                public void onStartClose(SwipeLayout layout) {

                }

                @Override
                public void onClose(SwipeLayout layout) {

                }

                @Override
                public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

                }

                @Override
                public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

                }
            });

        // The swipe item manager records this row's swipe layout, found by the id from
        // getSwipeLayoutResourceId, so the open or closed state is tracked per position.
        mItemManger.bindView(viewHolder.itemView, holder.getLayoutPosition());
        }
    }

    /**
     * Counts only itemList; saleHoldDetailList is not consulted.
     */
    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public ClickListener getDeleteClickListener() {
        return deleteClickListener;
    }

    /**
     * Tells the swipe item manager which child of every row is the swipe layout.
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }
    public void setDeleteClickListener(ClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    /**
     * Puts newData at position and redraws just that row. The list must allow set and the position
     * must be in range, or List.set throws.
     */
    public void UpdateData(int position, VStock newData) {
        itemList.set(position, newData);
        notifyItemChanged(position);
    }

    /**
     * Holds the row's views, which ButterKnife.bind fills from the binding class. It also keeps
     * the swipe listener attached at the last bind so the next bind can remove it.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder  {

        @BindView(R.id.order_itemview_layout)
        LinearLayout itemViewLayout;
        @BindView(R.id.item_name_in_sale_tv)
        TextView itemNameTextView;
        @BindView(R.id.qty_text_view)
        TextView qtyTextView;
        @BindView(R.id.total_amount_in_sale_tv)
        TextView totalAmountTextView;
        @BindView(R.id.delete_sale_item)
        AppCompatImageButton deleteSaleItem;
        @BindView(R.id.insert_itemview_layout)
        LinearLayout wholeItemViewLayout;
        @BindView(R.id.swipe)
        SwipeLayout swipeLayout;
        SwipeLayout.SwipeListener swipeListener;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

    }
}
