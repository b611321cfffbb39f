/*
 * Lists stock items for a kitchen order print preview, one numbered row per item showing its name,
 * description and line total. Binding takes the item at the position and treats a missing quantity
 * as 1. It multiplies that quantity by the sale price and formats the result with
 * POSUtil.doubleToString. setItemList replaces the list, and rows change only once the adapter is
 * notified.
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

public class RVAdapterForKitchenItemPrintView extends RecyclerView.Adapter<RVAdapterForKitchenItemPrintView.MyViewHolder> {


    private List<VStock> itemList;
    /**
     * Static, so every instance of this adapter shares one value; each bind overwrites it with
     * that row's quantity.
     */
    private static Float totalQty;
    private Double totalAmount;
    private ClickListener clickListener;
    private String item;

    public List<VStock> getItemList() {
        return itemList;
    }

    public void setItemList(List<VStock> itemList) {
        this.itemList = itemList;
    }

    public ClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public RVAdapterForKitchenItemPrintView(List<VStock> itemList) {

        this.itemList = itemList;
    }

    /**
     * Leaves itemList unset, so a list must be supplied through setItemList before the adapter
     * counts or binds rows.
     */
    public RVAdapterForKitchenItemPrintView(String item) {
        this.item = item;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.kitchen_item_preview_order, parent, false);

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        VStock stock = itemList.get(position);

        // Row numbers start at one, so position 0 shows "1".
        holder.noTextViewOrder.setText((position + 1) + "");


        totalQty = stock.getInventoryQty();

        // A missing inventory quantity counts as one unit.
        if (totalQty == null) {
            totalQty = 1f;
        }
        // For example, a null quantity with a sale price of 2500 gives 1 × 2500 = 2500, and a
        // quantity of 3 gives 7500.
        totalAmount = (double) (totalQty * stock.getSalePrice());
        holder.itemNameTextViewOrder.setText(stock.getStockName());
        // This view shows the stock description text, not a computed quantity-by-price string.
        holder.qtyPerPriceTextViewOrder.setText(stock.getStockDescription());
        holder.totalAmountTextViewOrder.setText(POSUtil.doubleToString(totalAmount));


    }


    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * ButterKnife.bind fills these fields through the generated
     * RVAdapterForKitchenItemPrintView$MyViewHolder_ViewBinding class.
     */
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

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
