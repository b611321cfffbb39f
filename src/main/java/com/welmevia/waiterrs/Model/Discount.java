package com.welmevia.waiterrs.Model;

/**
 * A discount from MasterData.lstDiscount (t_setup_discount), or one made on the spot with id 0.
 * amount is a percentage when isPercent is true, else a sum of money.
 */
public class Discount {
    private int id;
    private String name;
    private String description;
    private Float amount;
    private Boolean isPercent;
    private Boolean isDefault;
    private Boolean isDeleted;
    // The unit shown with the amount: "%" or "MMK".
    private String type;

    public Discount() {
    }

    public Discount(int id, String name, Float amount, boolean isPercent) {
        this.id = id;
        this.name = name;
        this.amount = amount;
        this.isPercent = isPercent;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Float getAmount() {
        return amount;
    }

    public void setAmount(Float amount) {
        this.amount = amount;
    }

    public Boolean getPercent() {
        return isPercent;
    }

    public void setPercent(Boolean percent) {
        this.isPercent = percent;
    }

    public Boolean getDefault() {
        return isDefault;
    }

    public void setDefault(Boolean aDefault) {
        this.isDefault = aDefault;
    }

    public Boolean getDeleted() {
        return isDeleted;
    }

    public void setType(String type) {
        this.type = type;
    }
}
