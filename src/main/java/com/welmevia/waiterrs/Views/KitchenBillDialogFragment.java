/*
 * Shows a kitchen order preview (the items, cashier, table number and date taken from the fragment
 * arguments) inside an AlertDialog, and reports the user's choice to the target fragment.
 * onCreateDialog inflates the layout and binds the views: two through
 * KitchenBillDialogFragment_ViewBinding, the rest through findViewById. It then applies a font
 * from the assets, reads the arguments and fills the preview through loadVoucherPreviewData. The
 * Bluetooth row asks BluetoothUtil for a connection and shows its status. The print and cancel
 * buttons call onActionDoneKitchenBill on the target fragment, which must implement
 * ActionDoneListener. onActivityResult passes results on to BluetoothUtil so that the connection
 * flow started here receives them.
 */
package com.welmevia.waiterrs.Views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmevia.waiterrs.Adapters.RVAdapterForKitchenItemPrintView;
import com.welmevia.waiterrs.ClickListener.ActionDoneListener;
import com.welmevia.waiterrs.Model.VStock;
import com.welmevia.waiterrs.R;
import com.welmevia.waiterrs.utils.BluetoothUtil;
import com.welmevia.waiterrs.utils.POSUtil;

import java.util.ArrayList;
import java.util.List;

public class KitchenBillDialogFragment extends DialogFragment {
    /**
     * ASCII group separator control character, used as the first byte of CUT_PAPER.
     */
    private static final char GS = 0x1D;
    private static final byte[] CUT_PAPER = {GS, 'V', 0};

    /**
     * These two fields are filled by KitchenBillDialogFragment_ViewBinding (ButterKnife.bind in
     * onCreateDialog), not by its findViewById calls.
     */
    @BindView(R.id.device_name)
    TextView printDeviceNameTextView;
    @BindView(R.id.bt_status)
    TextView statusTextView;
    private TextView dateTextView;
    private LinearLayout blue_tooth;
    private TextView categorytextview, amounttextviewinheader, notextview, kitchenvouchername, kitchencashierlabel, kitchenvouchernolabel, kitchentablenolabel;
    private RecyclerView recyclerView;
    private List<VStock> insertitemlist;
    private Button printbtn, printcancel;
    private TextView voucherCashierNameTextView;
    private RVAdapterForKitchenItemPrintView kitchenItemPrintView;
    private Context context;
    private TextView tablenoTextView;
    /**
     * Starts true. The Bluetooth row and cancel set it to false and print sets it to true, and it
     * is passed as the first argument of onActionDoneKitchenBill.
     */
    private boolean isPrint = true;
    private String cashiername, tableno;
    /**
     * Set to 25, 35, 40 and 25 when print is pressed with a supported printer type configured.
     */
    private Integer widthText1, widthText2, widthText3, widthText4;
    private String headerText, footerText;
    private boolean directPrint;
    private String date;
    private String date_text_view;
    private BluetoothUtil bluetoothUtil;
    private BluetoothAdapter mBluetoothAdapter = null;

    /**
     * Only "title" is stored here. onCreateDialog also reads insertitemlist, cashiername, tableno,
     * headerText, footerText and date_text_view from this same Bundle, so they must be added to it
     * before the dialog is created, or those fields stay null.
     */
    public static KitchenBillDialogFragment newInstance(String title) {
        KitchenBillDialogFragment kitchenBillDialogFragment = new KitchenBillDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        kitchenBillDialogFragment.setArguments(args);
        return kitchenBillDialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View view = getActivity().getLayoutInflater().inflate(R.layout.kitchenprint_dialog_fragment, null);
        ButterKnife.bind(this, view);
        // The empty list is kept only when there is no arguments Bundle. If a Bundle exists
        // without the "insertitemlist" key, getSerializable returns null and replaces it.
        insertitemlist = new ArrayList<>();
        recyclerView = view.findViewById(R.id.voucher_sale_item_list_rv);
        printbtn = view.findViewById(R.id.print_voucher_button2);
        printcancel = view.findViewById(R.id.print_cancel_voucher_button);
        voucherCashierNameTextView = view.findViewById(R.id.voucher_cashier_name_tv);
        blue_tooth = view.findViewById(R.id.blue_toothLL);
        tablenoTextView = view.findViewById(R.id.tableno);
        dateTextView = view.findViewById(R.id.date_text_view);

        kitchenvouchernolabel = view.findViewById(R.id.kitchen_sale_voucher);
        kitchencashierlabel = view.findViewById(R.id.kitchen_cashier);
        kitchentablenolabel = view.findViewById(R.id.kitchen_table_no);
        kitchenvouchername = view.findViewById(R.id.kitchen_label);
        notextview = view.findViewById(R.id.no_textview);
        categorytextview = view.findViewById(R.id.category_textview);
        amounttextviewinheader = view.findViewById(R.id.amount_text_view_in_header);

        // Typeface.createFromAsset loads the font file from the app assets each time the dialog is
        // built, and throws if the asset is missing.
        Typeface zawgyiFont = Typeface.createFromAsset(getContext().getAssets(), "Zawgyi-One.ttf");

        kitchenvouchernolabel.setTypeface(zawgyiFont);
        kitchencashierlabel.setTypeface(zawgyiFont);
        kitchentablenolabel.setTypeface(zawgyiFont);
        kitchenvouchername.setTypeface(zawgyiFont);
        printbtn.setTypeface(zawgyiFont);
        printcancel.setTypeface(zawgyiFont);
        notextview.setTypeface(zawgyiFont);
        categorytextview.setTypeface(zawgyiFont);
        amounttextviewinheader.setTypeface(zawgyiFont);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Unchecked cast: the stored value must be a Serializable list of VStock, or a
            // ClassCastException appears when items are used.
            insertitemlist = (List<VStock>) bundle.getSerializable("insertitemlist");
            cashiername = bundle.getString("cashiername");
            tableno = bundle.getString("tableno");
            headerText = bundle.getString("headerText");
            footerText = bundle.getString("footerText");
            date_text_view = bundle.getString("date_text_view");
        }

        context = getContext();
        // Must run after the arguments are read and the views are found, because it copies those
        // fields into the views.
        loadVoucherPreviewData();
        // Replaces the LinearLayoutManager that loadVoucherPreviewData has just installed with a
        // new one of the same kind.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        bluetoothUtil = BluetoothUtil.getInstance(this);

        blue_tooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status below is read as soon as createConnection returns, so it shows the
                // connection state at that moment.
                isPrint = false;
                createBluetoothConnection();

                if (bluetoothUtil.isConnected()) {
                    printDeviceNameTextView.setText(bluetoothUtil.getDevice().getName());
                    statusTextView.setTextColor(Color.parseColor("#2E7D32"));
                    statusTextView.setText("Connected!");
                } else {
                    statusTextView.setTextColor(Color.parseColor("#DD2C00"));
                    statusTextView.setText("Not Connected");
                }
            }
        });

        printbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens unless POSUtil reports an 80 mm, 58 mm or internal printer. The
                // dialog is not dismissed here, so it stays open after the listener is notified.
                if (POSUtil.is80MMPrinter(context) || POSUtil.is58MMPrinter(context)
                        || POSUtil.isInternalPrinter(context)) {
                    widthText1 = 25;
                    widthText2 = 35;
                    widthText3 = 40;
                    widthText4 = 25;
                    isPrint = true;

                    // Throws ClassCastException if the target fragment does not implement
                    // ActionDoneListener, and a NullPointerException on the next line if no target
                    // fragment was set.
                    ActionDoneListener actionDoneListener = (ActionDoneListener) getTargetFragment();
                    actionDoneListener.onActionDoneKitchenBill(isPrint, true);
                }
            }
        });

        printcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, so the listener runs with this dialog already
                // closing. The second argument is true here as well as in the print handler.
                dismiss();
                isPrint = false;

                ActionDoneListener actionDoneListener = (ActionDoneListener) getTargetFragment();
                actionDoneListener.onActionDoneKitchenBill(isPrint, true);
            }
        });


        builder.setView(view);
        return builder.create();

    }

    /**
     * Builds the item adapter over insertitemlist, then copies the cashier name, table number and
     * date strings into their TextViews.
     */
    private void loadVoucherPreviewData() {
        kitchenItemPrintView = new RVAdapterForKitchenItemPrintView(insertitemlist);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(kitchenItemPrintView);
        voucherCashierNameTextView.setText(cashiername);
        tablenoTextView.setText(tableno);
        dateTextView.setText(date_text_view);
    }

    /**
     * Passes the result of POSUtil.isTabetLand as the single flag of createConnection.
     */
    private void createBluetoothConnection() {
        if (POSUtil.isTabetLand(context)) {
            bluetoothUtil.createConnection(true);
        } else {
            bluetoothUtil.createConnection(false);
        }
    }

    /**
     * Forwards every result so that BluetoothUtil can handle the requests it started from this
     * fragment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        bluetoothUtil.onActivityResultBluetooth(requestCode, resultCode, data);
    }
}
