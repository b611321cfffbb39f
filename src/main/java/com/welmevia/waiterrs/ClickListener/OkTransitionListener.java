/*
 * One callback that takes no arguments and returns nothing.
 */
package com.welmevia.waiterrs.ClickListener;

public interface OkTransitionListener {
    void onClick();
}
