package belka.us.androidtoggleswitch.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the Android Toggle Switch library's ToggleSwitch (belka.us, not on Maven Central):
 * the two-position toggle of BaseToggleSwitch, under the name the layouts use.
 */
public class ToggleSwitch extends BaseToggleSwitch {

    public ToggleSwitch(Context context) {
        super(context);
    }

    public ToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
