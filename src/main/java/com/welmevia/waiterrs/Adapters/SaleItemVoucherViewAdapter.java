/*
 * Lists the VStock lines of a voucher preview, each with a 1-based number, its name, quantity
 * times price, and the line total. onBindViewHolder computes the line total from quantity and sale
 * price on every bind, using a quantity of one when none is set. The intermediate values pass
 * through the totalQty and totalAmount fields, which hold only the row bound last.
 */
package com.welmevia.waiterrs.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmevia.waiterrs.ClickListener.ClickListener;
import com.welmevia.waiterrs.Model.VStock;
import com.welmevia.waiterrs.R;
import com.welmevia.waiterrs.utils.POSUtil;

import java.util.List;

/**
 * Adapter class for voucher sale items
 */
public class SaleItemVoucherViewAdapter extends RecyclerView.Adapter<SaleItemVoucherViewAdapter.MyViewHolder> {

    /**
     * Set only by the String constructor, which leaves itemList null, so that adapter needs
     * setItemList before it is shown.
     */
    private String item;
    private List<VStock> itemList;
    private Double totalAmount;
    /**
     * Static, so it is shared by every instance and holds the quantity of whichever row was bound
     * last.
     */
    private static Float totalQty;
    private ClickListener clickListener;

    public List<VStock> getItemList() {
        return itemList;
    }

    /**
     * Replaces the list without notifying, so the caller must call a notify method to redraw.
     */
    public void setItemList(List<VStock> itemList) {
        this.itemList = itemList;
    }

    public ClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public SaleItemVoucherViewAdapter(List<VStock> selected_list) {
        this.itemList = selected_list;
    }

    public SaleItemVoucherViewAdapter(String item) {
        this.item = item;
    }

    @Override
    public SaleItemVoucherViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.voucher_item_preview_order, parent, false);
        MyViewHolder holder = new MyViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(SaleItemVoucherViewAdapter.MyViewHolder holder, int position) {

        VStock vStockVO = itemList.get(position);
        // Rows are numbered from one: position 0 shows "1".
        Integer no = position + 1;
        holder.noTextViewOrder.setText(no.toString());
        totalQty = vStockVO.getInventoryQty();
        // A missing inventory quantity counts as one, so the line total then equals the sale
        // price.
        if (totalQty == null){
            totalQty = 1f;
        }
        // Example: quantity 2 and sale price 3.5 give a total of 7.0. The price is unboxed here,
        // so it must not be null.
        totalAmount = (double) (totalQty * vStockVO.getSalePrice());

        holder.itemNameTextViewOrder.setText(vStockVO.getStockName());
        // The price is narrowed to float before formatting, so it shows at float precision.
        holder.qtyPerPriceTextViewOrder.setText(POSUtil.NumberFormat((double) totalQty) + "x" + POSUtil.NumberFormat((double) vStockVO.getSalePrice().floatValue()));
        holder.totalAmountTextViewOrder.setText(POSUtil.NumberFormat(totalAmount));
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.voucher_no_in_sale_item_view_tv_order)
        TextView noTextViewOrder;
        @BindView(R.id.voucher_item_name_in_sale_tv_order)
        TextView itemNameTextViewOrder;
        @BindView(R.id.voucher_total_amount_in_sale_tv_order)
        TextView totalAmountTextViewOrder;
        @BindView(R.id.voucher_qty_per_price_order)
        TextView qtyPerPriceTextViewOrder;

        @BindView(R.id.discount_amt)
        TextView disamount;
        @BindView(R.id.minus)
        TextView disamount1;
        @BindView(R.id.gigi)
        TextView disamount2;
        @BindView(R.id.gg)
        TextView disamount3;


        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);


        }
    }
}
