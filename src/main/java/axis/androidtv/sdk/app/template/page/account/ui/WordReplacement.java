/*
 * Masks PIN digits on screen only: each char of getOriginal is drawn as the char at the same index
 * of getReplacement, and the text keeps its digits.
 */
package axis.androidtv.sdk.app.template.page.account.ui;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows each digit of a PIN as a star.
 */
public class WordReplacement extends ReplacementTransformationMethod {

    private static final char[] DIGITS = "0123456789".toCharArray();
    private static final char[] STARS = "**********".toCharArray();

    @Override
    protected char[] getOriginal() {
        return DIGITS;
    }

    @Override
    protected char[] getReplacement() {
        return STARS;
    }
}
