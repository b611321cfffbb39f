/*
 * Finds the title text view of a settings row by id and stores it in the holder. Unbind nulls it
 * and throws if it is called again after the target is cleared.
 */
package com.welmevia.waiterrs.Adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmevia.waiterrs.R;

public class RVAdapterforSettingList$MyViewHolder_ViewBinding implements Unbinder {
  private RVAdapterforSettingList.MyViewHolder target;

  @UiThread
  public RVAdapterforSettingList$MyViewHolder_ViewBinding(RVAdapterforSettingList.MyViewHolder target,
      View source) {
    this.target = target;

    // If the id is missing or the view is not a TextView, the lookup fails with an error naming
    // the quoted field.
    target.itemNameTextView = Utils.findRequiredViewAsType(source, R.id.setting_title_name, "field 'itemNameTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RVAdapterforSettingList.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemNameTextView = null;
  }
}
