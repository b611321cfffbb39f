package com.welmevia.waiterrs.Model;

/**
 * A user role from MasterData.lstRole. Only read: Gson fills it and MasterDataDao stores it.
 */
public class Role {
    private int id;
    private String name;
    private String description;
    private Boolean isDeleted;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Boolean isDeleted() {
        return isDeleted;
    }
}
