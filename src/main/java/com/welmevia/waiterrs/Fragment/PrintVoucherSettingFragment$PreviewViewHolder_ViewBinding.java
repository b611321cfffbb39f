/*
 * Binds the nine view fields of PrintVoucherSettingFragment.PreviewViewHolder to views in a source
 * view by id, and clears them again on unbind. The constructor does every lookup up front, so a
 * holder is either fully bound or construction fails. unbind may run only once per binding, and a
 * second call throws.
 */
package com.welmevia.waiterrs.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmevia.waiterrs.R;

public class PrintVoucherSettingFragment$PreviewViewHolder_ViewBinding implements Unbinder {
	/**
	 * Holds the holder being filled. It is set to null by unbind, and that null is how a repeated
	 * unbind is detected.
	 */
	private PrintVoucherSettingFragment.PreviewViewHolder target;

	@UiThread
	public PrintVoucherSettingFragment$PreviewViewHolder_ViewBinding(PrintVoucherSettingFragment.PreviewViewHolder target, View source) {
		this.target = target;

		// Each lookup throws an exception naming the quoted field if the id is absent from source
		// or the view is not of the given class, so the inflated layout must contain all nine ids.
		target.headerText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'headerText'", TextView.class);
		target.footerText = Utils.findRequiredViewAsType(source, R.id.footer_text, "field 'footerText'", TextView.class);
		target.saveButton = Utils.findRequiredViewAsType(source, R.id.save, "field 'saveButton'", Button.class);
		target.itemNameTextView1 = Utils.findRequiredViewAsType(source, R.id.item_name_textView1, "field 'itemNameTextView1'", TextView.class);
		target.itemNameTextView2 = Utils.findRequiredViewAsType(source, R.id.item_name_textView2, "field 'itemNameTextView2'", TextView.class);
		target.unitPerPriceTxt1 = Utils.findRequiredViewAsType(source, R.id.unitperprice_textview, "field 'unitPerPriceTxt1'", TextView.class);
		target.unitPerPriceTxt2 = Utils.findRequiredViewAsType(source, R.id.unitperprice_textview2, "field 'unitPerPriceTxt2'", TextView.class);
		target.unitTitleTextView = Utils.findRequiredViewAsType(source, R.id.unit_title_textview, "field 'unitTitleTextView'", TextView.class);
		target.printImageView = Utils.findRequiredViewAsType(source, R.id.printimage, "field 'printImageView'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		PrintVoucherSettingFragment.PreviewViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling every field drops the holder's references to the views, so the holder no longer
		// keeps the layout alive after unbinding.
		target.headerText = null;
		target.footerText = null;
		target.saveButton = null;
		target.itemNameTextView1 = null;
		target.itemNameTextView2 = null;
		target.unitPerPriceTxt1 = null;
		target.unitPerPriceTxt2 = null;
		target.unitTitleTextView = null;
		target.printImageView = null;
	}
}
