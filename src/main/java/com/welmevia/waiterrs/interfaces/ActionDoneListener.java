package com.welmevia.waiterrs.interfaces;

import com.welmevia.waiterrs.Model.Discount;

/**
 * Event Listner for Discounts data
 */

public interface ActionDoneListener {
    /**
     * Called with the Discount object the finished action applies to.
     */
    void onActionDone(Discount discount);
}
