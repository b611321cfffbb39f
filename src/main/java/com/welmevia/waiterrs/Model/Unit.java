package com.welmevia.waiterrs.Model;

/**
 * A unit of measure from MasterData.lstUnit (t_setup_unit).
 */
public class Unit {
    private int unitID;
    private String unitName;
    private String description;
    private Boolean isActive;
    private Boolean isDeleted;

    public int getUnitID() {
        return unitID;
    }

    public void setUnitID(int unitID) {
        this.unitID = unitID;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Boolean getActive() {
        return isActive;
    }

    public Boolean getDeleted() {
        return isDeleted;
    }
}
