/*
 * Binds and releases the eight text views of a RVAdapterForKitchenItemPrintView row holder. The
 * constructor finds each id in the row view and stores it in the matching holder field. It fails
 * if any id is missing or its view is not a TextView. unbind nulls all eight fields and the holder
 * link, and throws if called a second time.
 */
package com.welmevia.waiterrs.Adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmevia.waiterrs.R;

public class RVAdapterForKitchenItemPrintView$MyViewHolder_ViewBinding implements Unbinder {
  private RVAdapterForKitchenItemPrintView.MyViewHolder target;

  @UiThread
  public RVAdapterForKitchenItemPrintView$MyViewHolder_ViewBinding(RVAdapterForKitchenItemPrintView.MyViewHolder target,
      View source) {
    // All eight ids must exist in the row layout with TextView types, or building the binding
    // throws and the row cannot be created.
    this.target = target;

    // The first four fields are the ones the adapter's bind step writes: row number, item name,
    // line total and the description text.
    target.noTextViewOrder = Utils.findRequiredViewAsType(source, R.id.voucher_no_in_sale_item_view_tv_order, "field 'noTextViewOrder'", TextView.class);
    target.itemNameTextViewOrder = Utils.findRequiredViewAsType(source, R.id.voucher_item_name_in_sale_tv_order, "field 'itemNameTextViewOrder'", TextView.class);
    target.totalAmountTextViewOrder = Utils.findRequiredViewAsType(source, R.id.voucher_total_amount_in_sale_tv_order, "field 'totalAmountTextViewOrder'", TextView.class);
    target.qtyPerPriceTextViewOrder = Utils.findRequiredViewAsType(source, R.id.voucher_qty_per_price_order, "field 'qtyPerPriceTextViewOrder'", TextView.class);
    target.disamount = Utils.findRequiredViewAsType(source, R.id.discount_amt, "field 'disamount'", TextView.class);
    target.disamount1 = Utils.findRequiredViewAsType(source, R.id.minus, "field 'disamount1'", TextView.class);
    target.disamount2 = Utils.findRequiredViewAsType(source, R.id.gigi, "field 'disamount2'", TextView.class);
    target.disamount3 = Utils.findRequiredViewAsType(source, R.id.gg, "field 'disamount3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RVAdapterForKitchenItemPrintView.MyViewHolder target = this.target;
    // target is null after the first unbind, so a repeated call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field leaves the holder with no references to the row's views once it is
    // unbound.
    target.noTextViewOrder = null;
    target.itemNameTextViewOrder = null;
    target.totalAmountTextViewOrder = null;
    target.qtyPerPriceTextViewOrder = null;
    target.disamount = null;
    target.disamount1 = null;
    target.disamount2 = null;
    target.disamount3 = null;
  }
}
