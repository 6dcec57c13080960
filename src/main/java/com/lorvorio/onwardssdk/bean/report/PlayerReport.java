/*
 * Player payload that OnwardsSdkImp builds on every report tick, pairing a PlayerBean snapshot
 * with an optional UserBean and naming itself "PlayerReport" to BaseReport through reportType.
 */
package com.lorvorio.onwardssdk.bean.report;

import android.content.Context;

import com.lorvorio.onwardssdk.bean.base.BaseReport;
import com.lorvorio.onwardssdk.bean.base.PlayerBean;
import com.lorvorio.onwardssdk.bean.base.UserBean;

public class PlayerReport extends BaseReport {

    /**
     * Stays null when startReport was called without a UserBean, since OnwardsSdkImp sets it only
     * for a non-null user.
     */
    private UserBean userReport;
    private PlayerBean playerReport;

    public PlayerReport(Context context) {
        super(context);
    }

    public PlayerBean getPlayerBean() {
        return playerReport;
    }

    public void setPlayerBean(PlayerBean playerReport) {
        this.playerReport = playerReport;
    }

    public UserBean getUserBean() {
        return userReport;
    }

    public void setUserBean(UserBean userReport) {
        this.userReport = userReport;
    }

    @Override
    protected String reportType() {
        return "PlayerReport";
    }

}
