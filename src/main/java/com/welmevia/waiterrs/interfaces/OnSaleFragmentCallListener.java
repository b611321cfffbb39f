/*
 * Two overloads of onSaleFragmentCalled: one without data, one carrying a Sale.
 */
package com.welmevia.waiterrs.interfaces;

import com.welmevia.waiterrs.Model.Sale;

public interface OnSaleFragmentCallListener {
    void onSaleFragmentCalled();

    void onSaleFragmentCalled(Sale sale);
}
