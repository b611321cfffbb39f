/*
 * Shows a dialog for editing one order line: its order status, quantity, discount, free-of-charge
 * flag and remark. onCreateDialog binds the widgets and reads the line list and index from the
 * fragment arguments. loadItemViewFragment then fills the widgets from that line and attaches the
 * listeners. The listeners keep orderstatus, totalQty, isPercent and isFoc in step with the
 * widgets. Save writes those values and the field texts back into the line, dismisses the dialog
 * and hands the list to the target fragment's ActionDoneListener. Every widget is filled before
 * any listener is attached, so loading fires none of them.
 */
package com.welmevia.waiterrs.Views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welmevia.waiterrs.Adapters.RVAdapterForTaxMD;
import com.welmevia.waiterrs.ClickListener.ActionDoneListener;
import com.welmevia.waiterrs.Model.Discount;
import com.welmevia.waiterrs.Model.Tax;
import com.welmevia.waiterrs.Model.VStock;
import com.welmevia.waiterrs.R;
import com.welmevia.waiterrs.utils.POSUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public  class ItemDialogFragment extends DialogFragment {
    /**
     * Working quantity that the plus and minus buttons step; it is re-read from the quantity field
     * at load and at save.
     */
    private Float totalQty;
    private List<Tax> taxList;
    private RecyclerView recyclerView;
    private RVAdapterForTaxMD rvAdapterForTaxMD;
    private ImageView addQtyBtn, minuQtyBtn,itemimage;
    private EditText qtyTextView, remarkEditText;
    private CheckBox checkbox,checkboxfoc;
    private Switch toggleSwitch;
    private double totaltax;
    /**
     * The order lines being edited; only the entry at pos is read or changed.
     */
    private List<VStock> insertitemList;
    private List<VStock> addorderitemList;
    private Discount itemdiscount;
    private TextView detailitemnameTextView;
    private TextView detailpriceTextView;
    private TextView valueTextView;
    private TextView discountunit;
    private TextView titleTextView;
    private Button cancelbtn;
    private Button savebtn;
    private Button donebtn;
    private Context context;
    /**
     * Index into insertitemList of the line shown; it must be in range, or each get(pos) throws.
     */
    private int pos;
    /**
     * True when the discount value is a percent (switch on), false when it is a plain amount.
     */
    private boolean isPercent = false;
    private boolean isFoc = false;
    private String remark;
    private String discountPercent;
    private double discountAmount;
    private RadioGroup radiogroup;
    private RadioButton no_action_radiobtn,order_add_radiobtn,order_cancel_radiobtn;
    /**
     * Status written to the line on save: the line's own value until the radio group changes, then
     * "add", "cancel" or "none".
     */
    private String orderstatus = "";
    int clickcount = 0;

    /**
     * Only "title" is put into the arguments here, and onCreateDialog never reads it. Callers must
     * also add "insertitemlist" and "pos" before showing the dialog, or loadItemViewFragment fails
     * on a null list.
     */
    public static ItemDialogFragment newInstance(String title) {
        ItemDialogFragment dialog = new ItemDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        super.onCreateDialog(savedInstanceState);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.item_dialog_fragment, null);
        // Keeps the soft keyboard hidden when the dialog opens, even though the dialog has
        // editable fields.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        detailitemnameTextView = view.findViewById(R.id.item_name_tv);
        detailpriceTextView = view.findViewById(R.id.unit_price_tv);
        qtyTextView = view.findViewById(R.id.item_qty_edt);
        minuQtyBtn = view.findViewById(R.id.minus_qty_imgview);
        addQtyBtn = view.findViewById(R.id.add_qty_imgview);
        checkboxfoc = view.findViewById(R.id.checkbox_foc);
        valueTextView = view.findViewById(R.id.value_text_view);
        cancelbtn = view.findViewById(R.id.cancel_btn);
        savebtn = view.findViewById(R.id.save_btn);
        remarkEditText = view.findViewById(R.id.item_remark_edt);
        toggleSwitch = view.findViewById(R.id.toggle_btn2);
        itemimage =view.findViewById(R.id.item_card_view);
        discountunit = view.findViewById(R.id.change_name);
        radiogroup = (RadioGroup) view.findViewById(R.id.order_radio_gp) ;
        no_action_radiobtn  = (RadioButton) view.findViewById(R.id.no_action) ;
        order_add_radiobtn  = view.findViewById(R.id.addorder_action);
        order_cancel_radiobtn = (RadioButton) view.findViewById(R.id.cancelorder_action) ;

        insertitemList = new ArrayList<>();
        addorderitemList = new ArrayList<>();
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "Zawgyi-One.ttf");
        cancelbtn.setTypeface(typeface);
        savebtn.setTypeface(typeface);

        // The isPercent and totalQty read here are replaced in loadItemViewFragment: from the
        // switch state and the quantity field respectively.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            insertitemList = (List<VStock>) bundle.getSerializable("insertitemlist");
            totalQty = bundle.getFloat("totalQty");
            remark = bundle.getString("remark");
            isPercent = bundle.getBoolean("isPercent");
            pos = bundle.getInt("pos");
        }

        context = getContext();
        // The widgets must be bound and context set before this call, because it fills and wires
        // them.
        loadItemViewFragment(pos);

        builder.setView(view);
        return builder.create();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void loadItemViewFragment(final int pos) {
        // These setChecked calls run before the group listener is attached, so orderstatus keeps
        // the line's own status until the user changes the selection, and that is what save stores.
        if("add".equals(insertitemList.get(pos).getOrdrstatus())){
            order_add_radiobtn.setChecked(true);
        }
        else if("cancel".equals(insertitemList.get(pos).getOrdrstatus())){
            order_cancel_radiobtn.setChecked(true);
        }else{
            no_action_radiobtn.setChecked(true);
        }
        orderstatus = insertitemList.get(pos).getOrdrstatus();
        // A null or empty photo name shows the bundled default image. A name whose file does not
        // exist loads nothing, so the layout's own image stays.
        if (insertitemList.get(pos).getPhotoName() != null) {
            if (insertitemList.get(pos).getPhotoName().isEmpty()) {
                Picasso.with(context).load(R.drawable.default_item).resize(600, 500).into(itemimage);
            } else {
                File imgFile;
                // Android 10 and above read item images from the app-specific external directory
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                    imgFile =  new File(getContext().getExternalFilesDir(null).getAbsolutePath()+"/item_image/" + insertitemList.get(pos).getPhotoName());
                else{
                    imgFile = new File("/storage/emulated/0/item_image/" + insertitemList.get(pos).getPhotoName());
                }

                if (imgFile.exists()) {
                    // Picasso decodes the file at 600x500, the same size as the default image.
                    Picasso.with(context).load(imgFile).resize(600, 500).into(itemimage);
                }
            }
        } else {
            Picasso.with(context).load(R.drawable.default_item).resize(600, 500).into(itemimage);
                            }
        remarkEditText.setText(remark);
        final VStock item = insertitemList.get(pos);
        // Only discountid 2 turns the switch on. The switch listener is not attached yet, so
        // isPercent is taken from the switch once the discount value below has set it.
        if(item.getDiscountid() == 2){
            toggleSwitch.setChecked(true);
        }else if(item.getDiscountid() == 1 || item.getDiscountid() == 0){
            toggleSwitch.setChecked(false);
        }else{
            toggleSwitch.setChecked(false);
        }

        if (toggleSwitch.isChecked()) {
            discountunit.setText("%");
        } else {
            discountunit.setText("MMK");
        }

        if(item.getFoc() != null) {
            if (item.getFoc() == true) {
                checkboxfoc.setChecked(true);
                isFoc = true;
            } else {
                isFoc = false;
                checkboxfoc.setChecked(false);
            }
        }else{
            checkboxfoc.setChecked(false);
        }

        detailitemnameTextView.setText(item.getStockName());
        detailpriceTextView.setText(POSUtil.NumberFormat(Double.valueOf(item.getSalePrice())));


        Float unitQty = 1f;
        if (item.getInventoryQty() == null) {
            unitQty = 1f;
        }

        // Discount id 1 shows the stored amount and leaves the switch off. Otherwise a percent
        // text other than "0.0%" or "0" selects percent mode, and anything else falls back to
        // amount mode.
        if(insertitemList.get(pos).getDiscountid() == 1){
            valueTextView.setText(POSUtil.doubleToString(insertitemList.get(pos).getDiscountamount().doubleValue()));
        }else if (!insertitemList.get(pos).getDiscountpercent().equals("0.0%") && !insertitemList.get(pos).getDiscountpercent().equals("0")) {
            toggleSwitch.setChecked(true);
            discountunit.setText("%");
            String discountValue = insertitemList.get(pos).getDiscountpercent();
            // Cut the ".0%" suffix, or else the "%" alone, from the stored percent text
            if(discountValue.contains("%")) {
                // For example, "12.0%" becomes "12" and "5%" becomes "5"; a lone "%" is shown as
                // "0.0".
                if (discountValue.length() >= 2) {
                    discountValue = discountValue.substring(0, discountValue.length() - (discountValue.endsWith(".0%") ? 3 : 1));
                    if (discountValue.contains("%")) {
                        discountValue = discountValue.substring(0, discountValue.length() - 3);
                    }
                } else {
                    discountValue = "0.0";
                }
            }
            valueTextView.setText(discountValue);
        } else {

            toggleSwitch.setChecked(false);
            // The amount is shown with no decimals, e.g. 250.0 becomes "250".
            String discountamt = String.format("%.0f", insertitemList.get(pos).getDiscountamount());
            valueTextView.setText(discountamt);
        }
        // Read only now because the branches above may have flipped the switch after its first
        // setting.
        isPercent = toggleSwitch.isChecked();

        if (insertitemList.get(pos).getInventoryQty() == null) {
            qtyTextView.setText(String.valueOf(1));
        } else {
            qtyTextView.setText(POSUtil.NumberFormat(Double.valueOf(insertitemList.get(pos).getInventoryQty().toString())));
        }
        // Taken back from the field so that the buttons start from the quantity as displayed.
        totalQty =  Float.parseFloat(qtyTextView.getText().toString());

        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button, not checkedId, decides the status; the no-action button and
                // any unmatched state both give "none".
                if(order_add_radiobtn.isChecked())
                    orderstatus = "add";
                else if(order_cancel_radiobtn.isChecked())
                    orderstatus = "cancel";
                else orderstatus = "none";
            }
        });


        // Quantity never drops below 1. The buttons step totalQty rather than reading the field;
        // Save reads the field, so a typed quantity is kept.
        minuQtyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At a quantity of 1 or less the field is reset to "1" and totalQty is left
                // unchanged; e.g. 3 steps to 2, but 1 stays 1.
                if (qtyTextView.getText().toString() == "1")
                    qtyTextView.setText("1");
                else if (totalQty <= 1) {
                    qtyTextView.setText("1");
                } else {
                    totalQty = totalQty - 1f;
                    qtyTextView.setText(POSUtil.NumberFormat(Double.valueOf(totalQty.toString())));
                }

            }
        });


        addQtyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No upper limit; e.g. 2 becomes 3 and the field is reformatted from the new
                // value.
                totalQty = totalQty + 1f;
                qtyTextView.setText(POSUtil.NumberFormat(Double.valueOf(totalQty.toString())));
            }
        });

        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ItemDialogFragment.this.dismiss();
            }
        });


        // Switching changes only the unit label and isPercent; the number in the value field stays
        // and is read in the new unit at save.
        toggleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (toggleSwitch.isChecked() == false) {
                    isPercent = false;
                    discountunit.setText("MMK");
                } else {
                    isPercent = true;
                    discountunit.setText("%");
                }
            }
        });

        // Checking free of charge fills a full discount: "100" in percent mode, or the unit sale
        // price in amount mode. Unchecking empties the field, which save treats as no discount.
        checkboxfoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkboxfoc.isChecked()) {
                    if (isPercent)
                    {
                        // At save, 100 percent gives qty × price × 100/100, the whole line price.
                        valueTextView.setText("100");
                        isFoc = true;
                        checkboxfoc.setChecked(true);
                    }
                    else{
                        valueTextView.setText(item.getSalePrice().toString());
                        isFoc = true;
                        checkboxfoc.setChecked(true);
                    }
                }
                else{
                    valueTextView.setText("");
                    isFoc = false;
                    checkboxfoc.setChecked(false);
                }
            }
        });


        savebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An emptied field keeps the quantity the buttons last stepped to.
                if (qtyTextView.getText().length() > 0) {
                    totalQty = Float.parseFloat(qtyTextView.getText().toString());
                }

                // Percent mode derives the amount from the line total. For example, quantity 2 at
                // price 1500 with "10" gives 3000 × 0.10 = 300. The percent text is stored as
                // typed.
                if (isPercent) {
                    if (valueTextView.getText().length() > 0) {
                        discountPercent = valueTextView.getText().toString();
                        double percent = Double.parseDouble(discountPercent);
                        double totalprice = totalQty*insertitemList.get(pos).getSalePrice();
                        discountAmount = totalprice*(percent/100);
                    } else {

                        discountPercent ="0";
                        discountAmount = 0.0;
                    }
                } else {

                    if (valueTextView.getText().length() > 0) {
                        // Amount mode stores the typed value as the amount, with the percent reset
                        // to "0". Text that is not a number throws here.
                        discountAmount = Float.valueOf(valueTextView.getText().toString().trim());
                    } else {
                        discountAmount = Float.valueOf("0");
                    }
                    discountPercent ="0";
                }
                insertitemList.get(pos).setOrdrstatus(orderstatus);
                insertitemList.get(pos).setDiscountamount((float) discountAmount);
                insertitemList.get(pos).setDiscountpercent(discountPercent);
                // Discount id 0 is always stored after saving, so on reopening the line the
                // percent text and amount decide the mode (see above).
                insertitemList.get(pos).setDiscountid(0);
                // The remark goes into the stock description of the line, not into a separate
                // field.
                remark = remarkEditText.getText().toString();
                insertitemList.get(pos).setInventoryQty(totalQty);
                insertitemList.get(pos).setSalePrice(insertitemList.get(pos).getSalePrice());
                insertitemList.get(pos).setStockDescription(remark);
                insertitemList.get(pos).setFoc(isFoc);
                // The dialog is dismissed before the callback. The target fragment must implement
                // ActionDoneListener, or the cast below throws.
                ItemDialogFragment.this.dismiss();
                ((ActionDoneListener)getTargetFragment()).onActionDoneItem(insertitemList,addorderitemList,itemdiscount,pos);
            }
        });

    }


}
