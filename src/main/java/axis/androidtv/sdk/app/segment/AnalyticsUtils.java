/*
 * Builds Segment analytics events for app launch, menus, posters, item details, rentals, payments,
 * playback and screen views. Every public method resets one shared static Properties object
 * through getDefaultProperty, which fills login state, device type, language and timestamp, then
 * adds event keys through setEventParameters and setEventCustomParameters before passing it to
 * Analytics.with(context).track or screen. Item classification comes from custom fields:
 * OttPaymentType gives video_type, a non-empty NpvrId marks sports content, and the item type
 * gives item_type. These values also feed the screen string, formatted from a string resource by
 * getScreen.
 */
package axis.androidtv.sdk.app.segment;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import axis.android.sdk.client.account.AccountActions;
import axis.android.sdk.client.account.SessionManager;
import axis.android.sdk.client.content.itementry.ItemDetailType;
import axis.android.sdk.client.page.PageActions;
import axis.android.sdk.client.page.PageRoute;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.service.model.ItemDetail;
import axis.android.sdk.service.model.ItemSummary;
import axis.android.sdk.service.model.NavEntry;
import axis.android.sdk.service.model.Page;
import axis.android.sdk.service.model.PageEntry;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.page.PageTemplate;
import axis.androidtv.sdk.app.template.page.StaticPage;
import axis.androidtv.sdk.app.utils.CustomFieldsUtils;

import com.obmemex.nowtv.nmaf.ott.NMAFOTTID;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AnalyticsUtils {
    /**
     * Shared by every event: created on first use, then cleared at the start of each event by
     * getDefaultProperty. The helpers that write to it assume getDefaultProperty has already run
     * in the same call; before the first reset it is null.
     */
    private static Properties defaultProperties;

    /**
     * Appended after a non-empty offer type in getScreen, so "TVOD" is passed to the format as
     * "TVOD/".
     */
    private final static String DEFAULT_SCREEN_SEPARATOR = "/";
    /**
     * A HOME-template page whose path equals this is reported as "Home" rather than by its title
     * or path.
     */
    private final static String DEFAULT_HOME_PATH = "/";
    /**
     * getDeviceType looks for this text to choose the OTL device label.
     */
    private final static String OTL_TYPE = "otl";
    /**
     * Short codes for the "App language" key; the "language" key uses the full names "English" and
     * "Chinese" instead.
     */
    private final static String APP_LANG_EN = "EN";
    private final static String APP_LANG_ZH = "TC";
    /**
     * Matched as lowercase prefixes of the session language code, so "zh-HK" and "en-US" both
     * match.
     */
    private final static String ZH_LANGUAGE ="zh";
    private final static String EN_LANGUAGE ="en";
    /**
     * Uses HH, a 24-hour clock, so 09:00 formats as "09:00:00" and 21:00 as "21:00:00".
     */
    private static final String DATE_FORMAT = "MM/dd/yyyy HH:mm:ss";

    /**
     * Only static methods are used, so no instance is ever made.
     */
    private AnalyticsUtils() {
        // no op constructor
    }

    /**
     * The short language code ("EN" or "TC") is sent next to the full language name already added
     * by getDefaultProperty.
     */
    public static void openAppTrack(Context context, AccountActions accountActions) {
        getDefaultProperty(accountActions);
        defaultProperties.put("device_type",getDeviceType());
        defaultProperties.putValue("App language",getAppAndDetailLanguage(accountActions,true));
        Analytics.with(context).track("OpenApp", defaultProperties);
    }

    /**
     * Sent as a generic ClickAction event; the keyword is stored as given, including null or
     * empty.
     */
    public static void searchForProductTrack(Context context, String keyword, AccountActions accountActions) {
        getDefaultProperty(accountActions);
        defaultProperties.put("Action", "Search for products");
        defaultProperties.put("Search Keywords", keyword);
        Analytics.with(context).track("ClickAction", defaultProperties);
    }

    /**
     * A null entry returns before the shared properties are reset, so nothing is sent. Otherwise
     * the label is the menu entry's label, the screen is the menu resource string and the referrer
     * is the screen the user came from.
     */
    public static void openCatalogMenuTrack(Context context, NavEntry navEntry, String lastScreen, AccountActions accountActions) {
        if (navEntry == null) {
            return;
        }
        getDefaultProperty(accountActions);
        setEventParameters("Menu", navEntry.getLabel(), null);
        String screen = context.getResources().getString(R.string.screen_parameters_menu);
        defaultProperties.put("screen", screen);
        defaultProperties.put("referrer", lastScreen);
        Analytics.with(context).track("Select Menu Item", defaultProperties);
    }

    /**
     * itemSummary must be non-null; its path is sent as the redirect target.
     */
    public static void clickBannerTrack(Context context, ItemSummary itemSummary, AccountActions accountActions) {
        getDefaultProperty(accountActions);
        defaultProperties.put("Action", "Click banner");
        defaultProperties.put("product_id", itemSummary.getCustomId());
        defaultProperties.put("Redirect URL",itemSummary.getPath());
        Analytics.with(context).track("ClickAction", defaultProperties);
    }

    /**
     * Example: OttPaymentType "ppv" with no NpvrId gives video type "TVOD", content "Non Sports"
     * and offer "TVOD"; with an NpvrId the offer becomes "Sports" whatever the payment type.
     * lastScreen and pageActions must be non-null because both category and screen are resolved
     * through a page-route lookup on that path.
     */
    public static void clickItemPosterTrack(Context context, ItemSummary itemSummary, String label, String eventName, AccountActions accountActions, PageActions pageActions, String lastScreen) {
        getDefaultProperty(accountActions);
        String videoType = getVideoType(itemSummary.getCustomFields());
        String contentType = getSportsOfferType(itemSummary.getCustomFields()) != null ? "Sports" : "Non Sports";
        String offerType = TextUtils.equals(contentType,"Sports") ? contentType : videoType;
        String itemType = getItemType(itemSummary);

        // Resolved with no context, so a detail page yields the category "Item Details" and a Keep
        // Watching or library static page yields its own page category.
        setEventParameters(getCategoryByPath(lastScreen, pageActions), label, null);
        // content_type is only reported for product poster clicks
        setEventCustomParameters(videoType, offerType, itemType, null,
                getCategoryOrScreen(context, lastScreen, itemType, offerType, itemSummary.getTitle(), pageActions),
                itemSummary.getCustomId(), eventName.equals("Click Product Poster") ? contentType : null);

        Analytics.with(context).track(eventName, defaultProperties);
    }

    /**
     * The genre is identified by the page entry's id and title; pageEntry must be non-null.
     */
    public static void selectGenreTrack(Context context, PageEntry pageEntry, AccountActions accountActions) {
        getDefaultProperty(accountActions);
        defaultProperties.put("Action", "Select Genre");
        defaultProperties.put("Genre ID", pageEntry.getId());
        defaultProperties.put("Genre name", pageEntry.getTitle());
        Analytics.with(context).track("ClickAction", defaultProperties);
    }

    /**
     * Shares the player-start path with playFailedTrack; a null error makes it a success event.
     */
    public static void playSuccessTrack(Context context, ItemSummary itemSummary, String lastScreen, AccountActions accountActions, PageActions pageActions) {
        trackPlayerStartedStatus(context, itemSummary, lastScreen, accountActions, pageActions, null);
    }

    /**
     * A null or empty errorString is treated as success, so a failure is only reported when some
     * error text is present.
     */
    public static void playFailedTrack(Context context, ItemSummary itemSummary, String lastScreen, AccountActions accountActions, PageActions pageActions, String errorString) {
        trackPlayerStartedStatus(context, itemSummary, lastScreen, accountActions, pageActions, errorString);
    }

    /**
     * Reported as an item-detail click in the "Cast & Crew" rail, with no business value.
     */
    public static void clickCastCrewTrack(Context context, ItemDetail itemDetail, AccountActions accountActions) {
        if (itemDetail == null) {
            return;
        }
        trackClickEventOnItemDetail(context, itemDetail, "Click Cast & Crew", null, accountActions, "Cast & Crew");

    }

    /**
     * Takes an ItemSummary because the poster comes from a related-items rail; the rail is
     * reported as "More Like This".
     */
    public static void clickMoreLikeThisProductPosterTrack(Context context, ItemSummary itemDetail, AccountActions accountActions) {
        if (itemDetail == null) {
            return;
        }
        trackClickEventOnItemDetail(context, itemDetail, "Click Product Poster", null, accountActions, "More Like This");

    }

    /**
     * Uses the short overload, so no rail and no value key are sent.
     */
    public static void clickAddMyListTrack(Context context, ItemDetail itemDetail, AccountActions accountActions) {
        if (itemDetail == null) {
            return;
        }
        trackClickEventOnItemDetail(context, itemDetail, "Add To My List", accountActions);
    }


    public static void clickRemoveMyListTrack(Context context, ItemDetail itemDetail, AccountActions accountActions) {
        if (itemDetail == null) {
            return;
        }
        trackClickEventOnItemDetail(context, itemDetail, "Remove from My List", accountActions);
    }

    /**
     * The same button reports "Resume Video" when isResume is true and "Watch Video" otherwise.
     */
    public static void clickWatchResumeBtn(Context context, AccountActions accountActions, ItemDetail itemDetail, boolean isResume) {
        if (itemDetail == null) {
            return;
        }
        trackClickEventOnItemDetail(context, itemDetail, isResume?"Resume Video":"Watch Video", accountActions);
    }

    /**
     * Sends an event only when the button text begins with the rent label resource; for any other
     * text nothing is sent and the shared properties are left untouched.
     */
    public static void clickRentSubscribeTrack(Context context, TextView btnMain, String mediaId,  AccountActions accountActions) {
        String text_main_action_rent = btnMain.getText().toString();
        if(text_main_action_rent.startsWith(UiUtils.getStringRes(context, R.string.btn_txt_main_action_rent_not_display_price))) {
            getDefaultProperty(accountActions);
            defaultProperties.put("Action", "Click rent");
            defaultProperties.put("product_id", mediaId);
            Analytics.with(context).track("ClickAction", defaultProperties);
        }
    }

    /**
     * The value string goes into the "value" key through the businessId parameter of
     * trackClickEventOnItemDetail.
     */
    public static void clickTvodRentButtonTrack(Context context, ItemDetail itemDetail, String value, AccountActions accountActions) {
        if (itemDetail == null) {
            return;
        }
        trackClickEventOnItemDetail(context, itemDetail, "Rent Video", value, accountActions, null);
    }

    /**
     * The screen is the rental-confirmation resource formatted with the item title.
     */
    public static void clickConfirmPaymentTrack(Context context, AccountActions accountActions, ItemDetail itemDetail, String businessId) {
        if(itemDetail == null){
            return;
        }
        trackClickEventOnRental(context, itemDetail, businessId, "Continue Payment", "Rental Confirmation", context.getResources().getString(R.string.screen_parameters_rental_confirmation, itemDetail.getTitle()), accountActions);
    }

    /**
     * Unlike the other item events, the label here is the video type and the title goes into
     * "video_title". content_type is left out, and offer_type is "Sports" when NpvrId is present,
     * else the video type. itemSummary must be non-null, and the event name comes from the caller.
     */
    public static void paymentStatusTrack(Context context, AccountActions accountActions, ItemSummary itemSummary, String trackErrorName) {
        String videoType = getVideoType(itemSummary.getCustomFields());
        String contentType = getSportsOfferType(itemSummary.getCustomFields());
        String offerType = contentType != null ? "Sports" : videoType;
        String itemType = getItemType(itemSummary);

        getDefaultProperty(accountActions);

        setEventParameters("Credit Card Payment", videoType, null);
        setEventCustomParameters(videoType, offerType, itemType, null, null, itemSummary.getCustomId(), null);

        defaultProperties.put("video_title", itemSummary.getTitle());

        Analytics.with(context).track(trackErrorName, defaultProperties);
    }

    /**
     * The event name is given by the caller, so one method covers every action on the thank-you
     * page.
     */
    public static void clickRentalThankYouTrack(Context context, AccountActions accountActions, ItemDetail itemDetail, String businessId, String eventName) {
        if (itemDetail == null) {
            return;
        }
        trackClickEventOnRental(context, itemDetail, businessId, eventName, "Rental Thank You Page", context.getResources().getString(R.string.screen_parameters_rental_thankyou_page, itemDetail.getTitle()), accountActions);
    }

    /**
     * Uses the same category and screen as clickConfirmPaymentTrack, separated only by the event
     * name.
     */
    public static void clickDiscountVoucherTrack(Context context, AccountActions accountActions, ItemDetail itemDetail, String businessId) {
        if (itemDetail == null) {
            return;
        }
        trackClickEventOnRental(context, itemDetail, businessId, "Click Discount Voucher", "Rental Confirmation", context.getResources().getString(R.string.screen_parameters_rental_confirmation, itemDetail.getTitle()), accountActions);
    }

    /**
     * Reported as an item-detail click with no rail and no value.
     */
    public static void clickTrailerButtonTrack(Context context, ItemDetail itemDetail, AccountActions accountActions) {
        if (itemDetail == null) {
            return;
        }
        trackClickEventOnItemDetail(context, itemDetail, "View Video Trailer", accountActions);
    }

    /**
     * Sent as a "My account" event rather than ClickAction; option is stored as given.
     */
    public static void toggleAutoPlayNextTrack(Context context, String option,  AccountActions accountActions) {
        getDefaultProperty(accountActions);
        defaultProperties.put("Action", "Toggle auto play next option");
        defaultProperties.put("Auto play next option", option);
        Analytics.with(context).track("My account", defaultProperties);
    }

    /**
     * Also adds the short "App language" code, as openAppTrack does.
     */
    public static void clickHowToWatchTrack(Context context, String productId, String drmURL,  AccountActions accountActions) {
        getDefaultProperty(accountActions);
        defaultProperties.putValue("Action","Click how to watch");
        defaultProperties.putValue("device_type",getDeviceType());
        defaultProperties.putValue("product_id",productId);
        defaultProperties.putValue("Massive Deep Link",drmURL);
        defaultProperties.putValue("App language",getAppAndDetailLanguage(accountActions,true));
        Analytics.with(context).track("ClickAction", defaultProperties);
    }

    /**
     * The screen is the menu resource string; the caller's screen becomes the referrer, and no
     * label is set.
     */
    public static void clickLoginBtnTrack(Context context, AccountActions accountActions, String screen) {

        getDefaultProperty(accountActions);
        setEventParameters("Menu",null,null);
        defaultProperties.putValue("screen", context.getResources().getString(R.string.screen_parameters_menu));
        defaultProperties.putValue("referrer", screen);
        Analytics.with(context).track("Sign In Account", defaultProperties);
    }


    /**
     * Carries only the default keys plus the action name.
     */
    public static void exitFromLoginTrack(Context context, AccountActions accountActions) {
        getDefaultProperty(accountActions);
        defaultProperties.putValue("Action","Exit from Login");
        Analytics.with(context).track("ClickAction", defaultProperties);
    }

    /**
     * Chooses the screen name from the page template: HOME at "/" gives "Home", detail templates
     * add item keys and give a formatted screen, and all other templates use the page title or
     * path. Sent with screen() rather than track().
     */
    public static void loadScreen(Context context, Page pageModel, AccountActions accountActions) {
        getDefaultProperty(accountActions);
        String screen;
        switch (PageTemplate.fromString(pageModel.getTemplate())) {
            case HOME:
                screen = pageModel.getPath().equals(DEFAULT_HOME_PATH) ? "Home" : getPageName(pageModel);
                break;
            case SHOW_DETAIL:
            case MOVIE_DETAIL:
            case SEASON_DETAIL:
            case EPISODE_DETAIL:
            case PROGRAM_DETAIL:
            case SCHEDULE_DETAIL:
                screen = setupLoadDetailProperties(context, pageModel);
                break;
            default:
                screen = getPageName(pageModel);
        }
        Analytics.with(context).screen(screen, defaultProperties);
    }

    /**
     * Show detail pages report on the parent show, or on the page item when it is the show itself.
     * Any other key, or a key that does not parse, falls back to the page item itself.
     */
    private static ItemDetail getItemDetailByType(Page pageModel){
       // A null or unparseable key skips the switch and falls through to the page item.
       if(!StringUtils.isNull(pageModel.getKey())){
            ItemDetailType itemDetailType = ItemDetailType.fromString(pageModel.getKey());
            if(itemDetailType !=null){
                switch (itemDetailType){
                    case movieDetail:
                    case episodeDetail:
                    case seasonDetail:
                    case programDetail:
                        return pageModel.getItem();
                    case showDetail:
                        // Uses the parent show when the page item has one, so a show page missing
                        // its show link still reports the item.
                        return pageModel.getItem().getShow() != null ? pageModel.getItem().getShow() : pageModel.getItem();
                }
            }
        }

        // Reached for a null key, an unknown type, or a type not listed in the switch.
        return pageModel.getItem();
    }

    /**
     * Writes the item keys straight into the shared properties, which loadScreen has just reset,
     * and returns the screen string for screen(). content_type is always set, either "Sports" or
     * "Non Sports"; the other keys only when derived.
     */
    private static String setupLoadDetailProperties(Context context, Page pageModel) {
        ItemDetail itemDetail = getItemDetailByType(pageModel);
        String videoType = getVideoType(itemDetail.getCustomFields());
        String contentType = getSportsOfferType(itemDetail.getCustomFields()) != null ? "Sports" : "Non Sports";
        String offerType = TextUtils.equals(contentType,"Sports") ? "Sports" : videoType;
        String itemType = getItemType(itemDetail);

        if (videoType != null) {
            defaultProperties.put("video_type", videoType);
        }

        if (offerType != null) {
            defaultProperties.put("offer_type", offerType);
        }

        if (itemType != null) {
            defaultProperties.put("item_type", itemType);
        }

        defaultProperties.put("content_type", contentType);
        defaultProperties.put("product_id",itemDetail.getCustomId());

        // Uses the general screen format, not the player format used by trackPlayerStartedStatus.
        return getScreen(context, itemType, offerType, itemDetail.getTitle(), R.string.screen_parameters);
    }


    /**
     * Falls back to the path when the title is null or empty, so every page gets some name.
     */
    private static String getPageName(Page pageModel) {
        String screen = pageModel.getTitle();
        if( StringUtils.isNullOrEmpty(screen)) {
            screen = pageModel.getPath();
        }
        return screen;
    }

    /**
     * Fixed values: a rent screen is always reported as TVOD and Non Sports, and the screen name
     * comes from the caller.
     */
    public static void loadRentScreen(Context context, String currentScreen, AccountActions accountActions, String itemId) {
        getDefaultProperty(accountActions);

        defaultProperties.putValue("video_type", "TVOD");
        defaultProperties.putValue("product_id",itemId);
        defaultProperties.putValue("content_type","Non Sports");

        Analytics.with(context).screen(currentScreen, defaultProperties);
    }

    /**
     * Returns "" when there is no session manager or language code, or when the code starts with
     * neither prefix. Example: "zh-HK" with isApp true gives "TC"; "en" with isApp false gives
     * "English".
     */
    private static String getAppAndDetailLanguage(AccountActions accountActions, boolean isApp){
        SessionManager sessionManager = accountActions == null ? null : accountActions.getSessionManager();
        if(sessionManager == null){
            return "";
        }
        String languageCode = sessionManager.getLanguageCode();
        String appLanguage = "";
        if (languageCode != null && !StringUtils.isNull(languageCode)) {
            // Both checks compare a lowercased prefix; the two prefixes differ, so at most one
            // branch matches.
            if (languageCode.toLowerCase().startsWith(ZH_LANGUAGE)) {
                appLanguage = isApp ? APP_LANG_ZH : "Chinese";
            }
            if (languageCode.toLowerCase().startsWith(EN_LANGUAGE)) {
                appLanguage = isApp ? APP_LANG_EN : "English";
            }
        }
        return appLanguage;
    }

    /**
     * The tested text is fixed and does not contain "otl", so this returns "Android TV" as
     * written.
     */
    private static String getDeviceType() {
        return ("tv_android".toLowerCase().contains(OTL_TYPE)) ? "Android TV OTL" : "Android TV";
    }

    /**
     * A new formatter is made on each call, in the device's default time zone; the result is only
     * sent, never read back.
     */
    private static String getNowTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
        return dateFormat.format(new Date());
    }

    /**
     * Resets the shared properties and adds the keys common to every event. Authorized users get
     * login "Y" and their OTT id; otherwise, including a null accountActions, login is "N" with no
     * id. Callers ignore the return value and use the field directly.
     */
    private static Properties getDefaultProperty(AccountActions accountActions) {
        if (defaultProperties == null) {
            defaultProperties = new Properties();
        }else{
            defaultProperties.clear();
        }
        if (accountActions != null && accountActions.isAuthorized()) {
            defaultProperties.putValue("OTTUID", NMAFOTTID.getSharedInstance().getOttId());
            defaultProperties.putValue("login", "Y");
        }else{
            defaultProperties.putValue("login", "N");
        }
        defaultProperties.putValue("device_type",getDeviceType());
        defaultProperties.putValue("language",getAppAndDetailLanguage(accountActions,false));
        defaultProperties.putValue("timestamp",getNowTime());
        return defaultProperties;
    }

    /**
     * The comparison is case-insensitive: "ppv" gives "TVOD" and "svod" gives "SVOD". An empty
     * value or any other value gives null, so video_type is then left out of the event.
     */
    private static String getVideoType(Object customFields) {
        String paymentType =  CustomFieldsUtils.getStringValueFromCustomFields(customFields, "OttPaymentType");
        if(TextUtils.isEmpty(paymentType)){
            return null;
        }
        switch (paymentType.toUpperCase()){
            case "PPV":
                return "TVOD";
            case "SVOD":
                return "SVOD";
            default:
                return null;
        }
    }

    /**
     * Only the presence of a non-empty NpvrId matters; its value is never reported.
     */
    private static String getSportsOfferType(Object customFields) {
        String sportsPass =  CustomFieldsUtils.getStringValueFromCustomFields(customFields, "NpvrId");
        if(TextUtils.isEmpty(sportsPass)){
            return null;
        }else {
            return "Sports";
        }
    }

    /**
     * Maps the item type to the label used in item_type and in the screen string; a null or
     * unlisted type gives null, so the key is omitted.
     */
    private static String getItemType(ItemSummary itemSummary) {
        if(itemSummary.getType() == null){
            return null;
        }
        switch (itemSummary.getType()){
            case SHOW:
                return "Show";
            case SEASON:
                return "Season";
            case EPISODE:
                return "Episode";
            case MOVIE:
                return "Movie";
            case PROGRAM:
                return "Program";
            case TRAILER:
                return "Trailer";
            case CHANNEL:
                return "Channel";
            default:
                return null;
        }
    }

    /**
     * Short form for events with no business value and no rail.
     */
    private static void trackClickEventOnItemDetail(Context context, ItemSummary itemDetail, String eventName, AccountActions accountActions) {
        trackClickEventOnItemDetail(context, itemDetail, eventName, null, accountActions, null);
    }

    /**
     * itemDetail must be non-null. The category is always "Item Details", and content_type is
     * always sent, either "Sports" or "Non Sports".
     */
    private static void trackClickEventOnItemDetail(Context context, ItemSummary itemDetail, String eventName, String businessId, AccountActions accountActions, String rail) {
        getDefaultProperty(accountActions);

        setEventParameters("Item Details", itemDetail.getTitle(), businessId);

        String videoType = getVideoType(itemDetail.getCustomFields());
        String contentType = getSportsOfferType(itemDetail.getCustomFields()) != null ? "Sports" : "Non Sports";
        String offerType = TextUtils.equals(contentType,"Sports") ? "Sports" : videoType;
        String itemType = getItemType(itemDetail);

        // The screen uses the general format, with the same item type, offer type and title that
        // are sent as separate keys.
        setEventCustomParameters(videoType, offerType, itemType, rail, getScreen(context, itemType, offerType, itemDetail.getTitle(), R.string.screen_parameters), itemDetail.getCustomId(), contentType);

        Analytics.with(context).track(eventName, defaultProperties);
    }

    /**
     * Rental events send only video_type, screen, product_id and a fixed content_type of "Non
     * Sports"; offer and item type are not derived here.
     */
    private static void trackClickEventOnRental(Context context, ItemDetail itemDetail, String businessId, String eventName, String category, String screen, AccountActions accountActions) {
        getDefaultProperty(accountActions);

        setEventParameters(category, itemDetail.getTitle(), businessId);

        setEventCustomParameters(getVideoType(itemDetail.getCustomFields()), screen, itemDetail.getCustomId(), "Non Sports");

        Analytics.with(context).track(eventName, defaultProperties);
    }

    /**
     * Null or empty arguments are skipped, so the key is absent rather than sent empty.
     */
    private static void setEventParameters(String category, String label, String value) {
        if (!TextUtils.isEmpty(category)) {
            defaultProperties.put("category", category);
        }
        if (!TextUtils.isEmpty(value)) {
            defaultProperties.put("value", value);
        }
        if (!TextUtils.isEmpty(label)) {
            defaultProperties.put("label", label);
        }
    }

    /**
     * Rental form: offer type, item type and rail are passed as null and so are omitted.
     */
    private static void setEventCustomParameters(String videoType, String screen, String productId, String contentType) {
        setEventCustomParameters(videoType, null, null, null, screen, productId, contentType);
    }

    /**
     * Each key is written only for a non-empty value, so the event holds only the attributes that
     * could be derived.
     */
    private static void setEventCustomParameters(String videoType, String offerType, String itemType, String rail, String screen, String productId, String contentType) {
        if (!TextUtils.isEmpty(videoType)) {
            defaultProperties.put("video_type", videoType);
        }
        if (!TextUtils.isEmpty(offerType)) {
            defaultProperties.put("offer_type", offerType);
        }
        if (!TextUtils.isEmpty(itemType)) {
            defaultProperties.put("item_type", itemType);
        }
        if (!TextUtils.isEmpty(rail)) {
            defaultProperties.put("rail", rail);
        }
        if (!TextUtils.isEmpty(screen)) {
            defaultProperties.put("screen", screen);
        }
        if (!TextUtils.isEmpty(productId)) {
            defaultProperties.put("product_id", productId);
        }
        if (!TextUtils.isEmpty(contentType)) {
            defaultProperties.put("content_type", contentType);
        }
    }

    /**
     * Passes no context, item type, offer type or title, so getCategoryOrScreen treats the call as
     * a category lookup.
     */
    private static String getCategoryByPath(String path, PageActions pageActions) {
        return getCategoryOrScreen(null, path, null, null, null, pageActions);
    }

    /**
     * Does two jobs. With no context and no item data (isNoContext) it returns a category; with
     * item data it returns a screen. Example: path "/" on a HOME route gives "Home" in both modes,
     * and a detail route gives "Item Details" as a category or the formatted screen as a screen.
     */
    private static String getCategoryOrScreen(Context context, String path, String itemType, String offerType, String title, PageActions pageActions) {
        boolean isNoContext = context == null && TextUtils.isEmpty(itemType) && TextUtils.isEmpty(offerType) && TextUtils.isEmpty(title);
        // Checked before the route lookup, so this fixed path is returned as is; path must be
        // non-null because equals is called on it.
        if(isNoContext && path.equals("Rental Thank You Page")) {
            return path;
        }
        // The lookup result and its template are used without a null check.
        PageRoute pageRoute = pageActions.lookupPageRouteWithPath(path);
        switch (PageTemplate.fromString(pageRoute.getTemplate())) {
            case HOME:
                return path.equals(DEFAULT_HOME_PATH) ? "Home" : path;
            case SHOW_DETAIL:
            case MOVIE_DETAIL:
            case SEASON_DETAIL:
            case EPISODE_DETAIL:
            case PROGRAM_DETAIL:
            case SCHEDULE_DETAIL:
                return isNoContext ? "Item Details" : getScreen(context, itemType, offerType, title, R.string.screen_parameters);
            case STATIC_TEMPLATE:
                // Only the category form maps static pages to named categories; the screen form
                // keeps the raw path.
                return isNoContext ? getMyRentAndMyListCategory(pageRoute) : path;
            default:
                return path;
        }
    }

    /**
     * Continue-watching and library static pages get fixed category names; any other key returns
     * the route's path.
     */
    private static String getMyRentAndMyListCategory(PageRoute pageRoute) {
        switch (StaticPage.fromString(pageRoute.getPageSummary().getKey())) {
            case ACCOUNT_PROFILE_CONTINUE_WATCHING:
                return "Keep Watching Page";
            case ACCOUNT_LIBRARY:
                return "My Rented Page";
        }
        return pageRoute.getPath();
    }

    /**
     * A null item returns before the reset, so nothing is sent. Otherwise category comes from the
     * previous screen's route, and the event name depends on whether error text is present.
     */
    private static void trackPlayerStartedStatus(Context context, ItemSummary itemDetail, String lastScreen, AccountActions accountActions,  PageActions pageActions, String error) {
        if (itemDetail == null) {
            return;
        }
        String videoType = getVideoType(itemDetail.getCustomFields());
        String contentType = getSportsOfferType(itemDetail.getCustomFields()) != null ? "Sports" : "Non Sports";
        String offerType = TextUtils.equals(contentType,"Sports") ? "Sports" : videoType;
        String itemType = getItemType(itemDetail);

        // Uses the player screen format, so player events report a different screen string than
        // detail events for the same item.
        String screen = getScreen(context, itemType, offerType, itemDetail.getTitle(), R.string.player_screen_parameters);

        getDefaultProperty(accountActions);

        setEventParameters(getCategoryByPath(lastScreen, pageActions), itemDetail.getTitle(), null);
        setEventCustomParameters(videoType, offerType, itemType, null, screen, itemDetail.getCustomId(), contentType);

        // The error text is sent under "other" only on failure.
        if (!TextUtils.isEmpty(error)) {
            defaultProperties.put("other", error);
        }

        String trackName = TextUtils.isEmpty(error) ? "Start Player Success" : "Start Player Fail";

        Analytics.with(context).track(trackName, defaultProperties);
    }

    /**
     * Passes item type, offer type with its trailing separator, and title as format arguments to
     * the chosen resource. Example: "Movie", "TVOD", "Title" are passed as "Movie", "TVOD/",
     * "Title"; a null or empty offer type is passed as "". context must be non-null.
     */
    private static String getScreen(Context context, String itemType, String offerType, String title, int scree_parameters) {
        String offerTypeParameter =  TextUtils.isEmpty(offerType) ? "" : offerType + DEFAULT_SCREEN_SEPARATOR;
        return context.getResources().getString(scree_parameters, itemType, offerTypeParameter, title);
    }
}
