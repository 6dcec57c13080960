/*
 * Builds the ad-server query string from request options and defines plain models for ad responses
 * and for an ad instruction parsed from XML. NMAFAdEngineRequestOptions holds the slot, language
 * and targeting fields. getStringForQuery first packs the targeting fields into one
 * comma-separated tag value through getStringForQueryTag, then URL-encodes every parameter into a
 * string that starts with '?'. AD, ADS and AdsOutputModel are bare field holders. ADINS fills its
 * own public fields while it walks an XML string.
 */
package com.obmemex.nowtv.nmaf.adEngine;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class DataModels {
    public static class NMAFAdEngineRequestOptions {
        public static final String QUERY_LANGUAGE = "lng";
        public static final String QUERY_OPTION = "opt";
        public static final String QUERY_TAG = "tag";
        public static final String OPT_VALUE = "XML";
        public static final String QUERY_SLOTCODE = "slt";
        public static final String QUERY_BACK_FIELD_SLOTCODE = "bkfslt";

        public static final String TAG_COUNTRY_TV = "country_tv";
        public static final String TAG_CHANNEL = "channel";
        public static final String TAG_GENRE = "genre";
        public static final String TAG_NODE = "node";
        public static final String TAG_KEYWORD = "keyword";

        public static final String LANG_CHINESE_T = "TC";
        public static final String LANG_CHINESE_S = "SC";
        public static final String LANG_ENGLISH = "EN";

        /**
         * opt defaults to OPT_VALUE and language to traditional Chinese until a caller or
         * NMAFAdEngine.getOptions sets them.
         */
        public String opt = OPT_VALUE;
        public String language = LANG_CHINESE_T;
        public String region;
        public String channel;
        public String genre;
        public String node;
        public String keyword;
        public String slotCode;
        /**
         * Sent as bkfslt only when non-null; unlike the targeting fields, it is a top-level query
         * parameter.
         */
        public String backFillSlotCode;
        /**
         * Not part of the query; the ad engine hands it on to the splash dialog or banner view.
         */
        public NMAFAdEngine.NMAFAdEngineInAppUrlCallback inAppUrlCallback;

        public NMAFAdEngineRequestOptions()
        {
        }

        public NMAFAdEngineRequestOptions(String slotCode)
        {
            this();
            this.slotCode = slotCode;
        }

        /**
         * Key order in the result follows HashMap iteration, not insertion order. The tag value is
         * itself a comma list, so its commas and colons get percent-encoded here. Example:
         * slotCode "A1", language "EN" and no targeting fields give the four pairs slt=A1, lng=EN,
         * opt=XML and an empty tag=, in some order, behind one '?'.
         */
        public String getStringForQuery() {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put(QUERY_SLOTCODE, slotCode);
            params.put(QUERY_LANGUAGE, language);
            params.put(QUERY_OPTION, opt);
            if (backFillSlotCode != null) {
                params.put(QUERY_BACK_FIELD_SLOTCODE, backFillSlotCode);
            }
            params.put(QUERY_TAG, getStringForQueryTag());
            return queryStringFromDictionary(params);
        }

        /**
         * Only non-null targeting fields become name:value pairs. Example: channel " 101 " and
         * genre "news" give "channel:101,genre:news", with the order not fixed. When no field is
         * set, the result is the empty string.
         */
        public String getStringForQueryTag() {
            HashMap<String, String> params = new HashMap<String, String>();
            if (region != null) {
                params.put(TAG_COUNTRY_TV, trimStringToEmpty(region));
            }
            if (channel != null) {
                params.put(TAG_CHANNEL, trimStringToEmpty(channel));
            }
            if (genre != null) {
                params.put(TAG_GENRE, trimStringToEmpty(genre));
            }
            if (node != null) {
                params.put(TAG_NODE, trimStringToEmpty(node));
            }
            if (keyword != null) {
                params.put(TAG_KEYWORD, trimStringToEmpty(keyword));
            }
            return tagStringFromDictionary(params);
        }

        /**
         * The first pair opens with '?' and later pairs with '&'. Names and non-null values are
         * URL-encoded, and a null value leaves the bare name. An empty map yields "".
         */
        private String queryStringFromDictionary(Map<String, String> params) {
            if (params == null) {
                return null;
            }
            StringBuffer buffer = null;
            for (String name : params.keySet()) {
                String value = params.get(name);
                if (buffer == null) {
                    buffer = new StringBuffer("?");
                }
                else {
                    buffer.append("&");
                }
                buffer.append(escapeString(name));
                if (value != null) {
                    buffer.append("=").append(escapeString(value));
                }
            }
            if (buffer == null) {
                buffer = new StringBuffer(0);
            }
            return buffer.toString();
        }

        private String tagStringFromDictionary(Map<String, String> params) {
            return tagStringFromDictionary(params, ",", ":");
        }

        /**
         * Same joining pattern as the query builder, but with no leading character and no
         * encoding, because the whole result is encoded later as the tag value.
         */
        private String tagStringFromDictionary(Map<String, String> params, String paramSeparator, String valueSeparator) {
            if (params == null) {
                return null;
            }
            StringBuffer buffer = null;
            for (String name : params.keySet()) {
                String value = params.get(name);
                if (buffer == null) {
                    buffer = new StringBuffer();
                }
                else {
                    buffer.append(paramSeparator);
                }
                buffer.append(name);
                if (value != null) {
                    buffer.append(valueSeparator).append(value);
                }
            }
            if (buffer == null) {
                buffer = new StringBuffer(0);
            }
            return buffer.toString();
        }

        private String escapeString(String name) {
            try {
                // URLEncoder encodes a space as '+' and other reserved characters as %XX UTF-8
                // bytes.
                return URLEncoder.encode(name, "UTF-8");
            }
            catch (UnsupportedEncodingException e) {
                return null;
            }
        }

        /**
         * Strips only surrounding whitespace. getStringForQueryTag calls it only for non-null
         * fields, since trim would throw on null.
         */
        private String trimStringToEmpty(String str) {
            return str.trim();
        }

        /**
         * Field-by-field copy, so getOptions can overwrite slotCode, region and language without
         * changing the caller's object. The callback reference is shared, not duplicated.
         */
        NMAFAdEngineRequestOptions copy() {
            NMAFAdEngineRequestOptions obj = new NMAFAdEngineRequestOptions(slotCode);
            obj.language = language;
            obj.opt = opt;
            obj.region = region;
            obj.channel = channel;
            obj.genre = genre;
            obj.node = node;
            obj.keyword = keyword;
            obj.backFillSlotCode = backFillSlotCode;
            obj.inAppUrlCallback = inAppUrlCallback;
            return obj;
        }
    }

    /**
     * Plain holders with no logic: AdsOutputModel wraps one ADS, ADS holds an array of AD, and
     * each AD carries its values as strings.
     */
    public static class AdsOutputModel {
        public ADS ADS;
    }

    public static class ADS {
        public AD[] AD;
    }

    public static class AD {
        public String seq;
        public String slot_code;
        public String result_id;
        public String result_body;
        public String result_format;
    }

    public static class ADINS {
        /**
         * Keeps a stack of open tag names that mirrors the nesting. Each text event writes to the
         * field named by the innermost open tag, so a later text under the same tag overwrites an
         * earlier one. Whitespace text under an outer tag with no matching field only prints a
         * stack trace. Parse and I/O errors are also caught, which leaves the fields read so far
         * set and the rest null.
         */
        public ADINS(String xml)
        {
            try
            {
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                XmlPullParser xpp = factory.newPullParser();
                Stack<String> nodeStack = new Stack<String>();

                xpp.setInput(new StringReader(xml));
                int eventType = xpp.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            // Pushing on start and popping on end keeps lastElement equal to the
                            // tag that encloses the current text.
                            nodeStack.push(xpp.getName());
                            break;
                        case XmlPullParser.TEXT:
                            // Text is stored in the public field named after the enclosing tag
                            try {
                                ADINS.class.getField(nodeStack.lastElement())
                                        .set(this, xpp.getText());
                            }
                            catch (NoSuchFieldException e) {
                                e.printStackTrace();
                            }
                            catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            nodeStack.pop();
                            break;
                    }
                    // next() advances one event, and the loop stops at END_DOCUMENT.
                    eventType = xpp.next();
                }
            }
            catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            catch (IOException e) {
                e.printStackTrace();
            }

        }

        /**
         * Field names are matched exactly and case-sensitively against tag names through getField,
         * so renaming a field stops it from being filled.
         */
        public String action;
        public String destination;

        public String image;

        public String impressionTAG;

        public String clickTAG;

        @Override
        public String toString() {
            return "Action=" + action + " Dest=" + destination;
        }
    }
}
