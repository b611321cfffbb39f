/*
 * Holds one tax line of a sale: the owning sale's ID, the tax's ID, the percent and amount
 * recorded for that line, an inclusive flag, a row status and a deleted flag, all settable with no
 * validation.
 */
package com.welmevia.waiterrs.Model;

public class SaleTax {
    private int saleTaxID;
    private int saleID;
    private int taxID;
    /**
     * Percent and amount are stored independently; nothing here derives one from the other.
     */
    private Float taxPercent;
    private Float taxAmount;
    /**
     * Null until set, so unboxing in a condition throws NullPointerException.
     */
    private Boolean isInclusive;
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
