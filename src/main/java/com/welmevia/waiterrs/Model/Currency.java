/*
 * Exposes a currency's values through getters only, with no setters or explicit constructor, so
 * outside code can fill the fields only by reflection. Until then ints read 0 and the rest null,
 * and the Boolean getters may return null.
 */
package com.welmevia.waiterrs.Model;

/**
 * A currency from MasterData.lstCurrency. Only read: Gson fills it and MasterDataDao stores it.
 */
public class Currency {
    private int currencyID;
    private String currencyName;
    private String currencySymbol;
    private String description;
    private Boolean isActive;
    private Boolean isDeleted;

    public int getCurrencyID() {
        return currencyID;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getDescription() {
        return description;
    }

    public Boolean getActive() {
        return isActive;
    }

    public Boolean getDeleted() {
        return isDeleted;
    }
}
