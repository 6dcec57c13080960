/*
 * Request and response models for the OTT web API calls. Each input model names its endpoint
 * through getUntranslatedUrl, mostly as a path behind a bracketed prefix such as "[bridgeapi]" or
 * "[ottapi]". Each input model inherits deviceType and profileId from NMAFOTTWebTVAPIInputModel,
 * whose field initializers run before any subclass constructor body, so a subclass may overwrite
 * them. ContentWise-based inputs call allocateTracker in their constructors to copy a session id
 * and track id from the shared track-id manager, keyed by content id. The VOD URL input routes
 * getUntranslatedUrl through getCheckoutUrl, so the live, live-match and start-over subclasses
 * change the endpoint by overriding that one method; most output models are plain public-field
 * holders extending WebTVAPIOutputModel.
 */
package com.obmemex.nowtv.nmaf.ott;

import android.text.TextUtils;

import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels;
import com.obmemex.nowtv.nmaf.checkout.BasicCheckoutModels.GetCheckoutUrlProtocol;
import com.obmemex.nowtv.nmaf.core.NMAFFramework;
import com.obmemex.nowtv.nmaf.networking.WebTVAPIModels;
import com.obmemex.nowtv.nmaf.networking.WebTVAPIModels.InputModelWithUrlInterface;
import com.obmemex.nowtv.nmaf.networking.WebTVAPIModels.WebTVAPIOutputModel;
import com.obmemex.nowtv.nmaf.utilities.NMAFContentWiseTrackIdManager;
import com.obmemex.nowtv.nmaf.utilities.NMAFLanguageUtils;
import com.obmemex.nowtv.nmaf.utilities.NMAFUUID;

import java.util.List;
import java.util.Objects;

/**
 * Model definitions for OTT Web TV APIs.
 *
 */
public class DataModels {

    /**
     * Request for a page layout by id, sent with a two-value language code and an optional rail
     * count.
     */
    public static class NMAFOTTGetPageInputModel extends NMAFOTTContentWiseInputModel {
        public String pageId;
        public String lang;
        public Integer numOfRails;

        public NMAFOTTGetPageInputModel(String pageId) {
            // Leaves numOfRails null, so the request carries no rail limit.
            this (pageId, null);
        }

        public NMAFOTTGetPageInputModel(String pageId, Integer numOfRails) {
            // Any language starting with "zh" becomes "zh" and every other language becomes "en",
            // so "zh_TW" gives "zh" and "ja" gives "en"; getLanguage must not return null or this
            // line throws.
            this.lang = NMAFLanguageUtils.getSharedInstance().getLanguage().startsWith("zh") ? "zh" : "en";
            this.pageId = pageId;
            this.numOfRails = numOfRails;
        }

        @Override
        public String getUntranslatedUrl() {
            return "[bridgeapi]/getPage";
        }
    }

    /**
     * Request for the content of specific rails, named by id, in the same "zh"/"en" language rule
     * as the page request.
     */
    public static class NMAFOTTGetPageRailInputModel extends NMAFOTTContentWiseInputModel {
        public String lang;
        public String[] railIds;

        public NMAFOTTGetPageRailInputModel(String[] railIds) {
            this.lang = NMAFLanguageUtils.getSharedInstance().getLanguage().startsWith("zh") ? "zh" : "en";
            this.railIds = railIds;
        }

        @Override
        public String getUntranslatedUrl() {
            return "[bridgeapi]/getPageRail";
        }
    }

    /**
     * Response to the rail request; data holds one entry per returned rail.
     */
    public static class NMAFOTTGetPageRailOutputModel extends WebTVAPIOutputModel {
        public int usedTime;
        public String lastUpdateTime;
        public NMAFOTTGetPageRailDataModel[] data;
    }

    /**
     * One rail, with its flags kept as strings exactly as received and its items in list.
     */
    public static class NMAFOTTGetPageRailDataModel {
        public String dataId;
        public String title;
        public String titleEn;
        public String template;
        public String subscribed;
        public String isAutoGen;
        public String isLandscapeBackground;
        public String type;
        public NMAFOTTGetPageRailDataListModel list[];
    }

    /**
     * One item shown inside a rail.
     */
    public static class NMAFOTTGetPageRailDataListModel {
        public String id;
        public String image;
        public String synopsis;
        public String title;
        public String type;
        public String backgroundImage;
        public String mobileImage;
        public String menuPath;
        public String availableSTB;
        public String isAndroidApp;
        public String libraryId;
        public String libraryDisplayName;
        public String libraryLogo;
    }

    /**
     * Request for programme guide details of the given channels over a day range; startDay and
     * endDay are passed through unchanged.
     */
    public static class NMAFOTTGetEpgDetailInputModel extends NMAFOTTContentWiseInputModel {
        public String lang;
        public String[] channelIdList;
        public int startDay;
        public int endDay;

        public NMAFOTTGetEpgDetailInputModel(String[] channelIdList, int startDay, int endDay) {
            this.lang = NMAFLanguageUtils.getSharedInstance().getLanguage().startsWith("zh") ? "zh" : "en";
            this.channelIdList = channelIdList;
            this.startDay = startDay;
            this.endDay = endDay;
        }

        @Override
        public String getUntranslatedUrl() {
            return "[bridgeapi]/getEpgDetail";
        }
    }

    /**
     * Response to the guide detail request, one entry per channel.
     */
    public static class NMAFOTTGetEpgDetailOutputModel extends WebTVAPIOutputModel {
        public NMAFOTTGetEpgDetailEpgDetailModel[] epgDetail;
    }

    public static class NMAFOTTGetEpgDetailEpgDetailModel {
        public String channelId;
        public String channelName;
        public NMAFOTTGetEpgDetailProgramsModel[] programs;
    }

    /**
     * One programme in a channel's guide; it carries both string time fields and numeric start/end
     * values.
     */
    public static class NMAFOTTGetEpgDetailProgramsModel {
        public String cc;
        public String cid;
        public String date;
        public String endTime;
        public String key;
        public String name;
        public boolean npvrProg;
        public String sid;
        public String startTime;
        public String vimProgramId;
        public String watchParty;
        public int duration;

        public long start;
        public long end;

        public boolean restartTv;
        public long npvrStartTime;
        public long npvrEndTime;
        public boolean recordable;
    }

    /**
     * Request to create a group watch session on a channel, identified by the current OTT id.
     */
    public static class NMAFOTTGroupWatchCreateSessionInputModel extends NMAFOTTWebTVAPIInputModel implements InputModelWithUrlInterface {
        public String creator;
        public String channel;
        /**
         * Platform tag fixed for every request from this client.
         */
        public String platform = "nowe_android";

        public NMAFOTTGroupWatchCreateSessionInputModel (String channel){
            // An empty or null OTT id is replaced with the literal text "NULL" so the creator
            // field is never empty.
            this.creator = NMAFOTTID.getSharedInstance().getOttId();
            if (TextUtils.isEmpty(this.creator)) {
                this.creator = "NULL";
            }
            // secureCookie is inherited and already set by the base initializers when this runs;
            // when empty it is also replaced with "NULL".
            if (TextUtils.isEmpty(this.secureCookie)) {
                this.secureCookie = "NULL";
            }
            this.channel = channel;
        }
        @Override
        public String getUntranslatedUrl() {
            // An absolute URL rather than a bracketed placeholder path like the other endpoints.
            return "https://groupwatchapi.vendor.example/groupwatch/createsession";
        }
    }

    /**
     * Request to fetch an existing group watch session by id; it fills client and secureCookie
     * with the same "NULL" substitution as the create request.
     */
    public static class NMAFOTTGroupWatchGetSessionInputModel extends NMAFOTTWebTVAPIInputModel implements InputModelWithUrlInterface {
        public String client;
        public String sessionId;
        public String platform = "nowe_android";

        public NMAFOTTGroupWatchGetSessionInputModel (String sessionId){
            this.client = NMAFOTTID.getSharedInstance().getOttId();
            if (TextUtils.isEmpty(this.client)) {
                this.client = "NULL";
            }
            if (TextUtils.isEmpty(this.secureCookie)) {
                this.secureCookie = "NULL";
            }
            this.sessionId = sessionId;

        }
        @Override
        public String getUntranslatedUrl() {
            return "https://groupwatchapi.vendor.example/groupwatch/getsession";
        }

    }

    /**
     * Response holding the session id and session values of a created group watch session.
     */
    public static class NMAFOTTGroupWatchCreateSessionOutputModel extends WebTVAPIOutputModel {
        public String gwSession2;
        public String channel;
        public String gwSession;
        public String sessionId;
    }

    /**
     * Request for product details; the API takes a list but this model sends one id.
     */
    public static class NMAFOTTGetProductDetailInputModel extends NMAFOTTWebTVAPIInputModel implements WebTVAPIModels.InputModelWithUrlInterface {
        public String[] productIdList;

        public NMAFOTTGetProductDetailInputModel(String productId) {
            // Wraps the single id in a one-element array; a null id gives an array holding one
            // null.
            this.productIdList = new String[] { productId };
        }

        @Override
        public String getUntranslatedUrl() {
            return "[bridgeapi]/getProductDetail";
        }

    }

    /**
     * Response holding skip and next-episode details per product.
     */
    public static class NMAFOTTGetProductDetailOutputModel extends WebTVAPIOutputModel {
        public SkipProductDetailModel[] productDetailList;

    }

    public static class SkipProductDetailModel {
        public String seriesId;
        public String episodeId;
        public int episodeNum;
        /**
         * Boxed Long, so each skip time can stay null when the response omits it.
         */
        public Long skipIntroStartTime;
        public Long skipIntroEndTime;
        public Long skipCreditStartTime;
        public Long skipCreditEndTime;
        public String nextEpisodeId;
        public String enableNextEpisode;
        public String watchParty;
    }

    /**
     * Reports a content click; the tracker is looked up under the "generic" category with the
     * content id as key.
     */
    public static class NMAFOTTContentWiseClickEventInputModel extends NMAFOTTContentWiseInputModel {
        public String contentId;
        public String contentType;
        public String uxReference;

        public NMAFOTTContentWiseClickEventInputModel(String contentId, String contentType, String uxReference) {
            this.contentId = contentId;
            this.contentType = contentType;
            this.uxReference = uxReference;
            this.allocateTracker("generic", contentId);
        }

        @Override
        public String getUntranslatedUrl() {
            return "[bridgeapi]/cw/clickEvent";
        }
    }

    /**
     * Reports the end of channel viewing, tracked under "generic" with the channel id as key.
     */
    public static class NMAFOTTContentWiseChannelEndEventInputModel extends NMAFOTTContentWiseInputModel {
        public String channelId;
        public String uxReference;

        public NMAFOTTContentWiseChannelEndEventInputModel(String channelId, String uxReference) {
            this.channelId = channelId;
            this.uxReference = uxReference;
            this.allocateTracker("generic", channelId);
        }

        @Override
        public String getUntranslatedUrl() {
            return "[bridgeapi]/cw/channelEndEvent";
        }
    }

    public static class NMAFOTTContentWiseClickEventOutputModel extends WebTVAPIOutputModel {
    }

    public static class NMAFOTTContentWiseChannelEndEventOutputModel extends WebTVAPIOutputModel {
    }

    /**
     * Request with no fields of its own; only the endpoint and inherited device and profile values
     * are sent.
     */
    public static class OTTGetSubscriptionMaskInputModel extends NMAFOTTWebTVAPIInputModel implements InputModelWithUrlInterface {
        @Override
        public String getUntranslatedUrl() {
            return "[ottapi]/getSubscriptionMask";
        }
    }

    /**
     * Subscription mask grouped by kind, each a list of ids.
     */
    public static class OTTGetSubscriptionMaskSubscriptionModel {
        public String[] PPV;
        public String[] PPS;
        public String[] VODLibrary;
        public String[] Channel;
        public String[] Npvr;
    }

    public static class OTTGetSubscriptionMaskOutputModel extends WebTVAPIOutputModel {
        public OTTGetSubscriptionMaskSubscriptionModel subscription;
    }

    /**
     * Saves a playback position for a content item.
     */
    public static class NMAFOTTSetBookmarkInputModel extends NMAFOTTContentWiseInputModel {
        public String contentId;
        public String contentType;
        public String time;

        public NMAFOTTSetBookmarkInputModel(String contentId, String contentType, long time) {
            this.contentId = contentId;
            this.contentType = contentType;
            // The position is sent as decimal text, so 95000 becomes "95000".
            this.time = Long.toString(time);
            this.allocateTracker("generic", contentId);
        }

        @Override
        public String getUntranslatedUrl() {
            return "[ottapi]/setBookmark";
        }
    }

    /**
     * Removes the saved playback position for a content item.
     */
    public static class NMAFOTTRemoveBookmarkInputModel extends NMAFOTTContentWiseInputModel {
        public String contentId;
        public String contentType;

        public NMAFOTTRemoveBookmarkInputModel(String contentId, String contentType) {
            this.contentId = contentId;
            this.contentType = contentType;
            this.allocateTracker("generic", contentId);
        }

        @Override
        public String getUntranslatedUrl() {
            return "[ottapi]/removeBookmark";
        }
    }

    /**
     * Programme guide of one channel, grouped by date in program_schedule.
     */
    public static class OTTGetEPGDataOutputModel extends WebTVAPIModels.WebTVAPIOutputModel {
        public String channel_id;
        public String channel_name;
        public OTTGetEPGDataProgramScheduleModel program_schedule[];

    }

    public static class OTTGetEPGDataProgramScheduleModel {
        public String date;
        public OTTGetEPGDataProgramModel programs[];
    }

    public static class OTTGetEPGDataProgramModel {
        public String start_time;
        public String is_timeshift;
        public String episode_name;
        public String brand_name;
        public String portrait_image;
        public String season_name;
        public Integer duration;
        public String full_name;
        public String end_time;
        public String is_live;
        public String prog_id;
        public String episodic;
        public String watchParty;
        public String is_npvr_prog;
        public String npvr_id;
    }

    /**
     * Unlike the other responses this does not extend WebTVAPIOutputModel, so its status is read
     * from its own api_status field.
     */
    public static class OTTMatchAlertGetTeamListOutputModel {
        public OTTMatchAlertApiStatusModel api_status;
        public OTTMatchAlertGetTeamListDataModel data;
    }

    public static class OTTMatchAlertGetTeamListDataModel {
        public int total_rows;
        public String start;
        public OTTMatchAlertGetTeamListTeamsModel teams;
    }

    public static class OTTMatchAlertApiStatusModel {
        public String message;
        public int status_code;
    }

    public static class OTTMatchAlertGetTeamListTeamsModel {
        public OTTMatchAlertApiStatusModel response_status;
        public OTTMatchAlertGetTeamListTeamModel team[];
    }

    public static class OTTMatchAlertGetTeamListTeamModel {
        public int id;
        public int is_enabled;
        public OTTMatchAlertGetTeamListTeamNameModel team_name;
    }

    /**
     * Team name in several languages, one entry per language code.
     */
    public static class OTTMatchAlertGetTeamListTeamNameModel {
        public OTTMatchAlertGetTeamListLangModel lang[];
    }

    public static class OTTMatchAlertGetTeamListLangModel {
        public String full_name;
        public String short_name;
        public String code;
    }

    public static class OTTMatchAlertGetFavoriteTeamHeaderModel {
        public long time;
        public String status;
    }

    /**
     * Request with no fields of its own; its endpoint uses a brace prefix instead of the bracketed
     * form.
     */
    public static class OTTMatchAlertGetFavoriteTeamInputModel extends NMAFOTTWebTVAPIInputModel implements InputModelWithUrlInterface {
        @Override
        public String getUntranslatedUrl() {
            return "{tbc}/matchAlertGetFavoriteTeam";
        }
    }

    /**
     * Sends the full set of favourite team choices.
     */
    public static class OTTMatchAlertSetFavoriteTeamInputModel extends NMAFOTTWebTVAPIInputModel implements InputModelWithUrlInterface {
        public OTTMatchAlertGetFavoriteTeamResponseModel data[];

        public OTTMatchAlertSetFavoriteTeamInputModel(List<OTTMatchAlertGetFavoriteTeamResponseModel> data) {
            // Copies the list into a new array of exactly its size; a null list throws here.
            this.data = data.toArray(new OTTMatchAlertGetFavoriteTeamResponseModel[data.size()]);
        }

        @Override
        public String getUntranslatedUrl() {
            return "[ottapi]/matchAlertSetFavoriteTeam";
        }
    }

    /**
     * One team choice, used both to send favourites and to read them back.
     */
    public static class OTTMatchAlertGetFavoriteTeamResponseModel {
        public int teamId;
        public int enabled;

        public  OTTMatchAlertGetFavoriteTeamResponseModel(int teamId, boolean enabled) {
            this.teamId = teamId;
            // The flag is stored as 1 for true and 0 for false.
            this.enabled = (enabled) ? 1 : 0;
        }
    }

    public static class OTTMatchAlertGetFavoriteTeamOutputModel extends WebTVAPIOutputModel {
        public OTTMatchAlertGetFavoriteTeamResponseModel response[];
    }

    public static class OTTMatchAlertGetNotificationInputModel extends NMAFOTTWebTVAPIInputModel implements InputModelWithUrlInterface {
        @Override
        public String getUntranslatedUrl() {
            return "[ottapi]/matchAlertGetNotification";
        }
    }

    public static class OTTGetHBOJwtTokenInputModel extends NMAFOTTWebTVAPIInputModel implements InputModelWithUrlInterface {
        @Override
        public String getUntranslatedUrl() {
            return "[ottapi]/getJwtToken";
        }
    }

    public static class OTTGetHBOJwtTokenOutputModel extends WebTVAPIOutputModel {
        public String token;
    }

    /**
     * Notification setting per platform, with enabled as an int, whereas the response model below
     * uses a boolean.
     */
    public static class OTTMatchAlertGetNotificationResponseModel {
        public String platform;
        public int enabled;
    }

    public static class OTTMatchAlertGetNotificationOutputModel extends WebTVAPIModels.WebTVAPIOutputModel {
        public boolean enabled;
    }

    /**
     * Turns match notifications on or off.
     */
    public static class OTTMatchAlertSetNotificationInputModel extends NMAFOTTWebTVAPIInputModel implements InputModelWithUrlInterface {
        public boolean enabled;

        public OTTMatchAlertSetNotificationInputModel(boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        public String getUntranslatedUrl() {
            return "{tbc}/matchAlertSetNotification";
        }

    }

    /**
     * Request for a VOD playback URL; subclasses reuse all its fields and change only the
     * endpoint.
     */
    public static class NMAFOTTGetVodUrlInputModel extends NMAFOTTContentWiseInputModel
        implements GetCheckoutUrlProtocol {
        public String contentId;
        public String contentType;
        public String pin;
        public String deviceName;
        public String castType;
        public boolean isDownload;

        public NMAFOTTGetVodUrlInputModel(String contentId, String contentType) {
            // Defaults: no pin, not a download, no cast type.
            this(contentId, contentType, null, false, null);
        }

        public NMAFOTTGetVodUrlInputModel(String contentId, String contentType, String pin, boolean isDownload, String castType) {
            this.contentId = contentId;
            this.contentType = contentType;
            this.deviceName = NMAFUUID.getDeviceName();
            this.pin = pin;
            this.isDownload = isDownload;
            this.castType = castType;
            // Replaces the inherited default "WEB_ANDROID" with the device type from NMAFUUID.
            this.deviceType = NMAFUUID.getDeviceTypeName();
            this.allocateTracker("generic", contentId);
        }

        @Override
        public String getUntranslatedUrl() {
            // Goes through getCheckoutUrl so a subclass overriding only that method also changes
            // this URL; the protocol argument is ignored by every getCheckoutUrl in this file.
            return getCheckoutUrl(null);
        }

        @Override
        public String getCheckoutUrl(String protocol) {
            return "[ottapi]/getVodURL";
        }
    }

    /**
     * Playback details returned for VOD, live and start-over requests.
     */
    public static class NMAFOTTGetVodUrlOutputModel extends WebTVAPIOutputModel {
        public String asset;
        public boolean isPPV;
        public boolean isStartOver;
        public boolean isWatermark;
        public long expiry;

        public boolean isChromeCast;
        public boolean isAirPlay;

        public String pool;
        public String drmToken;
        public String token;

        public int keepAliveInterval;

        public String slate;
        public String subtitle;
        public BasicCheckoutModels.GetVodURLSubtitleModel[] subtitles;

        public String ticket;

        public long jumpstart;
        public long bookmark;

        public String channelId;

        public String vast;
    }

    /**
     * Live channel URL request, sent with content type "Channel".
     */
    public static class NMAFOTTGetLiveUrlInputModel extends NMAFOTTGetVodUrlInputModel {
        public NMAFOTTGetLiveUrlInputModel(String channelId, String castType) {
            super(channelId, "Channel", null, false, castType);
        }

        @Override
        public String getCheckoutUrl(String protocol) {
            return "[ottapi]/getLiveURL";
        }
    }

    /**
     * Live match URL request, sent with content type "npvr" and the match id as content id.
     */
    public static class NMAFOTTGetLiveMatchInputModel extends NMAFOTTGetVodUrlInputModel {
        public NMAFOTTGetLiveMatchInputModel(String matchId, String castType) {
            super(matchId, "npvr", null, false, castType);
        }

        @Override
        public String getCheckoutUrl(String protocol) {
            return "[ottapi]/getLiveMatchUrl";
        }
    }

    /**
     * Start-over URL request for a channel or recording from a given start time.
     */
    public static class NMAFOTTGetStartOverUrlInputModel extends NMAFOTTGetVodUrlInputModel {
        public String startTime;

        public NMAFOTTGetStartOverUrlInputModel(String channelId, long startTime, String castType) {
            // Ids shorter than four characters are sent as "Channel", longer ones as "npvr": "101"
            // gives "Channel" and "A1234" gives "npvr"; a null id throws here.
            super(channelId, channelId.length() < 4 ? "Channel" : "npvr", null, false, castType);
            // Appends four zeros as text, which equals the start time times 10000 without any long
            // overflow: 123456 becomes "1234560000".
            this.startTime = Long.toString(startTime) + "0000";
        }

        @Override
        public String getCheckoutUrl(String protocol) {
            return "[ottapi]/getStartoverURL";
        }
    }

    /**
     * Request to resume a download using the ticket from an earlier URL response.
     */
    public static class NMAFOTTResumeDownloadUrlInputModel extends NMAFOTTWebTVAPIInputModel implements InputModelWithUrlInterface {
        public String ticket;
        public String deviceName;

        public NMAFOTTResumeDownloadUrlInputModel(String ticket) {
            this.ticket = ticket;
            this.deviceName = NMAFUUID.getDeviceName();
            // Overrides the inherited "WEB_ANDROID" device type, as the VOD request does.
            this.deviceType = NMAFUUID.getDeviceTypeName();
        }

        @Override
        public String getUntranslatedUrl() {
            return "[ottapi]/resumeDownloadURL";
        }
    }

    /**
     * Base for requests that carry tracking session and track ids; both stay null unless
     * allocateTracker finds an item.
     */
    public static class NMAFOTTContentWiseInputModel extends NMAFOTTWebTVAPIInputModel implements InputModelWithUrlInterface {
        public String sessionId;
        public String trackId;

        @Override
        public String getUntranslatedUrl() {
            // Fails at call time in any subclass that does not override this, wrapping
            // UnsupportedOperationException in a RuntimeException.
            throw new RuntimeException(new UnsupportedOperationException("You must implement getUntranslatedUrl() in " + this.getClass().getSimpleName()));
        }

        /**
         * Looks up the tracking item for this content id and category in the framework's track-id
         * manager module and copies its ids; when none exists the fields keep their earlier
         * values.
         */
        protected void allocateTracker(String category, String contentId) {
            NMAFContentWiseTrackIdManager.NMAFContentWiseTrackItem trackItem = NMAFFramework.getModuleInstance(NMAFContentWiseTrackIdManager.class).getTrackingItem(contentId, category);
            if (trackItem != null) {
                this.sessionId = trackItem.sessionId;
                this.trackId = trackItem.trackingId;
            }
        }
    }

    /**
     * Common base of the input models in this file; its initializers run for every input model
     * before the subclass constructor body.
     */
    public static class NMAFOTTWebTVAPIInputModel extends WebTVAPIModels.WebTVAPIInputModel {
        /**
         * Default device type, replaced by constructors that set their own.
         */
        public String deviceType = "WEB_ANDROID";
        /**
         * Read once at construction, so a later change to the secure cookie does not update an
         * existing model; requireNonNull throws if the shared OTT id instance is null.
         */
        public String profileId = Objects.requireNonNull(NMAFOTTID.getSharedInstance()).getSecureCookie();
    }
}
