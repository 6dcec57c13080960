/*
 * A serializable download summary for a user: a total count and a flag. Both read 0 or false when
 * never set.
 */
package com.teldetor.sdk.bean.response;

import java.io.Serializable;

public class UserDownload implements Serializable{

    /**
     * A plain int with no bounds check, so a negative value is stored as given.
     */
    private int totalDownload;
    private boolean twiceMonthlyLimitReached;

    public int getTotalDownload() {
        return totalDownload;
    }

    public boolean isTwiceMonthlyLimitReached() {
        return twiceMonthlyLimitReached;
    }

    public void setTotalDownload(int totalDownload) {
        this.totalDownload = totalDownload;
    }

    public void setTwiceMonthlyLimitReached(boolean twiceMonthlyLimitReached) {
        this.twiceMonthlyLimitReached = twiceMonthlyLimitReached;
    }
}
