/*
 * Shows a pre-bill preview inside an AlertDialog: the sale items from the arguments in a
 * RecyclerView through SaleItemVoucherViewAdapter, plus the subtotal, tax, discount, total,
 * cashier and invoice number. onCreateDialog finds the views, reads the arguments and applies a
 * font from the assets. It then fills the preview through loadVoucherPreviewData and wires the
 * buttons in clickListeners. Print calls onActionDonePreBill(true, false) on the target fragment
 * without closing the dialog. Cancel dismisses the dialog, then calls onActionDonePreBill(false,
 * true). The tax and discount rows are hidden when their amount is zero.
 */
package com.welmevia.waiterrs.Views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmevia.waiterrs.Adapters.SaleItemVoucherViewAdapter;
import com.welmevia.waiterrs.ClickListener.ActionDoneListener;
import com.welmevia.waiterrs.Model.VStock;
import com.welmevia.waiterrs.R;
import com.welmevia.waiterrs.utils.BluetoothUtil;
import com.welmevia.waiterrs.utils.POSUtil;

import java.util.ArrayList;
import java.util.List;

public class PrebillDialogFragment extends DialogFragment {
    private static final char GS = 0x1D;
    private static final byte[] CUT_PAPER = {GS, 'V', 0};

    private TextView vouchersubtotalTextView;
    private TextView vouchertaxTextView;
    private TextView voucherdiscountTextView;
    private TextView vouchertotalTextView;
    private TextView categorytextview, amounttextviewinheader, notextview;
    private double vouchersubtotal;
    private double taxAmount;
    private double discountAmount;
    private double vouchertotal;
    private RecyclerView recyclerView;
    private List<VStock> insertitemlist;
    private Button printbtn, printcancel;
    private TextView voucherCashierNameTextView;
    private TextView voucherdistxt, voucherdis;
    private TextView prebillvoucherno;
    private SaleItemVoucherViewAdapter saleItemVoucherViewAdapter;
    private Context context;
    /**
     * Starts false. Print sets it to true and cancel sets it back to false before it is passed to
     * the listener.
     */
    private boolean isPrint = false;
    private String cashiername, prebillinvno;
    private Integer widthText1, widthText2, widthText3, widthText4;
    private BluetoothUtil bluetoothUtil;
    private TextView prebillcashier;
    private TextView prebill_voucherno;
    private TextView prebilllabel;
    private TextView prebillsubtotallabel, prebilltaxlabel, prebilltotallabel;

    /**
     * Only "title" is stored here. onCreateDialog also reads insertitemlist, vouchersubtotal,
     * taxAmount, discountAmount, vouchertotal, cashiername and InvNo from this Bundle. getDouble
     * returns 0.0 for an absent key, which hides the tax or discount row.
     */
    public static PrebillDialogFragment newInstance(String title) {
        PrebillDialogFragment prebillDialogFragment = new PrebillDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        prebillDialogFragment.setArguments(args);
        return prebillDialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Inflated with a null root because AlertDialog.Builder.setView attaches the view later.
        View view = getActivity().getLayoutInflater().inflate(R.layout.prebill_dialog_fragment, null, false);
        insertitemlist = new ArrayList<>();
        recyclerView = view.findViewById(R.id.voucher_sale_item_list_rv);
        printbtn = view.findViewById(R.id.print_voucher_button2);
        vouchersubtotalTextView = view.findViewById(R.id.voucher_subtotal_tv);
        vouchertaxTextView = view.findViewById(R.id.voucher_tax_amt_tv);
        voucherdiscountTextView = view.findViewById(R.id.voucher_discount_tv);
        vouchertotalTextView = view.findViewById(R.id.voucher_total_tv);
        voucherdistxt = view.findViewById(R.id.voucher_txt_discount);
        voucherdis = view.findViewById(R.id.dis_txt);
        printcancel = view.findViewById(R.id.print_cancel_voucher_button);
        voucherCashierNameTextView = view.findViewById(R.id.voucher_cashier_name_tv);
        prebillvoucherno = view.findViewById(R.id.voucher_sale_voucher_tv);
        prebill_voucherno = view.findViewById(R.id.prebill_voucherno);
        notextview = view.findViewById(R.id.no_textview);
        categorytextview = view.findViewById(R.id.category_textview);
        amounttextviewinheader = view.findViewById(R.id.amount_text_view_in_header);

        prebilllabel = view.findViewById(R.id.prebill_label);
        prebillcashier = view.findViewById(R.id.prebill_cashier);
        prebillsubtotallabel = view.findViewById(R.id.prebill_subtotal_label);
        prebilltaxlabel = view.findViewById(R.id.prebill_tax_label);
        prebilltotallabel = view.findViewById(R.id.prebill_total_label);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Unchecked cast. If the Bundle lacks the key, the list becomes null and replaces the
            // empty default.
            insertitemlist = (List<VStock>) bundle.getSerializable("insertitemlist");
            vouchersubtotal = bundle.getDouble("vouchersubtotal");
            taxAmount = bundle.getDouble("taxAmount");
            discountAmount = bundle.getDouble("discountAmount");
            vouchertotal = bundle.getDouble("vouchertotal");
            cashiername = bundle.getString("cashiername");
            prebillinvno = bundle.getString("InvNo");
        }

        context = getContext();

        Typeface zawgyiFont = Typeface.createFromAsset(context.getAssets(), "Zawgyi-One.ttf");
        prebilllabel.setTypeface(zawgyiFont);
        prebillcashier.setTypeface(zawgyiFont);
        prebillvoucherno.setTypeface(zawgyiFont);
        printbtn.setTypeface(zawgyiFont);
        voucherdistxt.setTypeface(zawgyiFont);
        printcancel.setTypeface(zawgyiFont);
        prebillsubtotallabel.setTypeface(zawgyiFont);
        prebilltaxlabel.setTypeface(zawgyiFont);
        prebilltotallabel.setTypeface(zawgyiFont);
        notextview.setTypeface(zawgyiFont);
        categorytextview.setTypeface(zawgyiFont);
        amounttextviewinheader.setTypeface(zawgyiFont);

        prebill_voucherno.setTypeface(zawgyiFont);

        // Runs after the arguments are read, because it formats those amounts into the views. The
        // layout manager set on the next line replaces the one it installs.
        loadVoucherPreviewData();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        clickListeners();
        builder.setView(view);
        return builder.create();
    }

    private void clickListeners() {
        printbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPrint = true;
                ActionDoneListener actionDoneListener = (ActionDoneListener) getTargetFragment();
                // The target fragment must implement ActionDoneListener, or the cast throws. The
                // second argument is false here and true on cancel, which tells the listener
                // whether the dialog was closed.
                actionDoneListener.onActionDonePreBill(isPrint, false);
            }
        });

        printcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                isPrint = false;
                ActionDoneListener actionDoneListener = (ActionDoneListener) getTargetFragment();
                actionDoneListener.onActionDonePreBill(isPrint, true);
            }
        });
    }

    private void loadVoucherPreviewData() {
        saleItemVoucherViewAdapter = new SaleItemVoucherViewAdapter(insertitemlist);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(saleItemVoucherViewAdapter);
        // The subtotal uses POSUtil.doubleToString, while tax, discount and total use
        // POSUtil.NumberFormat.
        vouchersubtotalTextView.setText(POSUtil.doubleToString(vouchersubtotal));

        // Only an amount of exactly 0.0 hides the row, and that is also the value when the key was
        // absent.
        if (taxAmount != 0) {
            vouchertaxTextView.setText(POSUtil.NumberFormat(taxAmount));
        } else
            vouchertaxTextView.setVisibility(View.GONE);

        if (discountAmount != 0) {
            voucherdiscountTextView.setText(POSUtil.NumberFormat(discountAmount));
        } else {
            // Hides the discount value together with its two label views, so no empty discount
            // line remains.
            voucherdiscountTextView.setVisibility(View.GONE);
            voucherdistxt.setVisibility(View.GONE);
            voucherdis.setVisibility(View.GONE);
        }

        // The shown total is vouchertotal plus taxAmount. For example, 10000 and 500 give
        // NumberFormat(10500). Appending "" makes the result a String for setText.
        vouchertotalTextView.setText(POSUtil.NumberFormat(vouchertotal + taxAmount) + "");
        voucherCashierNameTextView.setText(cashiername);

        // When InvNo is absent, the view keeps the text set in the layout.
        if (prebillinvno != null) {
            prebillvoucherno.setText(prebillinvno);
        }
    }

}
