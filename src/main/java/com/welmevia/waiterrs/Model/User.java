package com.welmevia.waiterrs.Model;

import java.io.Serializable;

/**
 * A user from the server (getUserInfo, MasterData.lstUser) or t_config_user. Serializable: the
 * user list goes to PasscodeActivity in an Intent extra.
 */
public class User implements Serializable {
    private int userID;
    private String userName;
    private String loginID;
    // The 4-digit passcode.
    private String password;
    private Boolean isActive;
    private Boolean isDeleted;
    // Only the server sends it; the table keeps no role name.
    private String roleName;

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLoginID() {
        return loginID;
    }

    public void setLoginID(String loginID) {
        this.loginID = loginID;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Boolean getActive() {
        return isActive;
    }

    public Boolean getDeleted() {
        return isDeleted;
    }

    public String getRoleName() {
        return roleName;
    }
}
