/*
 * Plain data holder for one sale: identifying fields, a table, user and discount reference,
 * monetary totals, a remark and type, the lists of detail and tax lines, and two lists of integer
 * IDs. It has no logic, and every getter returns the stored field itself. A list obtained from a
 * getter is therefore the same object the sale holds, and changes to it show through. Reference
 * fields, including the boxed Float totals and all four lists, stay null until their setters run,
 * while saleID, cover and discountID default to 0.
 */
package com.welmevia.waiterrs.Model;

import java.util.List;

public class Sale {
    private int saleID;
    private String saleInvNo;
    /**
     * Dates are kept as Strings with no format enforced here.
     */
    private String saleDate;
    /**
     * Held as object references; the setters store the caller's objects without copying them.
     */
    private Table table;
    private int cover;
    private User user;
    private Discount discount;
    /**
     * Kept separately from discount; no code here keeps this ID in step with that object's own
     * data.
     */
    private int discountID;
    /**
     * Stored as a String while the discount amount is a Float, so callers must parse it before
     * arithmetic.
     */
    private String discountPercent;
    /**
     * Boxed Floats start null, and unboxing a null one in float arithmetic throws
     * NullPointerException; no total is computed from the others here.
     */
    private Float discountAmount;
    private Float totalTaxAmount;
    private Float total;
    private Float netAmount;
    private Float paidAmount;
    private Float changeAmount;
    private Float balance;
    private String remark;
    private String saleType;
    private List<SaleDetail> lstSaleDetail;
    private List<SaleTax> lstSaleTax;
    /**
     * Integer ID lists separate from the detail and tax lists; the class does not link their
     * entries to either.
     */
    private List<Integer> lstDeletedDetailID;
    private List<Integer> lstDeletedSaleTaxID;

    public int getSaleID() {
        return saleID;
    }

    public void setSaleID(int saleID) {
        this.saleID = saleID;
    }

    public String getSaleInvNo() {
        return saleInvNo;
    }

    public void setSaleInvNo(String saleInvNo) {
        this.saleInvNo = saleInvNo;
    }

    public String getSaleDate() {
        return saleDate;
    }

    public void setSaleDate(String saleDate) {
        this.saleDate = saleDate;
    }

    public Table getTable() {
        return table;
    }

    public void setTable(Table table) {
        this.table = table;
    }

    public int getCover() {
        return cover;
    }

    public void setCover(int cover) {
        this.cover = cover;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Discount getDiscount() {
        return discount;
    }

    public void setDiscount(Discount discount) {
        this.discount = discount;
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

    public Float getTotalTaxAmount() {
        return totalTaxAmount;
    }

    public void setTotalTaxAmount(Float totalTaxAmount) {
        this.totalTaxAmount = totalTaxAmount;
    }

    public Float getTotal() {
        return total;
    }

    public void setTotal(Float total) {
        this.total = total;
    }

    public Float getNetAmount() {
        return netAmount;
    }

    public void setNetAmount(Float netAmount) {
        this.netAmount = netAmount;
    }

    public Float getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(Float paidAmount) {
        this.paidAmount = paidAmount;
    }

    public Float getChangeAmount() {
        return changeAmount;
    }

    public void setChangeAmount(Float changeAmount) {
        this.changeAmount = changeAmount;
    }

    public Float getBalance() {
        return balance;
    }

    public void setBalance(Float balance) {
        this.balance = balance;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<SaleDetail> getLstSaleDetail() {
        return lstSaleDetail;
    }

    public void setLstSaleDetail(List<SaleDetail> lstSaleDetail) {
        this.lstSaleDetail = lstSaleDetail;
    }

    public List<SaleTax> getLstSaleTax() {
        return lstSaleTax;
    }

    public void setLstSaleTax(List<SaleTax> lstSaleTax) {
        this.lstSaleTax = lstSaleTax;
    }

    public List<Integer> getLstDeletedDetailID() {
        return lstDeletedDetailID;
    }

    public void setLstDeletedDetailID(List<Integer> lstDeletedDetailID) {
        this.lstDeletedDetailID = lstDeletedDetailID;
    }

    public List<Integer> getLstDeletedSaleTaxID() {
        return lstDeletedSaleTaxID;
    }

    public void setLstDeletedSaleTaxID(List<Integer> lstDeletedSaleTaxID) {
        this.lstDeletedSaleTaxID = lstDeletedSaleTaxID;
    }

    public String getSaleType() {
        return saleType;
    }

    public void setSaleType(String saleType) {
        this.saleType = saleType;
    }
}
