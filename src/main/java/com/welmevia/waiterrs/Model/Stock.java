/*
 * Holds a stock item's values. Most fields have a getter and a setter, but salePrice, inventoryQty
 * and status have setters only, and unit has a getter only. Each accessor passes the value through
 * unchanged with no checks; unset ints read 0 and the rest null.
 */
package com.welmevia.waiterrs.Model;

/**
 * The stock item inside a sale or hold line. unit has no setter: the server fills it when it
 * sends a held order back.
 */
public class Stock {
    private int stockID;
    private String stockCode;
    private String stockName;
    private String barcode;
    private String stockDescription;
    private Category category;
    private Unit unit;
    private Float purchasePrice;
    private Float salePrice;
    private Float reorderQty;
    private Float inventoryQty;
    private String status;
    private Boolean isActive;

    public int getStockID() {
        return stockID;
    }

    public void setStockID(int stockID) {
        this.stockID = stockID;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getStockDescription() {
        return stockDescription;
    }

    public void setStockDescription(String stockDescription) {
        this.stockDescription = stockDescription;
    }

    public Category getCategory() {
        return category;
    }

    /**
     * Stores the caller's Category object itself, so later changes to it show through getCategory.
     */
    public void setCategory(Category category) {
        this.category = category;
    }

    /**
     * Returns null until the field is filled by reflection, since no method here sets it.
     */
    public Unit getUnit() {
        return unit;
    }

    public Float getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(Float purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    /**
     * salePrice has no getter, so code outside the class cannot read back what this sets except by
     * reflection.
     */
    public void setSalePrice(Float salePrice) {
        this.salePrice = salePrice;
    }

    public Float getReorderQty() {
        return reorderQty;
    }

    public void setReorderQty(Float reorderQty) {
        this.reorderQty = reorderQty;
    }

    public void setInventoryQty(Float inventoryQty) {
        this.inventoryQty = inventoryQty;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns a Boolean that is null until set; unboxing it into a boolean then throws
     * NullPointerException.
     */
    public Boolean getActive() {
        return isActive;
    }

    public void setActive(Boolean active) {
        this.isActive = active;
    }
}
