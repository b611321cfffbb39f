/*
 * Data holder shaped like Sale field for field, except that its line and tax lists hold
 * SaleHoldDetail and SaleHoldTax entries and it declares Parcelable. Every getter hands back the
 * stored field itself, so lists taken from it are shared with the hold rather than copied.
 * Reference fields, including the boxed Float totals and all four lists, are null until set, while
 * saleID, cover and discountID default to 0. Nothing in this class converts between a hold and a
 * Sale, so any such mapping has to copy the fields one by one.
 */
package com.welmevia.waiterrs.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SaleHold implements Parcelable {
    private int saleID;
    private String saleInvNo;
    /**
     * Kept as a String with no format checked here.
     */
    private String saleDate;
    private Table table;
    private int cover;
    private User user;
    private Discount discount;
    /**
     * Independent of the discount object; setting one does not update the other.
     */
    private int discountID;
    /**
     * A String, unlike the Float amounts, so it must be parsed before use in arithmetic.
     */
    private String discountPercent;
    /**
     * Unboxing any of these Floats while still null throws NullPointerException.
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
    /**
     * Set by reference; the hold keeps and returns the caller's list object.
     */
    private List<SaleHoldDetail> lstSaleHoldDetail;
    private List<SaleHoldTax> lstSaleHoldTax;
    /**
     * Plain integer ID lists; this class does not relate them to entries in the detail or tax
     * lists.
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

    public List<SaleHoldDetail> getLstSaleHoldDetail() {
        return lstSaleHoldDetail;
    }

    public void setLstSaleHoldDetail(List<SaleHoldDetail> lstSaleHoldDetail) {
        this.lstSaleHoldDetail = lstSaleHoldDetail;
    }

    public List<SaleHoldTax> getLstSaleHoldTax() {
        return lstSaleHoldTax;
    }

    public void setLstSaleHoldTax(List<SaleHoldTax> lstSaleHoldTax) {
        this.lstSaleHoldTax = lstSaleHoldTax;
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

    /**
     * Returning 0 declares that the flattened form contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
