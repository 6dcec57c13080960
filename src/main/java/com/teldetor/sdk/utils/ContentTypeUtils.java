/*
 * Pure string mapping: "episode" becomes "tvepisode", "series" becomes "tvseries", and anything
 * else, null included, is returned unchanged.
 */
package com.teldetor.sdk.utils;

/**
 * Turns the app's content types into the backend's: episodes and series are "tv" types there
 * (v1/tvepisode), the others keep their name.
 */
public class ContentTypeUtils {

    public static String transform(String contentType) {
        if ("episode".equals(contentType) || "series".equals(contentType)) {
            return "tv" + contentType;
        }
        return contentType;
    }
}
