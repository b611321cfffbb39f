/*
 * Collects one sale line's values through setters only. The class never reads them back, so they
 * leave it only by reflection, and fields never set stay 0 or null.
 */
package com.welmevia.waiterrs.Model;

/**
 * One line of a finished sale, sent inside Sale to the server. Only written.
 */
public class SaleDetail {
    private int srNo;
    /**
     * Holds a reference to the caller's Stock, so changes made to that object after setStock still
     * show here.
     */
    private Stock stock;
    private int unitID;
    private Float qty;
    private Float price;
    private int discountID;
    private String discountPercent;
    private Float discountAmount;
    // Free of charge.
    private Boolean isFOC;
    private String remark;

    public void setSrNo(int srNo) {
        this.srNo = srNo;
    }

    public void setStock(Stock stock) {
        this.stock = stock;
    }

    public void setUnitID(int unitID) {
        this.unitID = unitID;
    }

    public void setQty(Float qty) {
        this.qty = qty;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    public void setDiscountID(int discountID) {
        this.discountID = discountID;
    }

    /**
     * discountPercent is a String and discountAmount a Float; the two are stored independently,
     * and nothing here keeps them consistent.
     */
    public void setDiscountPercent(String discountPercent) {
        this.discountPercent = discountPercent;
    }

    public void setDiscountAmount(Float discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setFOC(Boolean foc) {
        this.isFOC = foc;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
