/*
 * Static helpers for walking a pull parser's events: tag tests, skipping an unwanted element, and
 * reading attributes as numbers with a fallback. Only maybeSkipTag moves the parser.
 */
package com.obmemex.nowtv.nmaf.utilities;

import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.util.XmlPullParserUtil;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Helpers for reading a DASH manifest with an XmlPullParser (tag tests from ExoPlayer's
 * XmlPullParserUtil, xs:duration parsing from its Util).
 */
public class XmlParserUtils {

    private XmlParserUtils() {
    }

    public static boolean isStartTag(XmlPullParser parser, String name) throws XmlPullParserException {
        return XmlPullParserUtil.isStartTag(parser, name);
    }

    public static boolean isEndTag(XmlPullParser parser, String name) throws XmlPullParserException {
        return XmlPullParserUtil.isEndTag(parser, name);
    }

    /** Skips the whole element when the parser stands on a start tag (its children included). */
    public static void maybeSkipTag(XmlPullParser parser) throws IOException, XmlPullParserException {
        if (!XmlPullParserUtil.isStartTag(parser)) {
            return;
        }
        // Counts nesting. For <a><b/></a>, depth goes to 2 at <b>, back to 1 at </b> and to 0 at
        // </a>, so the loop stops with the parser on the skipped element's end tag.
        int depth = 1;
        while (depth != 0) {
            // Assumes well-formed input, in which every start tag has a matching end tag.
            parser.next();
            if (XmlPullParserUtil.isStartTag(parser)) {
                depth++;
            } else if (XmlPullParserUtil.isEndTag(parser)) {
                depth--;
            }
        }
    }

    /** An xs:duration attribute (e.g. PT1H2M3.5S) in seconds, or defaultValue when absent. */
    public static double parseDuration(XmlPullParser parser, String name, double defaultValue) {
        String value = parser.getAttributeValue(null, name);
        // parseXsDuration returns milliseconds, so PT1M30S gives 90000 / 1000.0 = 90.0 seconds.
        return value == null ? defaultValue : Util.parseXsDuration(value) / 1000.0;
    }

    public static int parseInt(XmlPullParser parser, String name, int defaultValue) {
        String value = parser.getAttributeValue(null, name);
        // A present but non-numeric attribute throws NumberFormatException; only an absent one
        // gets defaultValue.
        return value == null ? defaultValue : Integer.parseInt(value);
    }
}
