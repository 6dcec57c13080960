/*
 * Collects the string keys and values for analytics event properties as constant fields of nested
 * annotation types. These types have no elements and serve only as namespaces. CustomParameters
 * and EventParameters hold property keys, and the other groups hold the values. Their names line
 * up, as with login and LoginStatus or device_type and DeviceType. The strings are exact text, so
 * spacing and case are part of each value.
 */
package com.obmemex.nowetv.segment;

/**
 * Wrapper for event property keys and values
 */
public class EventProperty {

    /**
     * Login status is carried as the single letters Y and N rather than words.
     */
    public @interface LoginStatus {
        String LOGGED_IN = "Y";
        String NOT_LOGGED_IN = "N";

    }

    /**
     * OfferType and VideoType share the strings "SVOD" and "TVOD", and OfferType.SPORTS equals
     * ContentType.SPORTS, so a value alone does not show which group it came from.
     */
    public @interface OfferType {
        String SVOD = "SVOD";
        String TVOD = "TVOD";
        String SPORTS = "Sports";
    }

    public @interface ContentType {
        String SPORTS = "Sports";
        String NON_SPORTS = "Non Sports";
    }

    public @interface VideoType {
        String SVOD = "SVOD";
        String TVOD = "TVOD";
        String FREE = "FREE";
    }

    /**
     * Both device values start with "Android TV"; only the suffix tells the two apart.
     */
    public @interface DeviceType {
        String ATV = "Android TV";
        String OTL = "Android TV OTL";
    }

    public @interface Language {
        String ENGLISH = "English";
        String CHINESE = "Chinese";
    }

    /**
     * Values for the item_type key, naming kinds of catalogue entry such as a movie, an episode or
     * a channel.
     */
    public @interface ItemType {
        String TRAILER = "Trailer";

        String MOVIE   = "Movie";
        String SERIES  = "Series";
        String PROGRAM = "Program";
        String PRODUCT = "Product";
        String CHANNEL = "Channel";

        String EPISODE = "Episode";
        String MATCH   = "Match";
        String SHOW    = "Show";
        String SEASON  = "Season";
    }

    // rail name
    public @interface Rail {
        String MORE_LIKE_THIS = "More Like This";

        String CAST_CREW = "Cast & Crew";
    }

    /**
     * Property key names. Their case is mixed: OTTUID is upper case, and the rest are lower snake
     * case.
     */
    public @interface CustomParameters {
        String OTTUID          = "OTTUID";
        String ITEM_TYPE       = "item_type";
        String PRODUCT_ID      = "product_id";
        String LOGIN           = "login";
        String DEVICE_TYPE     = "device_type";
        String VIDEO_TYPE      = "video_type";
        String OFFER_TYPE      = "offer_type";
        String LANGUAGE        = "language";
        String CONTENT_TYPE    = "content_type";
        /**
         * The constant is named TIME, but the key it produces is "timestamp".
         */
        String TIME            = "timestamp";
        String VIDEO_TITLE     = "video_title";
        String OTHER           = "other";
        String REFERRER        = "referrer";

        String SCREEN          = "screen";
        String RAIL            = "rail";
    }

    /**
     * The three generic keys category, label and value, separate from the custom parameters above.
     */
    public @interface EventParameters {

        // event category
        String EVENT_CATEGORY = "category";

        String EVENT_LABEL    = "label";

        String EVENT_VALUE    = "value";
    }

    /**
     * Values for the category key, written as display titles with spaces, one per screen or
     * payment step.
     */
    public @interface EventCategoryValue {
        String HOME = "Home";
        String MENU = "Menu";
        String ITEM_DETAIL = "Item Details";
        String KEEP_WATCHING_PAGE = "Keep Watching Page";
        String MY_RENTED_PAGE = "My Rented Page";
        String PAYME = "Payme";
        String RENTAL_CONFIRMATION = "Rental Confirmation";
        String PAYME_PAYMENT = "Payme Payment";
        String CREDIT_CARD_PAYMENT = "Credit Card Payment";
        String OTHER_PAYMENT = "Other Payment";
        String RENTAL_THANK_YOU_PAGE = "Rental Thank You Page";
    }

    /**
     * Action names are readable phrases. CLICK_TRAILER_BUTTON sends "View Video Trailer", so
     * searching for the constant's wording will not find the sent text.
     */
    public @interface EventAction {
        String SELECT_MENU_ITEM = "Select Menu Item";
        String ADD_TO_MY_LIST = "Add To My List";
        String REMOVE_FROM_MY_LIST = "Remove from My List";
        String RENT_VIDEO = "Rent Video";
        String WATCH_VIDEO_LATER = "Watch Video Later";
        String START_PLAYER_FAIL = "Start Player Fail";
        String START_PLAYER_SUCCESS = "Start Player Success";
        String WATCH_VIDEO = "Watch Video";
        String RESUME_VIDEO = "Resume Video";
        String SIGN_IN_ACCOUNT = "Sign In Account";
        String PAYMENT_SUCCESS = "Payment Success";
        String PAYMENT_ERROR = "Payment Error";
        String CONTINUE_PAYMENT = "Continue Payment";
        String CLICK_VIEW_ALL = "Click View All";
        String CLICK_TRAILER_BUTTON = "View Video Trailer";
        String CLICK_PRODUCT_POSTER = "Click Product Poster";
        String CLICK_DISCOUNT_VOUCHER = "Click Discount Voucher";
        String CLICK_CAST_CREW = "Click Cast & Crew";
    }

}
