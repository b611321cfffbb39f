/*
 * Holds one tax line of a held sale, with the same fields and accessors as SaleTax. It points at
 * the sale by saleID and at a tax by taxID, and carries its own percent and amount.
 */
package com.welmevia.waiterrs.Model;

public class SaleHoldTax {
    private int saleTaxID;
    private int saleID;
    private int taxID;
    private Float taxPercent;
    private Float taxAmount;
    /**
     * Boxed Booleans start null; using one directly in a condition before it is set throws
     * NullPointerException.
     */
    private Boolean isInclusive;
    /**
     * Free-form String; no set of allowed values is enforced here.
     */
    private String rowStatus;
    private Boolean isDeleted;

    public int getSaleTaxID() {
        return saleTaxID;
    }

    public void setSaleTaxID(int saleTaxID) {
        this.saleTaxID = saleTaxID;
    }

    public int getSaleID() {
        return saleID;
    }

    public void setSaleID(int saleID) {
        this.saleID = saleID;
    }

    public int getTaxID() {
        return taxID;
    }

    public void setTaxID(int taxID) {
        this.taxID = taxID;
    }

    public Float getTaxPercent() {
        return taxPercent;
    }

    public void setTaxPercent(Float taxPercent) {
        this.taxPercent = taxPercent;
    }

    public Float getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(Float taxAmount) {
        this.taxAmount = taxAmount;
    }

    public Boolean getInclusive() {
        return isInclusive;
    }

    public void setInclusive(Boolean inclusive) {
        isInclusive = inclusive;
    }

    public String getRowStatus() {
        return rowStatus;
    }

    public void setRowStatus(String rowStatus) {
        this.rowStatus = rowStatus;
    }

    public Boolean getDeleted() {
        return isDeleted;
    }

    public void setDeleted(Boolean deleted) {
        isDeleted = deleted;
    }
}
