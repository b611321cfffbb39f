/*
 * Binds the table row holder's two text views to views in the row layout and clears them again on
 * unbind. The constructor fills the holder's fields from the source view. Unbind nulls the stored
 * target before the fields, so a second call throws.
 */
package com.welmevia.waiterrs.Adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmevia.waiterrs.R;

public class RVAdapterforTable$MyViewHolder_ViewBinding implements Unbinder {
  private RVAdapterforTable.MyViewHolder target;

  @UiThread
  public RVAdapterforTable$MyViewHolder_ViewBinding(RVAdapterforTable.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: it throws if the row layout has no view with this id, and names the
    // field in the message.
    target.itemNameTextView = Utils.findRequiredViewAsType(source, R.id.item_name_textview, "field 'itemNameTextView'", TextView.class);
    target.amountTextView = Utils.findRequiredViewAsType(source, R.id.amount_textview, "field 'amountTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RVAdapterforTable.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemNameTextView = null;
    target.amountTextView = null;
  }
}
