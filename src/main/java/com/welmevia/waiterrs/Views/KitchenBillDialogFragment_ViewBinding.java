/*
 * Binds the two ButterKnife-annotated TextViews of KitchenBillDialogFragment by looking up their
 * ids in the source view, and clears them again on unbind.
 */
package com.welmevia.waiterrs.Views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmevia.waiterrs.R;

public class KitchenBillDialogFragment_ViewBinding implements Unbinder {
  private KitchenBillDialogFragment target;

  @UiThread
  public KitchenBillDialogFragment_ViewBinding(KitchenBillDialogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException if the id is absent or the view is
    // not a TextView.
    target.printDeviceNameTextView = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'printDeviceNameTextView'", TextView.class);
    target.statusTextView = Utils.findRequiredViewAsType(source, R.id.bt_status, "field 'statusTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KitchenBillDialogFragment target = this.target;
    // A second unbind call throws, because target is set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.printDeviceNameTextView = null;
    target.statusTextView = null;
  }
}
