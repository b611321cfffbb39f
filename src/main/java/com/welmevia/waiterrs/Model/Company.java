/*
 * Holds the company's details as plain fields, each with a getter and setter that pass the value
 * through unchanged and check nothing. Unset int fields read 0, and the object fields read null.
 */
package com.welmevia.waiterrs.Model;

/**
 * The restaurant's company record, from MasterData.company into t_config_company. Field names are
 * the JSON keys.
 */
public class Company {
    /**
     * Reads 0 when never set, which cannot be told apart from a real id of 0.
     */
    private int companyID;
    private String companyName;
    private String businessName;
    private String businessType;
    private String phone;
    private String fax;
    private String email;
    private String website;
    private String address1;
    private String address2;
    // Gson reads and writes it as a JSON array of numbers.
    private byte[] logo;
    /**
     * photoName and logo are separate fields; setting one does not change the other.
     */
    private String photoName;
    private int homeCurrencyID;
    private int decimalPlaces;

    public int getCompanyID() {
        return companyID;
    }

    public void setCompanyID(int companyID) {
        this.companyID = companyID;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    /**
     * Returns the stored array itself, not a copy, so writing into it changes this object's logo;
     * it is null until set.
     */
    public byte[] getLogo() {
        return logo;
    }

    /**
     * Keeps the caller's array rather than a copy, so later writes to that array show through
     * getLogo.
     */
    public void setLogo(byte[] logo) {
        this.logo = logo;
    }

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public int getHomeCurrencyID() {
        return homeCurrencyID;
    }

    public void setHomeCurrencyID(int homeCurrencyID) {
        this.homeCurrencyID = homeCurrencyID;
    }

    public int getDecimalPlaces() {
        return decimalPlaces;
    }

    public void setDecimalPlaces(int decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
    }
}
