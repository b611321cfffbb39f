package com.welmevia.waiterrs.interfaces;

/**
 * Event Listner for fragments
 */
public interface ClickListener {
    /**
     * The interface does not bound pos, so implementers must check its range.
     */
    void onClick(int pos);
}
