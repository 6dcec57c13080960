/*
 * Shared values for the player: timing values, link templates, fragment tags, bitrate levels,
 * partner and profile ids, and two mutable flags. The link templates are format strings whose %s
 * slots the caller fills in order. The two non-final booleans are process-wide static state that
 * any class can read or change.
 */
package com.obmemex.nowtv.nmaf;

public class Constants
{
    /**
     * Read as milliseconds, these are 10 minutes between showings and 10 seconds on screen.
     */
    public static final long                        NpidShowInterval           = 600000L;
    public static final long                        NpidShowDuration           = 10000L;
    public static final long                        AUTOPLAY_LENGTH         = 30000;
    public static final String HBO_CHANNEL_PARTNER_ID = "HBO_CHANNEL_PARTNER_ID";
    public static final String HBO_SESSION_TOKEN = "HBO_SESSION_TOKEN";
    public static final String HBO_PROFILE = "HBO_PROFILE";
    public static final String JWT    = "YOUR_JWT_TOKEN";
    /**
     * These two are not final, so each read sees whatever value was last written anywhere in the
     * process.
     */
    public static boolean                  isPlayerFragmentLoading       = false;
    public static boolean                  isHBOinitized       = false;
    public static final  long                        ANIMATION_DURATION         = 500L;              // milliseconds
    public static final  String                      FORMAT_EPG_DATE_STRING     = "yyyy-MM-dd HH:mm:ss.S";
    /**
     * String.format fills the slots in order: product id, device type, language; LIVE_LINK has no
     * product slot and takes only device type and language. The "[overlay]" prefix is not a format
     * specifier and passes through unchanged.
     */
    public static final  String                      VOD_LINK                   = "[overlay]/product/player.html?productId=%s&deviceType=%s&lang=%s";
    public static final  String                      LIVE_LINK                  = "[overlay]/channel/player-live.html?deviceType=%s&lang=%s";
    public static final  String                      AUTO_PLAY_LINK             = "[overlay]/product/player-auto-play.html?productId=%s&deviceType=%s&lang=%s";
    public static final  String                      RECOMMEND_LINK             = "[overlay]/product/player-upnext.html?productId=%s&deviceType=%s&lang=%s";
    public static final  String                      DEBUG_SEQUENCE             = "LLRRRL";
    public static final  String                      ERROR_MSG_CONCURRENT       = "EXCEED_CONCURRENT_LIMIT";
    public static final  String                      TYPE_TV                    = "TV";
    public static final  String                      TYPE_MOBILE                 = "mobile";
    public static final  String                      PLAYER_SCHEME              = "nmafplayer";
    public static final  long                        CTL_PANEL_DELAY            = 5000;
    public static final  String                      CONTROLLER_FRAGMENT_TAG    = "android.support.v7.mediarouter:MediaRouteControllerDialogFragment";
    public static final  String                      CHOOSER_FRAGMENT_TAG       = "android.support.v7.mediarouter:MediaRouteChooserDialogFragment";
    public static final  int                         HIGH_BITRATE_TV = 120000008;
    public static final  int                         HIGH_BITRATE = 120000008;
    public static final  int                         MEDIUM_BITRATE = 960000;
    public static final String MULTI_PROFILE_ID = "0";
    public static final String CHANNEL_PARTNER_ID = "NOWE";

}
