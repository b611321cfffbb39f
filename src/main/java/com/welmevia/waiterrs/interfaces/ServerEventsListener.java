/*
 * One no-argument callback, onCriticalError, that implementers run when signalled.
 */
package com.welmevia.waiterrs.interfaces;

public interface ServerEventsListener {
    void onCriticalError();
}
