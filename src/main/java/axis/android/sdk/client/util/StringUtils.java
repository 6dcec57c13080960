/*
 * Static string helpers: emptiness and equality checks that delegate to TextUtils, case
 * conversions, formatting of an int beside a label, and extraction of word initials. The list
 * overloads build a new list of the same size by applying the single-string version to each
 * element, leaving the input list untouched. Callers must tell apart the helpers that return null
 * and those that return "" on empty input.
 */
package axis.android.sdk.client.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isNull(String s) {
        return TextUtils.isEmpty(s);
    }

    public static String checkNull(String value, String defaultValue) {
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public static boolean isEqual(String s1, String s2) {
        return TextUtils.equals(s1, s2);
    }

    public static String convertToCamelCase(@NonNull String name) {
        // Null, empty and one-character strings come back unchanged. Otherwise the first char is
        // uppercased and the rest lowercased in the default locale, e.g. "hELLO wORLD" gives
        // "Hello world".
        return isNull(name) || name.length() <= 1 ? name :
                name.substring(0, 1).toUpperCase() + name.substring(1, name.length()).toLowerCase();
    }

    public static List<String> convertToCamelCase(@NonNull List<String> list) {
        List<String> newList = new ArrayList<>(list.size());

        for (int i = 0; i < list.size(); i++) {
            newList.add(i, convertToCamelCase(list.get(i)));
        }

        return newList;
    }

    public static String convertIntegerToString(Integer value) {
        return value != null ? value.toString() : null;
    }

    public static String formatWithInt(Context context, int value, @StringRes int stringResId) {
        // Puts the number first, e.g. 3 and a resource text of "items" give "3 items"; %d is
        // formatted in the default locale.
        return String.format(Locale.getDefault(),
                "%d %s", value, UiUtils.getStringRes(context, stringResId));
    }

    public static String formatWithInt(int value, String format, boolean isStringFirst) {
        // Example with 5 and "min": false gives "5 min", true gives "min 5".
        return !isStringFirst ? String.format(Locale.getDefault(), "%d %s", value, format) :
                String.format(Locale.getDefault(), "%s %d", format, value);
    }

    /**
     * Collects the first character of each space-separated token among the first maxCount tokens;
     * null or empty input returns null. Empty tokens from repeated spaces still count toward
     * maxCount: "John  Smith Doe" with maxCount 2 splits into "John", "", "Smith", "Doe" and
     * yields "J". A maxCount of 0 gives "".
     */
    public static String getWordCaps(String value, int maxCount) {
        String capsStr = null;
        if(!isNull(value)) {
            value = value.trim();
            String[] tokens = TextUtils.split(value, " ");
            if(tokens != null) {
                StringBuilder capsBuilder = new StringBuilder();
                for (int i=0; i<tokens.length; i++) {
                    if (i == maxCount) {
                        break;
                    }
                    // consecutive spaces produce empty tokens
                    if (tokens[i].length() > 0) {
                        capsBuilder.append(tokens[i].charAt(0));
                    }
                }
                capsStr = capsBuilder.toString();
            }
        }
        return capsStr;
    }

    public static boolean isNullOrEmpty(CharSequence value) {
        return TextUtils.isEmpty(value);
    }

    /************************************************************************
     * This method takes user input strings including    						*
     * multiple words and converts them to title case.   						*
     * Words in the string are delimited by whitespaces. 						*
     ***********************************************************************/
    public static String toTitleCase(String str) {
        // Null or empty input returns null here, not the empty string.
        if(isNull(str)) return null;
        final StringBuilder result = new StringBuilder(str);
        final int n = result.length();
        boolean capitalizeNext = true;
        // Each whitespace char re-arms capitalizeNext, so the first non-whitespace char of every
        // word gets Character.toTitleCase and the rest are lowercased. Whitespace itself is kept
        // as is, e.g. "hELLO  wORLD" gives "Hello  World".
        for (int i = 0; i < n; i++) {
            final char c = result.charAt(i);
            if (capitalizeNext) {
                if(!Character.isWhitespace(c)) {
                    // Capitalize
                    result.setCharAt(i, Character.toTitleCase(c));
                    // Only capitalize the first non-whitespace character
                    capitalizeNext = false;
                }
            }else if ( Character.isWhitespace(c) ) {
                capitalizeNext = true;
            }else{
                // All chars following the first need to be in lower case
                result.setCharAt(i, Character.toLowerCase(c));
            }
        }
        return result.toString();
    }

    public static List<String> toTitleCase(@NonNull List<String> list) {
        List<String> newList = new ArrayList<>(list.size());

        for (int i = 0; i < list.size(); i++) {
            // Null or empty elements become null entries in the new list.
            newList.add(i, toTitleCase(list.get(i)));
        }

        return newList;
    }
    
    /**
     * Unlike toTitleCase, only the first letter of each word is uppercased and the rest is kept as
     * is. Words are rejoined with single spaces, so "hello  wORLD" gives "Hello WORLD". Null or
     * empty input gives "".
     */
    public static String convertFirstLetterToUpperCase(String str) {
        if (!isNullOrEmpty(str)) {
            String[] strWords = str.split(" ");
            String word = "";
            for (String s : strWords) {
                if (!isNull(s) && s.length() > 0) {
                    word += s.substring(0, 1).toUpperCase();
                    word +=  (s.length() == 1) ? "" : s.substring(1);
                    word += " ";
                }
            }
            // trim drops the space appended after the last word.
            return word.trim();
        }
        return "";
    }
}
