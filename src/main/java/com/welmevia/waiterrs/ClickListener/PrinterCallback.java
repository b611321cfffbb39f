/*
 * Callback pair: one method takes a result string, the other returns one.
 */
package com.welmevia.waiterrs.ClickListener;

public interface PrinterCallback {
    public void onReturnString(String result);
    public String getResult();
}
