package com.welmevia.waiterrs.interfaces;

/**
 * Event listen for fragment onResume
 */

public interface FragmentEventsListener {
    /**
     * Carries no arguments, so listeners must read any state they need themselves.
     */
    void onResumeFragment();
}
