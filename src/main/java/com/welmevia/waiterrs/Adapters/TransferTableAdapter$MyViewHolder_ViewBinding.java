/*
 * Fills the three view fields of a transfer-table row holder from its row view, and clears them
 * again on unbind. Each lookup happens once, when the binding is built.
 */
package com.welmevia.waiterrs.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmevia.waiterrs.R;

public class TransferTableAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private TransferTableAdapter.MyViewHolder target;

  @UiThread
  public TransferTableAdapter$MyViewHolder_ViewBinding(TransferTableAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Throws if the id is missing from the row view or the view there has another type. The quoted
    // field name appears in that error.
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.transfer_radioBtn, "field 'radioButton'", RadioButton.class);
    target.tableImage = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'tableImage'", ImageView.class);
    target.transferLinearLayout = Utils.findRequiredViewAsType(source, R.id.transfer_table_view, "field 'transferLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferTableAdapter.MyViewHolder target = this.target;
    // A second unbind throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioButton = null;
    target.tableImage = null;
    target.transferLinearLayout = null;
  }
}
