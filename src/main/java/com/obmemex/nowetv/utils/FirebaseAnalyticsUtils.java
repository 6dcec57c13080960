/*
 * Sends Firebase Analytics events for menu and rail clicks, content actions, checkout steps, fast
 * channel switch actions and screen views. Click and checkout methods build on
 * getDefaultEventBundle, which adds "ottuid" and "user_id" from the NMAFOTTID shared instance when
 * they are non-empty. Fast channel switch events use getFastChannelSwitchBundle instead, which
 * carries "ottuid" and "user_language" but no user id. Screen-view methods build on
 * getDefaultBundle, which adds a login flag, the upper-case "OTTUID" key when logged in, device
 * type, language and a formatted timestamp. Each call builds a fresh Bundle and logs it straight
 * away, so no state is kept between calls.
 */
package com.obmemex.nowetv.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.obmemex.nowetv.constants.FragmentDataTypes;
import com.obmemex.nowetv.constants.HttpConstants;
import com.obmemex.nowetv.mvp.model.DataManager;
import com.obmemex.nowetv.mvp.model.network.response.ItemDetail;
import com.obmemex.nowtv.nmaf.ott.NMAFOTTID;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FirebaseAnalyticsUtils
{
    /**
     * Prefix for every LogUtils.e message written before an event is sent.
     */
    private final static String TAG = "FirebaseAnalyticsUtils";

    public final static String GET_START_BUTTON_CLICK = "get_started_button_click";

    public final static String MENU_CLICK = "menu_click";
    public final static String SIGN_IN_BUTTON_CLICK = "menu_login_button_click";

    public final static String TOP_SLIDER_CLICK = "slider_click";
    public final static String RAIL_CLICK = "rail_click";
    public final static String RAIL_BANNER_CLICK = "rail_banner_click";
    public final static String ADD_TO_WISH_LIST = "add_wishlist";

    public final static String CONTENT_TITLE_CLICK = "content_title_click";

    private static final String DEFAULT_HOME_PATH = "/";

    /**
     * The event name sent is the series watch string, even though watchButtonClick uses it for any
     * content play.
     */
    public final static String CONTENT_PLAY = "series_watch_button_click";
    public final static String SIGN_IN_WATCH_BUTTON_CLICK = "content_watch_login_button_click";
    public final static String CONTENT_DOWNLOAD = "download_button_click";

    /**
     * Payment type codes matched by getVideoType after upper-casing, so "ppv" and "PPV" match
     * alike.
     */
    private final static String PAYMENT_TYPE_PPV = "PPV";
    private final static String PAYMENT_TYPE_SVOD = "SVOD";
    private final static String PAYMENT_TYPE_FREE = "FREE";

    /**
     * Short language codes returned by getAppAndDetailLanguage when isShort is true; the two
     * lower-case prefixes below are matched against the lower-cased current language.
     */
    private static final String APP_LANG_EN = "EN";
    private static final String APP_LANG_ZH = "TC";
    private static final String ZH_LANGUAGE = "zh";
    private static final String EN_LANGUAGE = "en";

    /**
     * Month/day/year followed by a time with a 12-hour hour field, used by getNowTime for the
     * screen-view "timestamp" value.
     */
    private static final String DATE_FORMAT = "MM/dd/yyyy hh:mm:ss";
    /**
     * Substring looked for in the lower-cased device type to tell the OTL device apart in
     * getDeviceType.
     */
    private static final String OTL_TYPE = "otl";


    /**
     * Put before and between the type and id in getItemDetailScreen, giving paths like
     * "/movie/<id>".
     */
    private static final String DEFAULT_SCREEN_SEPARATOR = "/";

    /**
     * user click on top menu
     */
    public static void topMenuClick(Context context, String clickText)
    {
        LogUtils.e(TAG + " topMenuClickEvent " + clickText);
        String eventName = MENU_CLICK;
        String keyName = "click_text";

        // Single-key events all share one shape: the identity bundle plus one key such as
        // "click_text", "banner_label" or "content_id".
        clickEvent(context, eventName, keyName, clickText);
    }

    /**
     * user clicks on sign in button in menu page
     */
    public static void signInButtonClick(Context context, String clickText)
    {
        LogUtils.e(TAG + " signInButtonClick " + clickText);
        String eventName = SIGN_IN_BUTTON_CLICK;
        String keyName = "click_text";

        clickEvent(context, eventName, keyName, clickText);
    }

    public static void topSliderClick(Context context, String bannerLabel)
    {
        LogUtils.e(TAG + " topSliderClick " + bannerLabel);
        String eventName = TOP_SLIDER_CLICK;
        String keyName = "banner_label";

        clickEvent(context, eventName, keyName, bannerLabel);
    }

    public static void railClick(Context context, String clickText)
    {
        LogUtils.e(TAG + " railClick " + clickText);
        String eventName = RAIL_CLICK;
        String keyName = "click_text";

        clickEvent(context, eventName, keyName, clickText);
    }

    public static void railBannerCLick(Context context, String bannerLabel)
    {
        LogUtils.e(TAG + " railBannerCLick " + bannerLabel);
        String eventName = RAIL_BANNER_CLICK;
        String keyName = "banner_label";
        clickEvent(context, eventName, keyName, bannerLabel);

    }

    /**
     * user click to add to wish list
     */
    public static void addToWishList(Context context, String contentId)
    {
        LogUtils.e(TAG + " addToWishList " + contentId);
        String eventName = ADD_TO_WISH_LIST;
        String keyName = "content_id";
        clickEvent(context, eventName, keyName, contentId);
    }


    public static void contentTitleClick(Context context, String contentId)
    {
        LogUtils.e(TAG + " contentTitleClick " + contentId);
        String eventName = CONTENT_TITLE_CLICK;
        String key = "content_id";
        clickEvent(context, eventName, key, contentId);
    }


    /**
     * user clicks on the sign in button to watch content
     */
    public static void watchSignInButtonClick(Context context, String contentId, String clickText)
    {
        LogUtils.e(TAG + " watchSignInButtonClick " + contentId + " " + clickText);
        String eventName = SIGN_IN_WATCH_BUTTON_CLICK;
        String key_1 = "content_id";
        String key_2 = "click_text";

        // A null clickText or contentId is still stored under its key, as a null string value.
        clickEvent(context, eventName, key_1, key_2, contentId, clickText);
    }

    /**
     * user clicks on the button to play content
     */
    public static void watchButtonClick(Context context, String contentId, String episodeId)
    {
        LogUtils.e(TAG + " watchButtonClick " + contentId + " " + episodeId);
        String eventName = CONTENT_PLAY;
        String key_1 = "content_id";
        String key_2 = "episode_id";

        clickEvent(context, eventName, key_1, key_2, contentId, episodeId);
    }


    /**
     * Checkout events add pack_code, item_type and content_id to the identity bundle; the three
     * checkout steps differ only in event name and the extra revenue key.
     */
    public static void beginCheckout(Context context, String packCode, String itemType, String contentId)
    {
        LogUtils.e(TAG + " beginCheckout " + packCode + " " + itemType + " " + contentId);
        Bundle bundle = getDefaultEventBundle();
        bundle.putString("pack_code", packCode);
        bundle.putString("item_type", itemType);
        bundle.putString("content_id", contentId);
        FirebaseAnalytics.getInstance(context).logEvent("begin_checkout", bundle);
    }

    public static void inCheckoutProgress(Context context, String packCode, String itemType, String contentId)
    {
        LogUtils.e(TAG + " inCheckoutProgress " + packCode + " " + itemType + " " + contentId);
        Bundle bundle = getDefaultEventBundle();
        bundle.putString("pack_code", packCode);
        bundle.putString("item_type", itemType);
        bundle.putString("content_id", contentId);
        FirebaseAnalytics.getInstance(context).logEvent("confirm_payment", bundle);
    }

    /**
     * Revenue is passed on as the caller's string, not as a number, so any number formatting is up
     * to the caller.
     */
    public static void subscriptionCompletion(Context context, String packCode, String itemType, String contentId, String revenue)
    {
        LogUtils.e(TAG + " subscriptionCompletion " + packCode + " " + itemType + " " + contentId + " " + revenue);
        Bundle bundle = getDefaultEventBundle();
        bundle.putString("pack_code", packCode);
        bundle.putString("item_type", itemType);
        bundle.putString("content_id", contentId);
        bundle.putString("revenue", revenue);
        FirebaseAnalytics.getInstance(context).logEvent("order_completion", bundle);
    }

    /**
     * The timestamp here is whatever the caller supplies; getNowTime is only used for screen
     * views.
     */
    public static void rentalConfirmation(Context context, String contentId, String itemType, String timestamp, String voucherCode)
    {
        LogUtils.e(TAG + " rentalConfirmation " + contentId + " " + timestamp + " " + voucherCode);
        Bundle bundle = getDefaultEventBundle();
        bundle.putString("content_id", contentId);
        bundle.putString("item_type", itemType);
        bundle.putString("timestamp", timestamp);
        bundle.putString("voucher_code", voucherCode);
        FirebaseAnalytics.getInstance(context).logEvent("rental_confirmation", bundle);
    }

    /**
     * The three fast channel switch trackers differ only in the event name handed to
     * fastChannelSwitchEvent.
     */
    public static void trackFastChannelSwitchButtonClick(Context context, DataManager dataManager, String contentID, String label)
    {
        LogUtils.e(TAG + " trackFastChannelSwitchButtonClick " + contentID + " " + label);
        String event_key = "fastchannelswitch_button_click";
        fastChannelSwitchEvent(context, dataManager, event_key, contentID, label);
    }

    public static void trackFastChannelSwitchChannelClick(Context context, DataManager dataManager, String contentID, String label)
    {
        LogUtils.e(TAG + " trackFastChannelSwitchChannelClick " + contentID + " " + label);
        String event_key = "fastchannelswitch_channel_click";
        fastChannelSwitchEvent(context, dataManager, event_key, contentID, label);
    }

    public static void trackFastChannelSwitchSubscribeClick(Context context, DataManager dataManager, String contentID, String label)
    {
        LogUtils.e(TAG + " trackFastChannelSwitchSubscribeClick " + contentID + " " + label);
        String event_key = "fastchannelswitch_subscribe_click";
        fastChannelSwitchEvent(context, dataManager, event_key, contentID, label);
    }

    /**
     * Both clickEvent overloads start from getDefaultEventBundle, so identity keys come first and
     * a caller key with the same name as one of them would overwrite it.
     */
    private static void clickEvent(Context context, String eventName, String keyName, String value)
    {
        Bundle bundle = getDefaultEventBundle();
        bundle.putString(keyName, value);
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
    }

    private static void clickEvent(Context context, String eventName, String keyName1, String keyName2, String value1, String value2)
    {
        Bundle bundle = getDefaultEventBundle();
        bundle.putString(keyName1, value1);
        bundle.putString(keyName2, value2);
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
    }

    /**
     * Uses the fast channel switch bundle rather than the default event bundle, so these events
     * carry user_language and never user_id.
     */
    private static void fastChannelSwitchEvent(Context context, DataManager dataManager, String eventName, String contentID, String label)
    {
        Bundle bundle = getFastChannelSwitchBundle(dataManager);
        bundle.putString("content_id", contentID);
        bundle.putString("label", label);
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
    }

    /**
     * getOttId and getUserId are each called twice, once to test and once to store; an id that is
     * null or empty leaves its key out altogether.
     */
    private static Bundle getDefaultEventBundle()
    {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(getOttId()))
        {
            bundle.putString("ottuid", getOttId());
        }
        if (!TextUtils.isEmpty(getUserId()))
        {
            bundle.putString("user_id", getUserId());
        }
        return bundle;
    }

    /**
     * Language is requested in full-name form, so user_language is "English", "Chinese" or "" when
     * dataManager is null or the language is not recognised.
     */
    private static Bundle getFastChannelSwitchBundle(DataManager dataManager)
    {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(getOttId()))
        {
            bundle.putString("ottuid", getOttId());
        }
        bundle.putString("user_language", getAppAndDetailLanguage(dataManager, false));
        return bundle;
    }

    /**
     * Returns "" when there is no shared NMAFOTTID instance; otherwise the instance's value is
     * passed through as it is, and callers check it with TextUtils.isEmpty.
     */
    private static String getOttId()
    {
        if (NMAFOTTID.getSharedInstance() != null)
        {
            return NMAFOTTID.getSharedInstance().getOttId();
        }
        return "";
    }

    private static String getUserId()
    {
        if (NMAFOTTID.getSharedInstance() != null)
        {
            return NMAFOTTID.getSharedInstance().getUserId();
        }
        return "";
    }

    // Track Screen
    public static void trackScreen(Context context, DataManager dataManager, ItemDetail itemDetail)
    {
        // With an item, the screen view describes that item; with no item, it falls back to the
        // current page name from PageUtils.
        Bundle bundle = getDefaultBundle(dataManager);
        if (itemDetail != null)
        {
            // Example: getType "npvr" with payment type "svod" gives video_type "SVOD",
            // content_type "Sports" and offer_type "Sports", because a Sports item always reports
            // "Sports" as its offer type.
            String videoType = getVideoType(itemDetail.getPaymentType());
            // The explicit item type is preferred; the generic type is used only when the item
            // type is null.
            String itemType = (itemDetail.getItemType() != null) ? itemDetail.getItemType() :
                    itemDetail.getType();
            String type = "npvr".equals(itemDetail.getType()) ? "Sports" : "Non Sports";
            String offerType = type.equals("Sports") ? type : videoType;
            // Normalising maps "Product" to "Movie" and unknown values to "", so item_type may be
            // sent as an empty string but is skipped only when null.
            itemType = getItemType(itemType);
            bundle.putString("screen_name", getItemDetailScreen(itemDetail));
            if (videoType != null)
            {
                bundle.putString("video_type", videoType);
            }
            bundle.putString("content_type", type);
            if (offerType != null)
            {
                bundle.putString("offer_type", offerType);
            }
            if (itemType != null)
            {
                bundle.putString("item_type", itemType);
            }

            // product_id is the episode id for movies (including normalised products) and the
            // series id for series; for every other type it stays null but is still put in the
            // bundle.
            String productId = null;
            if ("Movie".equalsIgnoreCase(itemType))
            {
                productId = itemDetail.getEpisodeId();
            }
            else if ("Series".equalsIgnoreCase(itemType))
            {
                productId = itemDetail.getSeriesId();
            }
            bundle.putString("product_id", productId);
            bundle.putString("category", "Program Details");
            FirebaseAnalytics.getInstance(context).logEvent("screen_view", bundle);
        }
        else
        {
            // An empty current page is reported as "Unknown", and the same value is used as both
            // category and screen name.
            String category = TextUtils.isEmpty(PageUtils.getCurrentPage()) ? "Unknown" : PageUtils.getCurrentPage();
            bundle.putString("category", category);
            bundle.putString("screen_name", category);
            FirebaseAnalytics.getInstance(context).logEvent("screen_view", bundle);
        }
    }

    /**
     * Payment screens always report video_type "TVOD" and content_type "Non Sports"; the category
     * argument becomes the screen name and no "category" key is set.
     */
    public static void trackPaymentScreen(Context context, DataManager dataManager, String category, String productId)
    {
        Bundle bundle = getDefaultBundle(dataManager);
        bundle.putString("video_type", "TVOD");
        bundle.putString("product_id", productId);
        bundle.putString("content_type", "Non Sports");
        bundle.putString("screen_name", category);
        FirebaseAnalytics.getInstance(context).logEvent("screen_view", bundle);
    }

    public static void trackPlayerScreen(Context context, DataManager dataManager, String id)
    {
        Bundle bundle = getDefaultBundle(dataManager);
        bundle.putString("category", "Player");
        // Example: id "abc" gives the screen name "/watch/abc"; trackViewAllScreen uses the
        // "/list/" prefix the same way.
        bundle.putString("screen_name", "/watch/" + id);
        FirebaseAnalytics.getInstance(context).logEvent("screen_view", bundle);
    }

    public static void trackViewAllScreen(Context context, DataManager dataManager, String id)
    {
        Bundle bundle = getDefaultBundle(dataManager);
        bundle.putString("category", "Rail Product List");
        bundle.putString("screen_name", "/list/" + id);
        FirebaseAnalytics.getInstance(context).logEvent("screen_view", bundle);
    }

    public static void trackMenuScreen(Context context, DataManager dataManager)
    {
        Bundle bundle = getDefaultBundle(dataManager);
        bundle.putString("category", "Menu");
        bundle.putString("screen_name", "Menu");
        FirebaseAnalytics.getInstance(context).logEvent("screen_view", bundle);
    }

    /**
     * Builds "/<type>/<id>" from the item's fragment type: a series with series id "12" gives
     * "/season/12". Types not listed leave both parts empty, which gives "//".
     */
    private static String getItemDetailScreen(ItemDetail itemDetail)
    {
        String id = "";
        String type = "";
        switch (FragmentDataTypes.convertStringToEnum(itemDetail.getType()))
        {
            case SERIES:
                type = "Season";
                id = itemDetail.getSeriesId();
                break;
            case PRODUCT:
                type = "Movie";
                id = itemDetail.getEpisodeId();
                break;
            case SPORTSLIVE:
            case SPORTSCOMINGUP:
                type = "Match";
                id = itemDetail.getFixtureId();
                break;
        }
        return DEFAULT_SCREEN_SEPARATOR + type.toLowerCase() + DEFAULT_SCREEN_SEPARATOR + id;
    }

    /**
     * When dataManager reports a login, the OTT id is read straight from
     * NMAFOTTID.getSharedInstance(), so that instance must exist then. A null dataManager is
     * treated as logged out.
     */
    private static Bundle getDefaultBundle(DataManager dataManager)
    {
        Bundle bundle = new Bundle();
        if (dataManager != null && dataManager.isLogin())
        {
            String ottId = NMAFOTTID.getSharedInstance().getOttId();
            bundle.putString("OTTUID", ottId);
            bundle.putString("login", "Y");
        }
        else
        {
            bundle.putString("login", "N");
        }
        // Device type, full-name language and the current time are added on every screen view,
        // whatever the login state.
        bundle.putString("device_type", getDeviceType());
        bundle.putString("language", getAppAndDetailLanguage(dataManager, false));
        bundle.putString("timestamp", getNowTime());
        return bundle;
    }

    private static String getDeviceType()
    {
        // Example: a device type containing "OTL" in any case gives "Android TV OTL"; anything
        // else gives "Android TV".
        return HttpConstants.getDeviceType().toLowerCase().contains(OTL_TYPE) ? "Android TV OTL" : "Android TV";
    }

    /**
     * @param isShort true for the short code (EN / TC), false for the full name (English / Chinese)
     */
    private static String getAppAndDetailLanguage(DataManager dataManager, boolean isShort)
    {
        // Matches on the language prefix: "zh_HK" gives "Chinese" (or "TC" when short), "en_US"
        // gives "English" (or "EN"), and any other value, empty or null gives "".
        if (dataManager == null)
        {
            return "";
        }
        String language = "";
        String cur_language = dataManager.getCurrentLanguage();
        if (TextUtils.isEmpty(cur_language))
        {
            return "";
        }
        if (cur_language.toLowerCase().startsWith(ZH_LANGUAGE))
        {
            language = isShort ? APP_LANG_ZH : "Chinese";
        }
        if (cur_language.toLowerCase().startsWith(EN_LANGUAGE))
        {
            language = isShort ? APP_LANG_EN : "English";
        }
        return language;
    }

    private static String getNowTime()
    {
        // A new formatter is made on each call, using the default locale and time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
        Date currentTime = new Date();
        return dateFormat.format(currentTime);
    }

    /**
     * Example: "ppv" gives "TVOD", "Svod" gives "SVOD", and any value containing "FREE" such as
     * "freemium" gives "FREE"; other values and empty input give null, so trackScreen leaves out
     * video_type.
     */
    private static String getVideoType(String paymentType)
    {
        if (TextUtils.isEmpty(paymentType))
        {
            return null;
        }
        String videoType = null;
        switch (paymentType.toUpperCase())
        {
            case PAYMENT_TYPE_PPV:
                videoType = "TVOD";
                break;
            case PAYMENT_TYPE_SVOD:
                videoType = "SVOD";
                break;
            default:
                if (paymentType.toUpperCase().contains(PAYMENT_TYPE_FREE))
                {
                    videoType = PAYMENT_TYPE_FREE;
                }
        }
        return videoType;
    }

    /**
     * Case-insensitive match to a fixed spelling: "product" and "MOVIE" both give "Movie"; null
     * stays null and any unlisted value gives "".
     */
    private static String getItemType(String itemType)
    {
        if (itemType == null)
        {
            return null;
        }
        if (itemType.equalsIgnoreCase("Movie") || itemType.equalsIgnoreCase("Product"))
        {
            return "Movie";
        }
        else if (itemType.equalsIgnoreCase("Channel"))
        {
            return "Channel";
        }
        else if (itemType.equalsIgnoreCase("Trailer"))
        {
            return "Trailer";
        }
        else if (itemType.equalsIgnoreCase("Series"))
        {
            return "Series";
        }
        return "";
    }
}
