/*
 * Binds and releases the three views of a CheckBoxAdapter row holder. The constructor finds the
 * check box, its enclosing layout and the table icon in the row view and stores them in the
 * holder's fields. unbind clears those fields and the link to the holder, and calling it a second
 * time throws.
 */
package com.welmevia.waiterrs.Adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmevia.waiterrs.R;

public class CheckBoxAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private CheckBoxAdapter.MyViewHolder target;

  @UiThread
  public CheckBoxAdapter$MyViewHolder_ViewBinding(CheckBoxAdapter.MyViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // field name goes into that error message.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.checkBoxLinearLayout = Utils.findRequiredViewAsType(source, R.id.checkbox_item_view, "field 'checkBoxLinearLayout'", LinearLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckBoxAdapter.MyViewHolder target = this.target;
    // After the first unbind, target is null, so a second call stops here instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.checkBoxLinearLayout = null;
    target.imageView = null;
  }
}
