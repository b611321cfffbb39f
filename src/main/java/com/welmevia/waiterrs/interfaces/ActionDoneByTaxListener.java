package com.welmevia.waiterrs.interfaces;

import com.welmevia.waiterrs.Model.Tax;

/**
 * Event Listner for Taxs data
 */

public interface ActionDoneByTaxListener {
    /**
     * Called with the Tax object the finished action applies to.
     */
    void onActionDoneByTax(Tax tax);
}
