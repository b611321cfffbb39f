/*
 * Finds the name text, card and image views of a stock-item tile by id and stores them in the
 * holder's fields. Unbind nulls them again and throws if it is called a second time for the same
 * binding.
 */
package com.welmevia.waiterrs.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmevia.waiterrs.R;

public class RVAdapterforItem$MyViewHolder_ViewBinding implements Unbinder {
  private RVAdapterforItem.MyViewHolder target;

  @UiThread
  public RVAdapterforItem$MyViewHolder_ViewBinding(RVAdapterforItem.MyViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup fail with an error that names the
    // quoted field.
    target.itemNameTextView = Utils.findRequiredViewAsType(source, R.id.search_item_name, "field 'itemNameTextView'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.item_card_view, "field 'cardView'", CardView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RVAdapterforItem.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemNameTextView = null;
    target.cardView = null;
    target.img = null;
  }
}
