/*
 * Wires SyncMasterDataFragment's sync button to the inflated view and clears it again on unbind;
 * the constructor and unbind must be paired once each.
 */
package com.welmevia.waiterrs.Fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmevia.waiterrs.R;

public class SyncMasterDataFragment_ViewBinding implements Unbinder {
  private SyncMasterDataFragment target;

  @UiThread
  public SyncMasterDataFragment_ViewBinding(SyncMasterDataFragment target, View source) {
    this.target = target;

    // Throws if the layout has no sync_btn view of type LinearLayout.
    target.syncbtn = Utils.findRequiredViewAsType(source, R.id.sync_btn, "field 'syncbtn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SyncMasterDataFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.syncbtn = null;
  }
}
