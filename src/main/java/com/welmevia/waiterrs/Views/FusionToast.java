/*
 * Shows short toasts centred on screen, using a custom layout whose background marks an error or a
 * success. Each of the three overloads inflates R.layout.toast, sets the background and message,
 * and shows it at once. One overload picks fixed text from the type, one always shows a fixed
 * error message, and one shows text from the caller.
 */
package com.welmevia.waiterrs.Views;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welmevia.waiterrs.R;

public class FusionToast {


    /**
     * Any type other than ERROR, null included, gets the success background and the text
     * "Success".
     */
    public static void toast(Context c, TOAST_TYPE type) {
        Toast toast = new Toast(c);
        LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View toastView = inflater.inflate(R.layout.toast, null);
        // Combining both centre flags with zero offsets puts the toast in the middle of the
        // screen.
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
        TextView message = toastView.findViewById(R.id.message);
        if (type == TOAST_TYPE.ERROR) {
            toastView.setBackgroundResource(R.drawable.toast_error);
            message.setText("Error");
        } else {
            toastView.setBackgroundResource(R.drawable.toast_success);
            message.setText("Success");
        }
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Always uses the error background with a fixed message.
     */
    public static void toast(Context c) {
        Toast toast = new Toast(c);
        LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View toastView = inflater.inflate(R.layout.toast, null);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
        TextView message = toastView.findViewById(R.id.message);
        toastView.setBackgroundResource(R.drawable.toast_error);
        message.setText("License Expired.");
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * The error argument is shown as the message for either type; the type only selects the
     * background.
     */
    public static void toast(Context c, TOAST_TYPE type, String error) {
        Toast toast = new Toast(c);
        LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View toastView = inflater.inflate(R.layout.toast, null);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
        TextView message = toastView.findViewById(R.id.message);
        if (type == TOAST_TYPE.ERROR) {
            toastView.setBackgroundResource(R.drawable.toast_error);

        } else {
            toastView.setBackgroundResource(R.drawable.toast_success);
        }
        message.setText(error);
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Selects the background and, in the two-argument overload, the message text.
     */
    public enum TOAST_TYPE {
        ERROR, SUCCESS
    }
}
