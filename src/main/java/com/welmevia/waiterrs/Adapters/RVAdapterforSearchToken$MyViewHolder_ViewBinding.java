/*
 * Finds the category button of a row by id and stores it in the holder. Unbind nulls it and throws
 * on a second call, because the target is already cleared.
 */
package com.welmevia.waiterrs.Adapters;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmevia.waiterrs.R;

public class RVAdapterforSearchToken$MyViewHolder_ViewBinding implements Unbinder {
  private RVAdapterforSearchToken.MyViewHolder target;

  @UiThread
  public RVAdapterforSearchToken$MyViewHolder_ViewBinding(RVAdapterforSearchToken.MyViewHolder target,
      View source) {
    this.target = target;

    // The lookup fails with an error naming the quoted field if the id is missing or the view is
    // not a Button.
    target.categoryNameTextView = Utils.findRequiredViewAsType(source, R.id.category_name_btn, "field 'categoryNameTextView'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RVAdapterforSearchToken.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryNameTextView = null;
  }
}
