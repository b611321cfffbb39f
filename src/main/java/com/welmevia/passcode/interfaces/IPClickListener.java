/*
 * Single-method callback: implementers supply onClick, which takes no arguments and returns
 * nothing.
 */
package com.welmevia.passcode.interfaces;

public interface IPClickListener {
    void onClick();
}
