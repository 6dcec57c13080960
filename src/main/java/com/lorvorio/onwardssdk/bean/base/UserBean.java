/*
 * Carries the user identity fields that OnwardsSdkImp attaches to each player report when a
 * UserBean is passed to startReport, and that a CrashReport can also hold.
 */
package com.lorvorio.onwardssdk.bean.base;

public class UserBean {

    private String userID;
    private String sessionToken;
    private String territory;

    private String spAccountID;

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getTerritory() {
        return territory;
    }

    public void setTerritory(String territory) {
        this.territory = territory;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getSpAccountID() {
        return spAccountID;
    }

    public void setSpAccountID(String spAccountID) {
        this.spAccountID = spAccountID;
    }
}
