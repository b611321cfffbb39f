/*
 * Holds one category's values as plain fields behind accessors, with no checks or logic. Unset int
 * fields read 0, and String and Boolean fields read null. isActive and isDeleted have getters but
 * no setters, so outside code can set them only by reflection.
 */
package com.welmevia.waiterrs.Model;

/**
 * A menu category, as the server sends it in MasterData.lstCategory and t_setup_category keeps
 * it. Field names are the JSON keys.
 */
public class Category {
    private int categoryID;
    private String categoryName;
    private String description;
    private int level;
    private int parentID;
    private Boolean isActive;
    private Boolean isDeleted;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getParentID() {
        return parentID;
    }

    public void setParentID(int parentID) {
        this.parentID = parentID;
    }

    /**
     * Returns the wrapper, so unboxing it into a boolean throws NullPointerException when the
     * value was never set; getDeleted behaves alike.
     */
    public Boolean getActive() {
        return isActive;
    }

    public Boolean getDeleted() {
        return isDeleted;
    }
}
