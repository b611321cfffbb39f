/*
 * Describes a tax with an ID, name, rate, description, inclusive, default and deleted flags, plus
 * a selection flag. Two sets of accessors reach the same fields: getTaxId and getId both read id,
 * getTaxName and getName read name, getTaxRate and getAmount read amount, and getTaxDescription
 * and getDescription read description. Writing through either name therefore changes what both
 * return.
 */
package com.welmevia.waiterrs.Model;

import java.io.Serializable;

public class Tax implements Serializable {
    private int id;
    private String name;
    private Float amount;
    private String description;
    private Boolean isInclusive;
    private Boolean isDefault;
    private Boolean isDeleted;
    /**
     * Starts false, unlike the other Booleans, which start null.
     */
    private Boolean isSelected = false;

    /**
     * Leaves description, isDefault and isDeleted null.
     */
    public Tax(int id, String name, Float amount, Boolean isInclusive) {
        this.id = id;
        this.name = name;
        this.amount = amount;
        this.isInclusive = isInclusive;
    }

    public Tax() {
    }

    public enum TaxType {
        Inclusive,
        Exclusive
    }

    public int getTaxId() {
        return id;
    }

    public void setTaxId(int taxId) {
        this.id = taxId;
    }

    public String getTaxName() {
        return name;
    }

    public void setTaxName(String taxName) {
        this.name = taxName;
    }

    public Float getTaxRate() {
        return amount;
    }

    public void setTaxRate(Float taxRate) {
        this.amount = taxRate;
    }

    public String getTaxDescription() {
        return description;
    }

    public void setTaxDescription(String taxDescription) {
        this.description = taxDescription;
    }

    /**
     * Unboxes isSelected, so it throws NullPointerException if setSelected(Boolean) stored null.
     */
    public boolean getSelected() {
        return isSelected;
    }

    public void setSelected(boolean mode) {
        this.isSelected = mode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Float getAmount() {
        return amount;
    }

    public void setAmount(Float amount) {
        this.amount = amount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Boolean getInclusive() {
        return isInclusive;
    }

    public void setInclusive(Boolean inclusive) {
        isInclusive = inclusive;
    }

    public Boolean getDefault() {
        return isDefault;
    }

    public void setDefault(Boolean aDefault) {
        isDefault = aDefault;
    }

    public Boolean getDeleted() {
        return isDeleted;
    }

    public void setDeleted(Boolean deleted) {
        isDeleted = deleted;
    }

    /**
     * Overload taking a boxed Boolean; calling setSelected with a plain boolean picks the other
     * overload, while a null argument stores null here.
     */
    public void setSelected(Boolean selected) {
        isSelected = selected;
    }
}
