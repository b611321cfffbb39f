/*
 * Two callbacks for implementers: one carries no data, the other passes a SaleDetail.
 */
package com.welmevia.waiterrs.interfaces;

import com.welmevia.waiterrs.Model.SaleDetail;

/**
 * Event listener for Payment fragments
 */

public interface OnPaymentFragmentCallListener {
    void onSaleFragmentFromPayment();

    void onPaymnentFragmentCalled(SaleDetail saleDetail);
}
