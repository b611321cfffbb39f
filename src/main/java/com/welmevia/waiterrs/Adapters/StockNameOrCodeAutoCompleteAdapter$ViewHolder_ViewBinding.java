/*
 * Binds the autocomplete row holder's name text view to the view with id name, and clears it on
 * unbind. Unbind nulls the stored target first, so a second call throws.
 */
package com.welmevia.waiterrs.Adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmevia.waiterrs.R;

public class StockNameOrCodeAutoCompleteAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StockNameOrCodeAutoCompleteAdapter.ViewHolder target;

  @UiThread
  public StockNameOrCodeAutoCompleteAdapter$ViewHolder_ViewBinding(
      StockNameOrCodeAutoCompleteAdapter.ViewHolder target, View source) {
    this.target = target;

    // Required lookup: it throws if the row layout lacks this id.
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockNameOrCodeAutoCompleteAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTextView = null;
  }
}
