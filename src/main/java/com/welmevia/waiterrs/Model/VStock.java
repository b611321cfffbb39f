package com.welmevia.waiterrs.Model;

import java.io.Serializable;

/**
 * A stock item as the server lists it (MasterData.lstVStock) and t_setup_stock keeps it. The
 * order screen also uses one per order line: the line's quantity is in inventoryQty and its
 * discount, free-of-charge flag and state in the fields below it. Serializable: the order lines
 * go to the dialogs in a Bundle.
 */
public class VStock implements Serializable {
    private int stockID;
    private String stockCode;
    private String stockName;
    private String barcode;
    private String stockDescription;
    private String photoName;
    private int categoryID;
    private String categoryName;
    private int unitID;
    private String unitName;
    private Float purchasePrice;
    private Float salePrice;
    private Float reorderQty;
    private Float inventoryQty;
    private String status;
    private Boolean isActive;
    // The order-line fields. The server sends none of them.
    private int saledetailid;
    private int discountid;
    private String discountpercent;
    private Float discountamount;
    // Free of charge; null until the line's dialog or payment sets it.
    private Boolean isFoc;
    private String ordrstatus;
    private String rowStatus;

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

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public int getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(int categoryID) {
        this.categoryID = categoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getUnitID() {
        return unitID;
    }

    public void setUnitID(int unitID) {
        this.unitID = unitID;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public Float getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(Float purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public Float getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(Float salePrice) {
        this.salePrice = salePrice;
    }

    public Float getReorderQty() {
        return reorderQty;
    }

    public void setReorderQty(Float reorderQty) {
        this.reorderQty = reorderQty;
    }

    public Float getInventoryQty() {
        return inventoryQty;
    }

    public void setInventoryQty(Float inventoryQty) {
        this.inventoryQty = inventoryQty;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Boolean getActive() {
        return isActive;
    }

    public void setActive(Boolean active) {
        this.isActive = active;
    }

    public int getSaledetailid() {
        return saledetailid;
    }

    public void setSaledetailid(int saledetailid) {
        this.saledetailid = saledetailid;
    }

    public int getDiscountid() {
        return discountid;
    }

    public void setDiscountid(int discountid) {
        this.discountid = discountid;
    }

    public String getDiscountpercent() {
        return discountpercent;
    }

    public void setDiscountpercent(String discountpercent) {
        this.discountpercent = discountpercent;
    }

    public Float getDiscountamount() {
        return discountamount;
    }

    public void setDiscountamount(Float discountamount) {
        this.discountamount = discountamount;
    }

    public Boolean getFoc() {
        return isFoc;
    }

    public void setFoc(Boolean foc) {
        this.isFoc = foc;
    }

    public String getOrdrstatus() {
        return ordrstatus;
    }

    public void setOrdrstatus(String ordrstatus) {
        this.ordrstatus = ordrstatus;
    }

    public String getRowStatus() {
        return rowStatus;
    }

    public void setRowStatus(String rowStatus) {
        this.rowStatus = rowStatus;
    }
}
