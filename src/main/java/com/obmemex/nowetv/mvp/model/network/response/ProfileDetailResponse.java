/*
 * Holds the profile values as parsed. The flags are primitive booleans, so a missing key reads as
 * false, and an absent parental lock means off.
 */
package com.obmemex.nowetv.mvp.model.network.response;

/**
 * Answer of UserProfile/getProfileDetail: the signed-in account's e-mail and its parental lock
 * and show-scores settings.
 */
public class ProfileDetailResponse {
    private String email;
    private boolean parentalLock;
    private boolean showScores;

    public String getEmail() {
        return email;
    }

    public boolean isParentalLock() {
        return parentalLock;
    }

    public void setShowScores(boolean showScores) {
        this.showScores = showScores;
    }
}
