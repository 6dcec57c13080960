/*
 * Small string helpers: initials of the first words of a phrase, and a test for null or
 * zero-length strings.
 */
package com.obmemex.nowetv.utils;

import android.text.TextUtils;

public class StringUtils {
    public static String getCapsString(String str, int limit) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // Splits on single spaces, so runs of spaces give empty tokens that add no letter but
        // still count toward limit. For example, "Now TV Plus" with limit 2 gives "NT". Letters
        // keep their original case.
        String[] strArr = str.trim().split("\\ ");
        StringBuilder caps = new StringBuilder();
        for (int i = 0; i < strArr.length; i++) {
            if (i == limit) break;
            if (!TextUtils.isEmpty(strArr[i])) {
                caps.append((strArr[i]).charAt(0));
            }
        }
        return caps.toString();
    }

    public static boolean isEmpty(String str) {
        if (str == null || str.isEmpty()) {
            return true;
        }
        return false;
    }
}
