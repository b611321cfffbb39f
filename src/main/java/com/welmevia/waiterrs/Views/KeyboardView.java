/*
 * A numeric keypad view that inflates its own layout and types into the received-amount field.
 * Keys tagged "number_button" append their label, and the delete and clear keys edit that same
 * field. The print key forwards to an OkTransitionListener that the host must set first.
 * getInputText hands back the typed text.
 */
package com.welmevia.waiterrs.Views;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;

import com.welmevia.waiterrs.ClickListener.OkTransitionListener;
import com.welmevia.waiterrs.R;

/**
 * The view registers itself as the click listener for every key, so one onClick handles them all.
 */
public class KeyboardView extends FrameLayout implements View.OnClickListener{

    private TextView receivedAmtEditText;
    private TextView changeAmtEditText;
    private TextView receivedAmtEditText2;
    private OkTransitionListener okTransitionListener;

    public OkTransitionListener getOkTransitionListener() {
        return okTransitionListener;
    }

    public void setOkTransitionListener(OkTransitionListener okTransitionListener) {
        this.okTransitionListener = okTransitionListener;
    }

    public KeyboardView(Context context) {
        super(context);
        init();
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Each constructor calls this, so the layout is inflated with this FrameLayout as its parent
     * before the keys are looked up.
     */
    private void init() {
        inflate(getContext(), R.layout.calculator_layout, this);
        initViews();
    }

    private void initViews(){
        receivedAmtEditText = $(R.id.paid_amt_editText);
        changeAmtEditText = $(R.id.change_amount_editText);

        $(R.id.key_0).setOnClickListener(this);
        $(R.id.key_1).setOnClickListener(this);
        $(R.id.key_2).setOnClickListener(this);
        $(R.id.key_3).setOnClickListener(this);
        $(R.id.key_4).setOnClickListener(this);
        $(R.id.key_5).setOnClickListener(this);
        $(R.id.key_6).setOnClickListener(this);
        $(R.id.key_7).setOnClickListener(this);
        $(R.id.key_8).setOnClickListener(this);
        $(R.id.key_9).setOnClickListener(this);

        $(R.id.key_clear).setOnClickListener(this);
        $(R.id.key_delete).setOnClickListener(this);


        $(R.id.done_button).setOnClickListener(this);
        $(R.id.print_button).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // A digit key is known by its "number_button" tag rather than by its id, so any tagged
        // TextView appends its label and skips the id checks.
        if (view.getTag() != null) {
            Object buttonType = view.getTag();
            if ("number_button".equals(buttonType)) {
                receivedAmtEditText.append( ((TextView) view).getText());
                return;
            }
        }

        int id = view.getId();
        if (id == R.id.key_delete) {
            // The cast needs the received field to hold an editable buffer, as an EditText does.
            // On an empty field nothing is deleted.
            Editable editable = (Editable) receivedAmtEditText.getText();
            int charCount = editable.length();
            if (charCount > 0) {
                editable.delete(charCount - 1, charCount);
            }
        } else if (id == R.id.key_clear) {
            receivedAmtEditText.setText("");
        } else if (id == R.id.print_button) {
            // No null check: the print key throws unless setOkTransitionListener was called.
            okTransitionListener.onClick();
        }
    }

    public String getInputText(){
        return receivedAmtEditText.getText().toString();
    }




    /**
     * Shorthand for findViewById that returns the view already typed to the caller's variable.
     */
    protected <T extends View> T $( @IdRes final int id) {

        return super.findViewById(id);
    }



}
