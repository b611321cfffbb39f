package com.welmevia.passcode;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.welmevia.passcode.interfaces.ChangeUserClickListener;
import com.welmevia.passcode.interfaces.IPClickListener;
import com.welmevia.passcode.interfaces.PasscodeListener;
import com.welmevia.passcode.interfaces.SyncClickListener;
import com.welmevia.waiterrs.R;

/**
 * The passcode screen's view: inflates R.layout.passcode_view (user name and role, four dots, a
 * digit keypad, the change-user, sync and server-IP controls). It calls onStartOfPassCode on the
 * first digit and onEndOfPassCode with the code once 4 digits are in; the controls call the
 * listeners set on it. The keypad keys are Buttons made here, each tagged with its digit, the
 * delete key with "delete".
 */
public class Passcode extends FrameLayout {
    private static final int LENGTH = 4;
    private static final String DELETE = "delete";
    private static final String[][] KEYS = {
            {"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"", "0", DELETE}};

    private final StringBuilder input = new StringBuilder();
    private final View[] dots = new View[LENGTH];
    private PasscodeListener passcodeListener;
    private ChangeUserClickListener changeUserClickListener;
    private SyncClickListener syncClickListener;
    private IPClickListener ipClickListener;

    public Passcode(Context context) {
        this(context, null);
    }

    public Passcode(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.passcode_view, this, true);
        findViewById(R.id.change_user_btn).setOnClickListener(v -> {
            if (changeUserClickListener != null) changeUserClickListener.onClick();
        });
        // PasscodeActivity also "presses" this one itself (callOnClick) after saving a new IP.
        findViewById(R.id.sync_data_btn).setOnClickListener(v -> {
            if (syncClickListener != null) syncClickListener.onClick();
        });
        findViewById(R.id.server_ip_btn).setOnClickListener(v -> {
            if (ipClickListener != null) ipClickListener.onClick();
        });
        LinearLayout dotRow = findViewById(R.id.passcode_dots);
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < LENGTH; i++) {
            dots[i] = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            dotRow.addView(dots[i], params);
        }
        LinearLayout keypad = findViewById(R.id.passcode_keypad);
        for (String[] keys : KEYS) {
            LinearLayout row = new LinearLayout(context);
            for (String key : keys) {
                Button button = new Button(context);
                button.setText(DELETE.equals(key) ? "Del" : key);
                button.setTag(key);
                // The blank key only keeps the grid even.
                button.setVisibility(key.isEmpty() ? INVISIBLE : VISIBLE);
                button.setOnClickListener(v -> onKey((String) v.getTag()));
                row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            keypad.addView(row);
        }
        showDots();
    }

    private void onKey(String key) {
        if (DELETE.equals(key)) {
            if (input.length() > 0) input.deleteCharAt(input.length() - 1);
        } else if (input.length() < LENGTH) {
            if (input.length() == 0 && passcodeListener != null) passcodeListener.onStartOfPassCode();
            input.append(key);
            // The listener clears the input itself (clearInput) when the code is wrong.
            if (input.length() == LENGTH && passcodeListener != null) {
                passcodeListener.onEndOfPassCode(input.toString());
            }
        }
        showDots();
    }

    /**
     * A filled dot for each digit typed, a ring for the rest.
     */
    private void showDots() {
        for (int i = 0; i < LENGTH; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setStroke(3, Color.DKGRAY);
            dot.setColor(i < input.length() ? Color.DKGRAY : Color.TRANSPARENT);
            dots[i].setBackground(dot);
        }
    }

    public void clearInput() {
        input.setLength(0);
        showDots();
    }

    /**
     * The login itself goes on with the server; the pad is emptied so that it is blank when the
     * screen is seen again.
     */
    public void loginPasscodeSuccess() {
        clearInput();
    }

    public void setPasscodeListener(PasscodeListener passcodeListener) {
        this.passcodeListener = passcodeListener;
    }

    public void setChangeUserClickListener(ChangeUserClickListener changeUserClickListener) {
        this.changeUserClickListener = changeUserClickListener;
    }

    public void setSyncClickListener(SyncClickListener syncClickListener) {
        this.syncClickListener = syncClickListener;
    }

    public void setIpClickListener(IPClickListener ipClickListener) {
        this.ipClickListener = ipClickListener;
    }
}
