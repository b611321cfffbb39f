/*
 * Shows a dialog for choosing a discount from the stored ones or typing a custom amount, with a
 * toggle that switches between fixed-amount and percent discounts, and passes the result to the
 * target fragment. onCreateDialog builds an AlertDialog from the layout, reads a "discount"
 * parcelable from the arguments, and lists the fixed-amount discounts through setDiscountList. A
 * toggle change reloads the list for the chosen unit. Tapping a row copies its amount into
 * valueTextView and makes that row the current discount. Save completes the discount and hands it
 * to the target fragment's ActionDoneListener.
 */
package com.welmevia.waiterrs.Views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belka.us.androidtoggleswitch.widgets.BaseToggleSwitch;
import belka.us.androidtoggleswitch.widgets.ToggleSwitch;

import com.welmevia.waiterrs.Adapters.RVAdapterForDiscountMD;
import com.welmevia.waiterrs.ClickListener.ActionDoneListener;
import com.welmevia.waiterrs.ClickListener.ClickListener;
import com.welmevia.waiterrs.Database.DAO.DiscountDAO;
import com.welmevia.waiterrs.Model.Discount;
import com.welmevia.waiterrs.R;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class DiscountDialogFragment extends DialogFragment {
    /**
     * Arguments key that newInstance stores the title under.
     */
    private static final String ARG_TITLE = "title";
    private TextView titleTextView, valueTextView;
    private Button saveButton, cancelButton;
    private RecyclerView recyclerView;
    private ToggleSwitch toggleSwitch;
    /**
     * The current choice: taken from the arguments, then replaced by row taps and by Save for a
     * custom discount. setDiscountList reads its id, so it must be set before that method runs.
     */
    private Discount discount;
    private List<Discount> discountList, newDiscountList;
    private RVAdapterForDiscountMD rvAdapterForDiscountMD;
    /**
     * Tracks the toggle: position 0 is a fixed amount, any other position is percent.
     */
    private boolean isPercent = false;
    private Context context;

    /**
     * Stores only the title; a caller that needs a starting discount must add a "discount"
     * parcelable to the arguments.
     */
    public static DiscountDialogFragment newInstance(String title) {
        DiscountDialogFragment fragment = new DiscountDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog returned is the AlertDialog built below, not the one from super.
        super.onCreateDialog(savedInstanceState);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Views are inflated here rather than in onCreateView because the AlertDialog hosts them.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_discount_selection_dialog, null);
        valueTextView = view.findViewById(R.id.value_text_view);
        saveButton = view.findViewById(R.id.button);
        recyclerView = view.findViewById(R.id.recycler_view);
        context = getContext();
        titleTextView = view.findViewById(R.id.title_text_view);
        cancelButton = view.findViewById(R.id.cancel_btn);
        toggleSwitch = view.findViewById(R.id.toggle_btn);
        clickListeners();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Must come before setDiscountList, which passes this discount's id to the adapter.
            discount = bundle.getParcelable("discount");
        }
        // The first list shows fixed-amount discounts, matching isPercent's initial false.
        setDiscountList(false);
        setListeners();
        builder.setView(view);
        return builder.create();
    }

    /**
     * Creates a new DAO on each call and also overwrites the discountList field with the result.
     */
    private List<Discount> getAllDiscounts() {
        DiscountDAO discountDAO = new DiscountDAO(context);
        discountList = discountDAO.getAllDiscount();
        return discountList;
    }

    private void clickListeners() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    private void setListeners() {
        toggleSwitch.setOnToggleSwitchChangeListener(new BaseToggleSwitch.OnToggleSwitchChangeListener() {
            @Override
            public void onToggleSwitchChangeListener(int position, boolean isChecked) {
                // Uses the switch's checked position rather than the position argument; only
                // position 0 also turns the switch background red.
                if (toggleSwitch.getCheckedTogglePosition() == 0) {
                    isPercent = false;
                    setDiscountList(false);
                    toggleSwitch.setBackgroundColor(Color.RED);
                } else {
                    isPercent = true;
                    setDiscountList(true);
                }
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Id 0 marks a custom discount. Its amount is parsed from valueTextView; an empty
                // value (no discount picked) saves 0.
                if (discount.getId() == 0) {
                    // Float.valueOf turns "12.5" into 12.5f and throws NumberFormatException on
                    // text that is not a number.
                    float amount = valueTextView.getText().length() > 0 ? Float.valueOf(valueTextView.getText().toString()) : 0f;
                    if (isPercent) {
                        discount = new Discount(0, "custom", amount, true);
                    } else {
                        discount = new Discount(0, "custom", amount, false);
                    }
                    // The new custom discount gets the unit label "%" or "MMK" to match the
                    // toggle.
                    if (isPercent) {
                        discount.setPercent(true);
                        discount.setType("%");
                    } else {
                        discount.setPercent(false);
                        discount.setType("MMK");
                    }
                }

                // Percent flag and type follow the discount's own flag, so a picked stored discount
                // keeps its unit ("%" or "MMK") even if the switch was flipped after the pick.
                if (discount.getPercent()) {
                    discount.setPercent(true);
                    discount.setType("%");
                } else {
                    discount.setPercent(false);
                    discount.setType("MMK");
                }

                // getTargetFragment must return a fragment that implements ActionDoneListener, or
                // the cast or the call fails; the dialog stays open after the call.
                ActionDoneListener actionDoneListener = (ActionDoneListener) getTargetFragment();
                actionDoneListener.onActionDone(discount);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Hides the keyboard using valueTextView's window token before the dialog goes.
        InputMethodManager imm = (InputMethodManager) valueTextView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(valueTextView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        super.onDismiss(dialog);
    }

    /**
     * Reads all discounts from DiscountDAO on every call and keeps only those whose percent flag
     * equals percent. The adapter and its click listener are replaced each time.
     */
    public void setDiscountList(boolean percent) {
        discountList = new ArrayList<>();
        newDiscountList = new ArrayList<>();
        discountList = getAllDiscounts();
        for (int i = 0; i < discountList.size(); i++) {
                if (discountList.get(i).getPercent() == false && percent == false) {
                    // Rows are new Discount objects carrying only id, name, amount and the percent
                    // flag. For example, with a fixed 500 and a 10% discount stored, percent false
                    // lists only the 500 copy.
                    newDiscountList.add(new Discount(discountList.get(i).getId(), discountList.get(i).getName(), discountList.get(i).getAmount(), false));
                } else if (discountList.get(i).getPercent() == true && percent == true) {
                    newDiscountList.add(new Discount(discountList.get(i).getId(), discountList.get(i).getName(), discountList.get(i).getAmount(), true));
                }


        }
        // The adapter also gets the current discount's id.
        rvAdapterForDiscountMD = new RVAdapterForDiscountMD(newDiscountList, discount.getId());
        recyclerView.setAdapter(rvAdapterForDiscountMD);
        rvAdapterForDiscountMD.setmItemClickListener(new ClickListener() {
            @Override
            public void onClick(int position) {
                // A float concatenated with "" prints in Java's float format, so 500 shows as
                // "500.0".
                valueTextView.setText(newDiscountList.get(position).getAmount() + "");
                // The picked copy becomes the current discount, so Save skips the custom branch
                // unless its id is 0.
                discount = newDiscountList.get(position);
            }
        });

    }
}
