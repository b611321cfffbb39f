package com.welmevia.waiterrs.interfaces;

import android.view.View;

/**
 * Event listener for dialog
 */
public interface ClickListenerdeliveryDialog {
    /**
     * Passes the clicked view along with the sId string given by the caller.
     */
    void onClick(View view, String sId);
}
