/*
 * Wires the eight text views of a voucher line holder to views in the inflated row by resource id,
 * and releases them on unbind. The constructor stores the target so that unbind can later null
 * each field. Unbind clears the stored reference first, so calling it a second time throws instead
 * of running again. Construction must therefore come before unbind, and each binding can be
 * unbound only once.
 */
package com.welmevia.waiterrs.Adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmevia.waiterrs.R;

public class SaleItemVoucherViewAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SaleItemVoucherViewAdapter.MyViewHolder target;

  @UiThread
  public SaleItemVoucherViewAdapter$MyViewHolder_ViewBinding(
      SaleItemVoucherViewAdapter.MyViewHolder target, View source) {
    this.target = target;

    // All eight lookups are required, so the row layout must contain every one of these ids or
    // construction throws, naming the field.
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
    SaleItemVoucherViewAdapter.MyViewHolder target = this.target;
    // Because the target is cleared before the fields, a repeated unbind always reaches this null
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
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
