/*
 * Two callbacks: onStartOfPassCode carries no data, while onEndOfPassCode receives the collected
 * string.
 */
package com.welmevia.passcode.interfaces;

public interface PasscodeListener {
    void onEndOfPassCode(String pass);
    void onStartOfPassCode();
}
