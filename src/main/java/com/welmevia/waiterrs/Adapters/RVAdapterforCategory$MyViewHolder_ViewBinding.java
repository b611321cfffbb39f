/*
 * Connects a RVAdapterforCategory.MyViewHolder to its row layout through ButterKnife's Unbinder.
 * The constructor finds the category layout and text views by id and assigns them to the holder's
 * fields, and unbind clears them. It runs when the holder's constructor calls ButterKnife.bind.
 */
package com.welmevia.waiterrs.Adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmevia.waiterrs.R;

public class RVAdapterforCategory$MyViewHolder_ViewBinding implements Unbinder {
  private RVAdapterforCategory.MyViewHolder target;

  @UiThread
  public RVAdapterforCategory$MyViewHolder_ViewBinding(RVAdapterforCategory.MyViewHolder target,
      View source) {
    this.target = target;

    target.categoryNameLayout = Utils.findRequiredViewAsType(source, R.id.category_name_btn, "field 'categoryNameLayout'", LinearLayout.class);
    target.categoryNameTextView = Utils.findRequiredViewAsType(source, R.id.category_name_btn2, "field 'categoryNameTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RVAdapterforCategory.MyViewHolder target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryNameLayout = null;
    target.categoryNameTextView = null;
  }
}
