/*
 * Binds the views of an OrderFragment layout to the fragment's fields and later clears them. The
 * constructor looks up each view id inside source and assigns the view, cast to the expected
 * class, to the matching field of target. unbind then sets every one of those fields to null and
 * drops the target, so the fragment keeps no references to the views it was given. The two run in
 * that order, with one unbind per binding.
 */
package com.welmevia.waiterrs.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmevia.waiterrs.R;
import com.welmevia.waiterrs.Views.KeyboardView;
import com.innovattic.font.FontButton;

public class OrderFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; unbind sets it to null, which is how a second call
   * is detected.
   */
  private OrderFragment target;

  @UiThread
  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws IllegalStateException when an id is not found or the
    // view is not of the given class, and uses the quoted text to name the field in the message.
    // Fields are assigned in order, so a failure leaves the fields above it set and those below it
    // untouched.
    target.categoryListRV = Utils.findRequiredViewAsType(source, R.id.category_name_list_rv, "field 'categoryListRV'", RecyclerView.class);
    target.itemListRV = Utils.findRequiredViewAsType(source, R.id.item_rv, "field 'itemListRV'", RecyclerView.class);
    // Mind the ids: itemListRV above takes item_rv, while insertitemListRV takes item_list_rv.
    target.insertitemListRV = Utils.findRequiredViewAsType(source, R.id.item_list_rv, "field 'insertitemListRV'", RecyclerView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", LinearLayout.class);
    // The field name does not follow the id here: payvoucherlayout is the view with id newlife.
    target.payvoucherlayout = Utils.findRequiredViewAsType(source, R.id.newlife, "field 'payvoucherlayout'", LinearLayout.class);
    target.voucherpreviewlayout = Utils.findRequiredViewAsType(source, R.id.voucher_preview, "field 'voucherpreviewlayout'", LinearLayout.class);
    target.dateLayout = Utils.findRequiredViewAsType(source, R.id.date_layout, "field 'dateLayout'", LinearLayout.class);
    target.subtotalTextView = Utils.findRequiredViewAsType(source, R.id.subtotal_value_textview, "field 'subtotalTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.date_text_view, "field 'dateTextView'", TextView.class);
    target.voucherlayout = Utils.findRequiredViewAsType(source, R.id.voucher_layout, "field 'voucherlayout'", LinearLayout.class);
    // These four must be AppCompatImageButton, which is stricter than the plain ImageButton used
    // for backBtn and doneBtn. An ImageButton in the layout that is not an AppCompatImageButton
    // fails the type check.
    target.holdBtn = Utils.findRequiredViewAsType(source, R.id.hold_btn, "field 'holdBtn'", AppCompatImageButton.class);
    target.prebillBtn = Utils.findRequiredViewAsType(source, R.id.prebill_btn, "field 'prebillBtn'", AppCompatImageButton.class);
    target.mergeBtn = Utils.findRequiredViewAsType(source, R.id.merge_btn, "field 'mergeBtn'", AppCompatImageButton.class);
    target.kitchenBtn = Utils.findRequiredViewAsType(source, R.id.kitchenprint_btn, "field 'kitchenBtn'", AppCompatImageButton.class);
    // toggleSwitch must be an android.widget.Switch; a SwitchCompat would fail the check, since it
    // does not extend Switch.
    target.toggleSwitch = Utils.findRequiredViewAsType(source, R.id.toggle_btn, "field 'toggleSwitch'", Switch.class);
    target.payBtn = Utils.findRequiredViewAsType(source, R.id.pay_in_new_sale, "field 'payBtn'", Button.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'backBtn'", ImageButton.class);
    target.doneBtn = Utils.findRequiredViewAsType(source, R.id.done_button, "field 'doneBtn'", ImageButton.class);
    target.categoryView = Utils.findRequiredViewAsType(source, R.id.category_view, "field 'categoryView'", LinearLayout.class);
    target.printBtn = Utils.findRequiredViewAsType(source, R.id.print_button, "field 'printBtn'", ImageButton.class);
    // keyboardView must be the app's own KeyboardView class from the Views package.
    target.keyboardView = Utils.findRequiredViewAsType(source, R.id.keyboard_view, "field 'keyboardView'", KeyboardView.class);
    target.calculatorLayout = Utils.findRequiredViewAsType(source, R.id.calculator_layout, "field 'calculatorLayout'", LinearLayout.class);
    // The Edt fields are bound as TextView; an EditText in the layout also passes, because
    // EditText extends TextView, but the fields can only be used through the TextView type.
    // paidAmountEdttemp takes paid_amt_editText and paidAmountEdt takes paid_amt_editText_second.
    target.paidAmountEdttemp = Utils.findRequiredViewAsType(source, R.id.paid_amt_editText, "field 'paidAmountEdttemp'", TextView.class);
    target.paidAmountEdt = Utils.findRequiredViewAsType(source, R.id.paid_amt_editText_second, "field 'paidAmountEdt'", TextView.class);
    target.changeAmountEdt = Utils.findRequiredViewAsType(source, R.id.change_amount_editText, "field 'changeAmountEdt'", TextView.class);
    // totalAmountEdt is the view with id total_amt_textview, separate from totalAmountTextView
    // further down.
    target.totalAmountEdt = Utils.findRequiredViewAsType(source, R.id.total_amt_textview, "field 'totalAmountEdt'", TextView.class);
    target.taxAmountEdt = Utils.findRequiredViewAsType(source, R.id.tax_amt_editText, "field 'taxAmountEdt'", TextView.class);
    target.hicardview = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'hicardview'", CardView.class);
    // consumerno is the EditText at consumer_no; preview_consumerno further down is the TextView
    // bound to cover.
    target.consumerno = Utils.findRequiredViewAsType(source, R.id.consumer_no, "field 'consumerno'", EditText.class);
    target.tableno = Utils.findRequiredViewAsType(source, R.id.table_no, "field 'tableno'", TextView.class);
    target.vouchersaleitemlist_rv = Utils.findRequiredViewAsType(source, R.id.voucher_sale_item_list_rv, "field 'vouchersaleitemlist_rv'", RecyclerView.class);
    target.vouchersubtotal = Utils.findRequiredViewAsType(source, R.id.voucher_subtotal_tv, "field 'vouchersubtotal'", TextView.class);
    target.vouchertax = Utils.findRequiredViewAsType(source, R.id.voucher_tax_amt_tv, "field 'vouchertax'", TextView.class);
    // voucherdiscount takes voucher_discount_tv, while voucherdistxt and voucherdis take
    // voucher_txt_discount and dis_txt.
    target.voucherdiscount = Utils.findRequiredViewAsType(source, R.id.voucher_discount_tv, "field 'voucherdiscount'", TextView.class);
    target.voucherdistxt = Utils.findRequiredViewAsType(source, R.id.voucher_txt_discount, "field 'voucherdistxt'", TextView.class);
    target.voucherdis = Utils.findRequiredViewAsType(source, R.id.dis_txt, "field 'voucherdis'", TextView.class);
    target.vouchertotal = Utils.findRequiredViewAsType(source, R.id.voucher_total_tv, "field 'vouchertotal'", TextView.class);
    target.voucherchange = Utils.findRequiredViewAsType(source, R.id.voucher_paid_change_amt_tv, "field 'voucherchange'", TextView.class);
    target.voucherpaid = Utils.findRequiredViewAsType(source, R.id.voucher_paid_amt_tv, "field 'voucherpaid'", TextView.class);
    target.printVoucherButton = Utils.findRequiredViewAsType(source, R.id.print_voucher_button, "field 'printVoucherButton'", ImageButton.class);
    target.printCancelVoucherButton = Utils.findRequiredViewAsType(source, R.id.print_cancel_voucher_button, "field 'printCancelVoucherButton'", ImageButton.class);
    target.blue_tooth = Utils.findRequiredViewAsType(source, R.id.blue_toothLL, "field 'blue_tooth'", LinearLayout.class);
    target.printDeviceNameTextView = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'printDeviceNameTextView'", TextView.class);
    target.statusTextView = Utils.findRequiredViewAsType(source, R.id.bt_status, "field 'statusTextView'", TextView.class);
    target.orderformfragment = Utils.findRequiredViewAsType(source, R.id.order_form_fragment, "field 'orderformfragment'", LinearLayout.class);
    target.voucherCashierNameTextView = Utils.findRequiredViewAsType(source, R.id.voucher_cashier_name_tv, "field 'voucherCashierNameTextView'", TextView.class);
    // searchBtn's id is spelled searchtbn in the layout, and allCategoryBtn is a Button rather
    // than an ImageButton.
    target.searchBtn = Utils.findRequiredViewAsType(source, R.id.searchtbn, "field 'searchBtn'", ImageButton.class);
    target.allCategoryBtn = Utils.findRequiredViewAsType(source, R.id.allcategorybtn, "field 'allCategoryBtn'", Button.class);
    // preview_tableno takes the id tableno, whereas the tableno field above takes table_no, so
    // field and id names cross over.
    target.preview_tableno = Utils.findRequiredViewAsType(source, R.id.tableno, "field 'preview_tableno'", TextView.class);
    target.preview_consumerno = Utils.findRequiredViewAsType(source, R.id.cover, "field 'preview_consumerno'", TextView.class);
    // keyclear must be a FontButton from the font library, while keydelete is a plain ImageButton.
    target.keyclear = Utils.findRequiredViewAsType(source, R.id.key_clear, "field 'keyclear'", FontButton.class);
    target.keydelete = Utils.findRequiredViewAsType(source, R.id.key_delete, "field 'keydelete'", ImageButton.class);
    // discount_editText is bound as TextView, like the Edt fields, though its id is
    // discount_amt_editText.
    target.discount_editText = Utils.findRequiredViewAsType(source, R.id.discount_amt_editText, "field 'discount_editText'", TextView.class);
    target.voucher_sale_date = Utils.findRequiredViewAsType(source, R.id.voucher_sale_date_tv, "field 'voucher_sale_date'", TextView.class);
    target.voucherNoTextView = Utils.findRequiredViewAsType(source, R.id.voucher_sale_voucher_tv, "field 'voucherNoTextView'", TextView.class);
    // Every field from here to the end of the constructor is a required TextView; each must exist
    // in the layout or construction fails.
    target.payamountlabel = Utils.findRequiredViewAsType(source, R.id.pay_amount_label, "field 'payamountlabel'", TextView.class);
    target.changeamountlabel = Utils.findRequiredViewAsType(source, R.id.change_amount_label, "field 'changeamountlabel'", TextView.class);
    target.discountamountlabel = Utils.findRequiredViewAsType(source, R.id.discount_amount_label, "field 'discountamountlabel'", TextView.class);
    target.taxamountlabel = Utils.findRequiredViewAsType(source, R.id.tax_amount_label, "field 'taxamountlabel'", TextView.class);
    target.totalAmountTextView = Utils.findRequiredViewAsType(source, R.id.totalAmountTextView, "field 'totalAmountTextView'", TextView.class);
    target.totalamountlabel = Utils.findRequiredViewAsType(source, R.id.total_amount_label, "field 'totalamountlabel'", TextView.class);
    target.itemnamelabel = Utils.findRequiredViewAsType(source, R.id.item_name_label, "field 'itemnamelabel'", TextView.class);
    target.itemqtylabel = Utils.findRequiredViewAsType(source, R.id.item_qty_label, "field 'itemqtylabel'", TextView.class);
    target.itemamountlabel = Utils.findRequiredViewAsType(source, R.id.item_amount_label, "field 'itemamountlabel'", TextView.class);
    target.consumernolabel = Utils.findRequiredViewAsType(source, R.id.consumer_no_label, "field 'consumernolabel'", TextView.class);
    target.vouchernotext = Utils.findRequiredViewAsType(source, R.id.vouchernotext, "field 'vouchernotext'", TextView.class);
    target.cashiertext = Utils.findRequiredViewAsType(source, R.id.cashier_text, "field 'cashiertext'", TextView.class);
    // tablenotext takes table_label and consumertext takes consumer_label, separate from tableno,
    // consumerno and consumernolabel above.
    target.tablenotext = Utils.findRequiredViewAsType(source, R.id.table_label, "field 'tablenotext'", TextView.class);
    target.consumertext = Utils.findRequiredViewAsType(source, R.id.consumer_label, "field 'consumertext'", TextView.class);
    target.no_textview = Utils.findRequiredViewAsType(source, R.id.no_textview, "field 'no_textview'", TextView.class);
    target.category_textview = Utils.findRequiredViewAsType(source, R.id.category_textview, "field 'category_textview'", TextView.class);
    target.amount_text_view_in_header = Utils.findRequiredViewAsType(source, R.id.amount_text_view_in_header, "field 'amount_text_view_in_header'", TextView.class);
    target.item_amount_textview = Utils.findRequiredViewAsType(source, R.id.item_amount_textview, "field 'item_amount_textview'", TextView.class);
    // tax_textview is the view with id tax_label_textview.
    target.tax_textview = Utils.findRequiredViewAsType(source, R.id.tax_label_textview, "field 'tax_textview'", TextView.class);
    target.voucher_tax_type_tv = Utils.findRequiredViewAsType(source, R.id.voucher_tax_type_tv, "field 'voucher_tax_type_tv'", TextView.class);
    target.total_textview = Utils.findRequiredViewAsType(source, R.id.total_textview, "field 'total_textview'", TextView.class);
    target.pay_amount_textview = Utils.findRequiredViewAsType(source, R.id.pay_amount_textview, "field 'pay_amount_textview'", TextView.class);
    target.change_amount_textview = Utils.findRequiredViewAsType(source, R.id.change_amount_textview, "field 'change_amount_textview'", TextView.class);
  }

  /**
   * CallSuper obliges any overriding unbind to call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    // A second call finds target null and throws, so each binding can be unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any later call, while the local copy
    // is still used to null the fields below.
    this.target = null;

    // Each field set in the constructor is nulled here in the same order; a field added to the
    // constructor needs a matching line in this list.
    target.categoryListRV = null;
    target.itemListRV = null;
    target.insertitemListRV = null;
    target.itemLayout = null;
    target.payvoucherlayout = null;
    target.voucherpreviewlayout = null;
    target.dateLayout = null;
    target.subtotalTextView = null;
    target.dateTextView = null;
    target.voucherlayout = null;
    target.holdBtn = null;
    target.prebillBtn = null;
    target.mergeBtn = null;
    target.kitchenBtn = null;
    target.toggleSwitch = null;
    target.payBtn = null;
    target.backBtn = null;
    target.doneBtn = null;
    target.categoryView = null;
    target.printBtn = null;
    target.keyboardView = null;
    target.calculatorLayout = null;
    target.paidAmountEdttemp = null;
    target.paidAmountEdt = null;
    target.changeAmountEdt = null;
    target.totalAmountEdt = null;
    target.taxAmountEdt = null;
    target.hicardview = null;
    target.consumerno = null;
    target.tableno = null;
    target.vouchersaleitemlist_rv = null;
    target.vouchersubtotal = null;
    target.vouchertax = null;
    target.voucherdiscount = null;
    target.voucherdistxt = null;
    target.voucherdis = null;
    target.vouchertotal = null;
    target.voucherchange = null;
    target.voucherpaid = null;
    target.printVoucherButton = null;
    target.printCancelVoucherButton = null;
    target.blue_tooth = null;
    target.printDeviceNameTextView = null;
    target.statusTextView = null;
    target.orderformfragment = null;
    target.voucherCashierNameTextView = null;
    target.searchBtn = null;
    target.allCategoryBtn = null;
    target.preview_tableno = null;
    target.preview_consumerno = null;
    // Only the field references are cleared; listeners the fragment set on these views are not
    // removed here.
    target.keyclear = null;
    target.keydelete = null;
    target.discount_editText = null;
    target.voucher_sale_date = null;
    target.voucherNoTextView = null;
    target.payamountlabel = null;
    target.changeamountlabel = null;
    target.discountamountlabel = null;
    target.taxamountlabel = null;
    target.totalAmountTextView = null;
    target.totalamountlabel = null;
    target.itemnamelabel = null;
    target.itemqtylabel = null;
    target.itemamountlabel = null;
    target.consumernolabel = null;
    target.vouchernotext = null;
    target.cashiertext = null;
    target.tablenotext = null;
    target.consumertext = null;
    target.no_textview = null;
    target.category_textview = null;
    target.amount_text_view_in_header = null;
    target.item_amount_textview = null;
    target.tax_textview = null;
    target.voucher_tax_type_tv = null;
    target.total_textview = null;
    target.pay_amount_textview = null;
    // After the last field the fragment's view fields all read null until a new binding assigns
    // them again.
    target.change_amount_textview = null;
  }
}
