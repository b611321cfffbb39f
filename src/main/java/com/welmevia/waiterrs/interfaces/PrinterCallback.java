package com.welmevia.waiterrs.interfaces;

/**
 * Event listener for printer
 */
public interface PrinterCallback {
    /**
     * getResult reads a String back, and onReturnString pushes one to the listener.
     */
    String getResult();

    void onReturnString(String result);
}
