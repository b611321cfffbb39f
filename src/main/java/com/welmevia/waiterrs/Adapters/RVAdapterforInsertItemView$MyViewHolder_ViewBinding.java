/*
 * Finds each view of a sale-item row by its id and stores it in the matching field of the given
 * row holder, then sets those fields back to null on unbind. The constructor must run on the UI
 * thread and fills all seven fields at once. Unbind works once per binding: it clears the stored
 * target, so a second call finds it null and throws.
 */
package com.welmevia.waiterrs.Adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.welmevia.waiterrs.R;

public class RVAdapterforInsertItemView$MyViewHolder_ViewBinding implements Unbinder {
  private RVAdapterforInsertItemView.MyViewHolder target;

  @UiThread
  public RVAdapterforInsertItemView$MyViewHolder_ViewBinding(RVAdapterforInsertItemView.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent under the source
    // view or the view found there is of another class.
    target.itemViewLayout = Utils.findRequiredViewAsType(source, R.id.order_itemview_layout, "field 'itemViewLayout'", LinearLayout.class);
    target.itemNameTextView = Utils.findRequiredViewAsType(source, R.id.item_name_in_sale_tv, "field 'itemNameTextView'", TextView.class);
    target.qtyTextView = Utils.findRequiredViewAsType(source, R.id.qty_text_view, "field 'qtyTextView'", TextView.class);
    target.totalAmountTextView = Utils.findRequiredViewAsType(source, R.id.total_amount_in_sale_tv, "field 'totalAmountTextView'", TextView.class);
    target.deleteSaleItem = Utils.findRequiredViewAsType(source, R.id.delete_sale_item, "field 'deleteSaleItem'", AppCompatImageButton.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeLayout'", SwipeLayout.class);
    target.wholeItemViewLayout = Utils.findRequiredViewAsType(source, R.id.insert_itemview_layout, "field 'wholeItemViewLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local first, so the field can be nulled before the holder's views
    // are cleared.
    RVAdapterforInsertItemView.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemViewLayout = null;
    target.itemNameTextView = null;
    target.qtyTextView = null;
    target.totalAmountTextView = null;
    target.deleteSaleItem = null;
    target.swipeLayout = null;
    target.wholeItemViewLayout = null;
  }
}
