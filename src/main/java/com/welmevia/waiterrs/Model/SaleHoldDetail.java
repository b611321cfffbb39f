/*
 * Stores one held line's values. srNo, unit, unitID, isFOC and rowStatus have setters only, while
 * the other fields have both accessors. Nothing is validated or derived: each setter stores its
 * argument as given, and unset ints read 0 and the rest null.
 */
package com.welmevia.waiterrs.Model;

/**
 * One line of a held order, sent to and read back from the server inside SaleHold.
 */
public class SaleHoldDetail {
    // 0 until the server has stored the line.
    private int saleDetailID;
    private int srNo;
    private Stock stock;
    private Unit unit;
    private int unitID;
    private Float qty;
    private Float price;
    private int discountID;
    private String discountPercent;
    private Float discountAmount;
    // Free of charge.
    private Boolean isFOC;
    private String remark;
    // "save" for a new line, "update" for a changed one, "" otherwise.
    private String rowStatus;

    public int getSaleDetailID() {
        return saleDetailID;
    }

    public void setSaleDetailID(int saleDetailID) {
        this.saleDetailID = saleDetailID;
    }

    public void setSrNo(int srNo) {
        this.srNo = srNo;
    }

    public Stock getStock() {
        return stock;
    }

    /**
     * Keeps a reference to the caller's Stock, not a copy.
     */
    public void setStock(Stock stock) {
        this.stock = stock;
    }

    /**
     * unit and unitID are separate fields: setting one leaves the other as it was, so both need
     * setting if they are to agree.
     */
    public void setUnit(Unit unit) {
        this.unit = unit;
    }

    public void setUnitID(int unitID) {
        this.unitID = unitID;
    }

    /**
     * Returns the Float wrapper, which is null until set, so multiplying qty by getPrice directly
     * throws NullPointerException then.
     */
    public Float getQty() {
        return qty;
    }

    public void setQty(Float qty) {
        this.qty = qty;
    }

    public Float getPrice() {
        return price;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    public int getDiscountID() {
        return discountID;
    }

    public void setDiscountID(int discountID) {
        this.discountID = discountID;
    }

    public String getDiscountPercent() {
        return discountPercent;
    }

    public void setDiscountPercent(String discountPercent) {
        this.discountPercent = discountPercent;
    }

    public Float getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(Float discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setFOC(Boolean foc) {
        this.isFOC = foc;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Stored as given; the class does not check it against the values the field comment lists.
     */
    public void setRowStatus(String rowStatus) {
        this.rowStatus = rowStatus;
    }
}
