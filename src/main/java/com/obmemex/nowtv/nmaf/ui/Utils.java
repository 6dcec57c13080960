package com.obmemex.nowtv.nmaf.ui;

import android.content.res.Resources;

/**
 * UI helpers of the NMAF player screens; here the one the TV app calls: dp to pixels on this
 * screen.
 */
public class Utils {

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
