/*
 * Binds each view field of PrintVoucherSettingFragment to a view in an inflated layout, and clears
 * those fields again. The constructor looks up every view by id under the source view and stores
 * it, cast to the expected widget type, on the fragment. unbind sets the same fields back to null.
 * The fragment's fields are shared state written from here, so binding must happen after the
 * layout is inflated and before the fragment reads any of them.
 */
package com.welmevia.waiterrs.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmevia.waiterrs.R;

public class PrintVoucherSettingFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are written. It is set to null by unbind, which is how a second
     * unbind call is detected.
     */
    private PrintVoucherSettingFragment target;

    /**
     * Annotated for the UI thread. Each findRequiredViewAsType call fails with an exception if
     * source has no view with that id or the view is not of the given class. The quoted string
     * names the field in that error, so a layout change surfaces here rather than as a later
     * NullPointerException.
     */
    @UiThread
    public PrintVoucherSettingFragment_ViewBinding(PrintVoucherSettingFragment target, View source) {
        this.target = target;

        // The group is bound separately from its buttons, so the fragment can read the checked id
        // or a single button's state.
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rd_group, "field 'radioGroup'", RadioGroup.class);
        target.mm58 = Utils.findRequiredViewAsType(source, R.id.mm_58, "field 'mm58'", RadioButton.class);
        target.mm80 = Utils.findRequiredViewAsType(source, R.id.mm_80, "field 'mm80'", RadioButton.class);
        target.innerPrinter = Utils.findRequiredViewAsType(source, R.id.internal, "field 'innerPrinter'", RadioButton.class);
        target.headerTxt = Utils.findRequiredViewAsType(source, R.id.header_txt_voucher, "field 'headerTxt'", EditText.class);
        target.footerTxt = Utils.findRequiredViewAsType(source, R.id.footer_txt_voucher, "field 'footerTxt'", EditText.class);
        target.preview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'preview'", Button.class);
        target.usePaidWaterMarkChk = Utils.findRequiredViewAsType(source, R.id.use_paid_watermark, "field 'usePaidWaterMarkChk'", CheckBox.class);
        target.displaySettingLayout = Utils.findRequiredViewAsType(source, R.id.display_setting_layout, "field 'displaySettingLayout'", LinearLayout.class);
        target.rdDisplayGroup = Utils.findRequiredViewAsType(source, R.id.rd_display_group, "field 'rdDisplayGroup'", RadioGroup.class);
        target.rdSingleLine = Utils.findRequiredViewAsType(source, R.id.single_line, "field 'rdSingleLine'", RadioButton.class);
        target.rdDoubleLine = Utils.findRequiredViewAsType(source, R.id.double_line, "field 'rdDoubleLine'", RadioButton.class);
        target.rdPrintGroup = Utils.findRequiredViewAsType(source, R.id.rd_print_group, "field 'rdPrintGroup'", RadioGroup.class);
        target.rdLocalPrint = Utils.findRequiredViewAsType(source, R.id.local_print, "field 'rdLocalPrint'", RadioButton.class);
        target.rdServerPrint = Utils.findRequiredViewAsType(source, R.id.server_print, "field 'rdServerPrint'", RadioButton.class);
        // Three image buttons and, further down, an ImageView. Each id must exist in the layout
        // even if the fragment does not use it, because every lookup here is a required one.
        target.imageButton = Utils.findRequiredViewAsType(source, R.id.img, "field 'imageButton'", ImageButton.class);
        target.addimageButton = Utils.findRequiredViewAsType(source, R.id.addimg, "field 'addimageButton'", ImageButton.class);
        target.removeimageButton = Utils.findRequiredViewAsType(source, R.id.removeimg, "field 'removeimageButton'", ImageButton.class);
        target.customHeaderTxt = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'customHeaderTxt'", TextView.class);
        target.customFooterTxt = Utils.findRequiredViewAsType(source, R.id.footer_text, "field 'customFooterTxt'", TextView.class);
        target.saveButton = Utils.findRequiredViewAsType(source, R.id.save, "field 'saveButton'", Button.class);
        // Numbered pairs of text views bound to distinct ids. Swapping an id between a pair swaps
        // which view the fragment updates.
        target.itemNameTextView1 = Utils.findRequiredViewAsType(source, R.id.item_name_textView1, "field 'itemNameTextView1'", TextView.class);
        target.itemNameTextView2 = Utils.findRequiredViewAsType(source, R.id.item_name_textView2, "field 'itemNameTextView2'", TextView.class);
        target.unitPerPriceTxt1 = Utils.findRequiredViewAsType(source, R.id.unitperprice_textview, "field 'unitPerPriceTxt1'", TextView.class);
        target.unitPerPriceTxt2 = Utils.findRequiredViewAsType(source, R.id.unitperprice_textview2, "field 'unitPerPriceTxt2'", TextView.class);
        target.unitTitleTextView = Utils.findRequiredViewAsType(source, R.id.unit_title_textview, "field 'unitTitleTextView'", TextView.class);
        target.printImageView = Utils.findRequiredViewAsType(source, R.id.printimage, "field 'printImageView'", ImageView.class);
        target.printheaderlabel = Utils.findRequiredViewAsType(source, R.id.print_header_text, "field 'printheaderlabel'", TextView.class);
        target.printfooterlabel = Utils.findRequiredViewAsType(source, R.id.print_footer_text, "field 'printfooterlabel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local and the field is nulled before the fields are cleared.
        // Any later call then sees null and throws IllegalStateException, so unbinding twice fails
        // loudly instead of silently.
        PrintVoucherSettingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls exactly the fields the constructor set, so the fragment keeps no references to a
        // destroyed view hierarchy. A field added to the constructor needs a matching line here.
        target.radioGroup = null;
        target.mm58 = null;
        target.mm80 = null;
        target.innerPrinter = null;
        target.headerTxt = null;
        target.footerTxt = null;
        target.preview = null;
        target.usePaidWaterMarkChk = null;
        target.displaySettingLayout = null;
        target.rdDisplayGroup = null;
        target.rdSingleLine = null;
        target.rdDoubleLine = null;
        target.rdPrintGroup = null;
        target.rdLocalPrint = null;
        target.rdServerPrint = null;
        target.imageButton = null;
        target.addimageButton = null;
        target.removeimageButton = null;
        target.customHeaderTxt = null;
        target.customFooterTxt = null;
        target.saveButton = null;
        target.itemNameTextView1 = null;
        target.itemNameTextView2 = null;
        target.unitPerPriceTxt1 = null;
        target.unitPerPriceTxt2 = null;
        target.unitTitleTextView = null;
        target.printImageView = null;
        target.printheaderlabel = null;
        target.printfooterlabel = null;
    }
}
