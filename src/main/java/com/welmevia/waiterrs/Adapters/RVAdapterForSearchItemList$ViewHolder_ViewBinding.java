/*
 * Connects a RVAdapterForSearchItemList.ViewHolder to its row layout through ButterKnife's
 * Unbinder contract. The constructor looks up the name text, the name layout and the card views,
 * and stores them on the holder. The holder's own constructor triggers this through
 * ButterKnife.bind. unbind clears those fields and may run only once per binding.
 */
package com.welmevia.waiterrs.Adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmevia.waiterrs.R;

public class RVAdapterForSearchItemList$ViewHolder_ViewBinding implements Unbinder {
  private RVAdapterForSearchItemList.ViewHolder target;

  @UiThread
  public RVAdapterForSearchItemList$ViewHolder_ViewBinding(
      RVAdapterForSearchItemList.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view is not of the requested
    // class, and the quoted field name goes into that message.
    target.itemName = Utils.findRequiredViewAsType(source, R.id.search_item_name, "field 'itemName'", TextView.class);
    target.itemNameLayout = Utils.findRequiredViewAsType(source, R.id.item_name_layout, "field 'itemNameLayout'", LinearLayout.class);
    target.itemCardView = Utils.findRequiredViewAsType(source, R.id.item_card_view, "field 'itemCardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RVAdapterForSearchItemList.ViewHolder target = this.target;
    // A second unbind call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemName = null;
    target.itemNameLayout = null;
    target.itemCardView = null;
  }
}
