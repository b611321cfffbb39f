/*
 * Declares a no-argument onClick callback for implementers to run when the caller signals.
 */
package com.welmevia.passcode.interfaces;

public interface LanguageCheckedChangedListener {
    void onClick();
}
