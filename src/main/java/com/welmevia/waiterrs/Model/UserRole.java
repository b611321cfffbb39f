package com.welmevia.waiterrs.Model;

/**
 * A user-to-role link from MasterData.lstUserRole. Only read.
 */
public class UserRole {
    private int userID;
    private int roleID;

    public int getUserID() {
        return userID;
    }

    public int getRoleID() {
        return roleID;
    }
}
