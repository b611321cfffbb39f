/*
 * Connects SyncMasterDataActivity to its layout by assigning the Button with id sync_btn to
 * syncbtn, and clears it on unbind. Binding happens in the constructor, so the activity's content
 * view must be set before it runs.
 */
package com.welmevia.waiterrs;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SyncMasterDataActivity_ViewBinding implements Unbinder {
  private SyncMasterDataActivity target;

  @UiThread
  public SyncMasterDataActivity_ViewBinding(SyncMasterDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SyncMasterDataActivity_ViewBinding(SyncMasterDataActivity target, View source) {
    this.target = target;

    target.syncbtn = Utils.findRequiredViewAsType(source, R.id.sync_btn, "field 'syncbtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SyncMasterDataActivity target = this.target;
    // A second unbind finds the target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.syncbtn = null;
  }
}
