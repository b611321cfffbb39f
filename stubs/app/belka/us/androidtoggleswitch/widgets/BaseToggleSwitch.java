package belka.us.androidtoggleswitch.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the base class of the Android Toggle Switch library (belka.us, not on Maven
 * Central): a row of two positions, one checked at a time, 0 at the start. The only user,
 * DiscountDialogFragment, reads 0 as a fixed amount and 1 as a percentage, hence the labels.
 */
public class BaseToggleSwitch extends LinearLayout {
    private static final String[] LABELS = {"Amount", "%"};
    private final TextView[] toggles = new TextView[LABELS.length];
    private int checkedPosition = 0;
    private OnToggleSwitchChangeListener listener;

    public interface OnToggleSwitchChangeListener {
        void onToggleSwitchChangeListener(int position, boolean isChecked);
    }

    public BaseToggleSwitch(Context context) {
        this(context, null);
    }

    public BaseToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < LABELS.length; i++) {
            final int position = i;
            toggles[i] = new TextView(context);
            toggles[i].setText(LABELS[i]);
            toggles[i].setGravity(Gravity.CENTER);
            toggles[i].setPadding(padding, padding, padding, padding);
            toggles[i].setOnClickListener(v -> check(position));
            addView(toggles[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        showChecked();
    }

    /**
     * A tap on the position already checked changes nothing and calls no listener.
     */
    private void check(int position) {
        if (position == checkedPosition) return;
        checkedPosition = position;
        showChecked();
        if (listener != null) listener.onToggleSwitchChangeListener(position, true);
    }

    private void showChecked() {
        for (int i = 0; i < toggles.length; i++) {
            boolean checked = i == checkedPosition;
            toggles[i].setBackgroundColor(checked ? Color.parseColor("#1976D2") : Color.parseColor("#E0E0E0"));
            toggles[i].setTextColor(checked ? Color.WHITE : Color.parseColor("#212121"));
        }
    }

    public int getCheckedTogglePosition() {
        return checkedPosition;
    }

    public void setOnToggleSwitchChangeListener(OnToggleSwitchChangeListener listener) {
        this.listener = listener;
    }
}
