/*
 * Mutable holder filled through setters. Each setter simply replaces its field and accepts null,
 * and no getters are declared, so nothing in this class reads the values back.
 */
package app.report.base;

/**
 * The signed-in user a report is sent for; every field may stay null when no user is known.
 */
public class UserInfo {

    private String sessionToken;
    private String territory;
    private String userId;
    private String spAccountId;

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setTerritory(String territory) {
        this.territory = territory;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSpAccountId(String spAccountId) {
        this.spAccountId = spAccountId;
    }
}
