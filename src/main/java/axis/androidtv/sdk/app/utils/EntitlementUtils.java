/*
 * Decides what a signed-in viewer may watch and how catalog items are labelled, using one
 * subscription mask held in a process-wide singleton. setSubscriptionMaskOutputModel sets the mask
 * and clearSubscription drops it. Each entitlement check reads the mask's PPV, VODLibrary, Npvr or
 * Channel array through the shared matcher hasEntitlement. Item custom fields choose the path: a
 * FREE payment type grants access, PPV goes to the pay-per-view list by custom id, and anything
 * else goes to the VOD library list by LibraryId. getContentType classifies an item,
 * contentTypeToLibraryName turns that class into a one-letter code, and getContentId picks the
 * matching id.
 */
package axis.androidtv.sdk.app.utils;

import android.text.TextUtils;

import axis.android.sdk.client.config.ConfigModel;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.service.StringUtil;
import axis.android.sdk.service.model.AppConfigBadging;
import axis.android.sdk.service.model.ItemSummary;
import axis.androidtv.sdk.app.template.pageentry.sports.SportEventStatus;

import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;
import com.obmemex.nowtv.nmaf.ott.DataModels;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class EntitlementUtils {

    public static final String OTT_PAYMENT_TYPE = "OttPaymentType";
    public static final String LIBRARY_ID = "LibraryId";
    public static final String FREE_ZONE = "FREE";

    private final String APPLY_ENTITLEMENT_BADGE = "ApplyEntitlementBadge";
    private final String ENTITLEMENT_BADGE_ENABLE = "true";

    /**
     * Cache of the comma-joined VOD library ids built by getVodLibraryIds. Setting or clearing the
     * mask resets it to empty, so the next call rebuilds it from the current mask.
     */
    private String libraryIds = "";

    private volatile static  EntitlementUtils instance;

    private DataModels.OTTGetSubscriptionMaskOutputModel subscriptionMaskOutputModel;
    private AppConfigBadging appConfigBadging;
    private ConfigModel mConfigModel;


    public EntitlementUtils() {
    }

    public static EntitlementUtils getInstance() {
        if (instance == null) {
            synchronized (EntitlementUtils.class) {
                instance = new EntitlementUtils();
            }
        }
        return instance;
    }

    public synchronized DataModels.OTTGetSubscriptionMaskOutputModel getSubscriptionMaskOutputModel() {
        return subscriptionMaskOutputModel;
    }

    /**
     * Replacing the mask also empties the libraryIds cache, so getVodLibraryIds rebuilds from the
     * new VODLibrary array instead of returning the old list.
     */
    public synchronized void setSubscriptionMaskOutputModel(DataModels.OTTGetSubscriptionMaskOutputModel subscriptionMaskOutputModel) {
        this.subscriptionMaskOutputModel = subscriptionMaskOutputModel;
        libraryIds = "";
    }

    public AppConfigBadging getAppConfigBadging() {
        return appConfigBadging;
    }

    public void setAppConfigBadging(AppConfigBadging appConfigBadging) {
        this.appConfigBadging = appConfigBadging;
    }

    /**
     * Returns null when no mask or subscription is loaded, so callers must null-check before
     * reading its length.
     */
    private String[] getVodLibraryId() {
        if (subscriptionMaskOutputModel == null || subscriptionMaskOutputModel.subscription == null)
            return null;
        return subscriptionMaskOutputModel.subscription.VODLibrary;
    }

    /**
     * Computes the subscribed VOD library ids once, de-duplicates and comma-joins them, and caches
     * the result. For example, VODLibrary {"A","B","A"} becomes "A,B" or "B,A", because a HashSet
     * keeps no order. With no mask or an empty array the result is "". An empty cache counts as
     * unset, so in that case the work is redone on every call.
     */
    public String getVodLibraryIds() {
        if (!StringUtils.isNullOrEmpty(libraryIds))
            return libraryIds;

        String[] vodLibraryId = getVodLibraryId();

        if (vodLibraryId != null && vodLibraryId.length > 0) {
            Set<String> vodSet = new HashSet<>();

            for (String id : vodLibraryId) {
                vodSet.add(id);
            }

            // Duplicates are dropped here, so each library id appears once in the joined string.
            vodLibraryId = vodSet.toArray(new String[vodSet.size()]);
        }

        if (vodLibraryId != null && vodLibraryId.length > 0)
            libraryIds = StringUtil.join(vodLibraryId, ",");

        return libraryIds;
    }

    public String getBadge(ItemSummary itemSummary) {
        LinkedTreeMap customFields = (LinkedTreeMap) itemSummary.getCustomFields();

        // Entitlement badging applies only to PPV items whose ApplyEntitlementBadge field is
        // "true" in any letter case. isTVOD fails first when custom fields are null, so
        // isBadgeEnable is never reached with null. appConfigBadging must be set before such an
        // item arrives.
        if (isTVOD(itemSummary) && isBadgeEnable(customFields)) {

            // Entitled and unentitled PPV items each have their own on/off flag in the badging
            // config. A disabled flag yields "" rather than falling back to the item's own badge.
            if (hasTVODEntitlement(itemSummary.getCustomId()))
                return appConfigBadging.getTvodEntitledBadgingEnabled() ? appConfigBadging.getTvodEntitledBadge() : "";
            else
                return appConfigBadging.getTvodUnentitledBadgingEnabled() ? getInstance().getAppConfigBadging().getTvodUnentitledBadge() : "";
        } else {
            return itemSummary.getBadge();
        }
    }

    /**
     * The key is checked first, so a missing ApplyEntitlementBadge returns false instead of
     * calling equalsIgnoreCase on a null lookup.
     */
    public boolean isBadgeEnable(LinkedTreeMap<String, String> customField) {
        return customField.containsKey(APPLY_ENTITLEMENT_BADGE) && customField.get(APPLY_ENTITLEMENT_BADGE).equalsIgnoreCase(ENTITLEMENT_BADGE_ENABLE);
    }

    /**
     * Exact, case-sensitive match on "PPV", whereas getContentType compares the same field
     * ignoring case.
     */
    public boolean isTVOD(LinkedTreeMap<String, String> customField) {
        return customField.containsKey(OTT_PAYMENT_TYPE)
                && customField.get(OTT_PAYMENT_TYPE).equals("PPV");
    }

    public boolean isTVOD(ItemSummary itemSummary) {
        LinkedTreeMap customField = (LinkedTreeMap) itemSummary.getCustomFields();
        if (customField == null)
            return false;

        return isTVOD(customField);
    }

    public boolean isFreeZone(LinkedTreeMap<String,String> customField){
        return FREE_ZONE.equals(CustomFieldsUtils.getStringValueFromCustomFields(customField, OTT_PAYMENT_TYPE).toUpperCase());
    }

    /**
     * Order matters. FREE is tested before any subscription lookup, so free items are granted even
     * with no mask loaded. Items with no custom fields are always denied.
     */
    public boolean hasEntitlement(ItemSummary itemSummary) {

        LinkedTreeMap customField = (LinkedTreeMap) itemSummary.getCustomFields();
        if (customField == null)
            return false;

        if (isFreeZone(customField))
            return true;

        if (isTVOD(itemSummary))
            return hasTVODEntitlement(itemSummary.getCustomId());
        else
            return hasSVODEntitlement(getLibraryId(customField));
    }

    /**
     * A missing LibraryId gives "", which the matcher treats as not entitled.
     */
    private String getLibraryId(LinkedTreeMap<String, String> customFields) {
        return customFields.containsKey(LIBRARY_ID) ? customFields.get(LIBRARY_ID) : "";
    }

    public String getLibraryId(ItemSummary itemSummary) {
        LinkedTreeMap customFields = (LinkedTreeMap) itemSummary.getCustomFields();
        if (customFields == null)
            return "";

        return getLibraryId(customFields);
    }

    /**
     * contentId is the item's custom id. The result stays false until a mask carrying a PPV list
     * is loaded.
     */
    public boolean hasTVODEntitlement(String contentId) {
        if (subscriptionMaskOutputModel == null || subscriptionMaskOutputModel.subscription == null || subscriptionMaskOutputModel.subscription.PPV == null)
            return false;
        return hasEntitlement(contentId, subscriptionMaskOutputModel.subscription.PPV);
    }

    public boolean hasSVODEntitlement(ItemSummary itemSummary) {
        String libraryId = getLibraryId(itemSummary);
        return hasSVODEntitlement(libraryId);
    }

    public boolean hasSVODEntitlement(String libraryId) {
        if (subscriptionMaskOutputModel == null || subscriptionMaskOutputModel.subscription == null || subscriptionMaskOutputModel.subscription.VODLibrary == null)
            return false;
        return hasEntitlement(libraryId, subscriptionMaskOutputModel.subscription.VODLibrary);
    }
    
    /**
     * Same null-guard pattern as the other typed checks; only the array consulted differs (Npvr
     * here, Channel below).
     */
    public boolean hasNPVREntitlement(String npvrID){
        if (subscriptionMaskOutputModel == null || subscriptionMaskOutputModel.subscription == null || subscriptionMaskOutputModel.subscription.Npvr == null)
            return false;
        return hasEntitlement(npvrID, subscriptionMaskOutputModel.subscription.Npvr);
    }

    public boolean hasChannelEntitlement(String channelID) {

        if (subscriptionMaskOutputModel == null
                || subscriptionMaskOutputModel.subscription == null
                || subscriptionMaskOutputModel.subscription.Channel == null)
            return false;

        return hasEntitlement(channelID, subscriptionMaskOutputModel.subscription.Channel);
    }

    /**
     * Shared matcher for every typed check. A null or empty id is never entitled. Otherwise the
     * first entry that equals the id, or occurs inside it, grants access: id "L1001" matches the
     * entry "L1001" and also the entry "L10". Callers pass a non-null array.
     */
    private boolean hasEntitlement(String id, String[] entitlements) {
        boolean hasEntitle = false;
        if (!StringUtils.isNullOrEmpty(id)) {
            for (int i = 0; i < entitlements.length; i++) {
                if (id.equals(entitlements[i]) || (id.contains(entitlements[i]))) {
                    hasEntitle = true;
                    break;
                }
            }
        }

        return hasEntitle;
    }

    /**
     * After this every typed check returns false; only FREE items still pass
     * hasEntitlement(ItemSummary).
     */
    public void clearSubscription() {

        subscriptionMaskOutputModel = null;
        libraryIds = "";
    }

    /**
     * Constant names are the content types returned by getContentType. The single-letter values
     * from toString are the library codes returned by contentTypeToLibraryName. The annotations
     * give Gson the same letters.
     */
    private enum LibraryName {
        @SerializedName("P")
        TVOD("P"),
        @SerializedName("L")
        SVOD("L"),
        @SerializedName("N")
        SPORT("N"),
        @SerializedName("C")
        CHANNEL("C");

        LibraryName(String s) {
            value = s;
        }

        private String value;

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }

    /**
     * Classifies an item in priority order. CHANNEL comes first, then a PROGRAM with a
     * SportEventStatus field gives SVOD for catch-up and SPORT otherwise. Otherwise a "PPV"
     * payment type in any case gives TVOD, and other custom fields give SVOD. A null item, or one
     * that matches no rule and has no custom fields, gives "". For example, a PROGRAM with no
     * status and OttPaymentType "ppv" gives TVOD.
     */
    public String getContentType(ItemSummary itemSummary) {
        if (itemSummary == null) {
            return "";
        }
        String sportEventStatus = null;
        if (itemSummary.getCustomFields() != null) {
            sportEventStatus = CustomFieldsUtils.getStringValueFromCustomFields(itemSummary.getCustomFields(), "SportEventStatus");
        }
        if (itemSummary.getType() != null) {
            ItemSummary.TypeEnum typeEnum = itemSummary.getType();
            if (typeEnum != null) {
                String type = typeEnum.toString();
                // Any non-empty channel id wins over the item type. CHANNEL-typed items whose
                // title passes the private title check fall through to the later rules instead.
                if (!TextUtils.isEmpty(itemSummary.getChannelId()) || (ItemSummary.TypeEnum.CHANNEL.toString().equals(type) && (!isHbo(itemSummary)))) {
                    return LibraryName.CHANNEL.name();
                }

                if (!TextUtils.isEmpty(sportEventStatus) && ItemSummary.TypeEnum.PROGRAM.toString().equals(type)) {
                    // Only the catch-up status, matched ignoring case, is treated as library
                    // content; any other status means a live sport event.
                    if (SportEventStatus.CATCH_UP.getTemplateValue().equalsIgnoreCase(sportEventStatus)) {
                        return LibraryName.SVOD.name();
                    } else {
                        return LibraryName.SPORT.name();
                    }
                }
            }
        }

        if (itemSummary.getCustomFields() != null) {
            if ("PPV".equalsIgnoreCase(CustomFieldsUtils.getStringValueFromCustomFields(itemSummary.getCustomFields(), OTT_PAYMENT_TYPE))) {
                return LibraryName.TVOD.name();
            } else {
                return LibraryName.SVOD.name();
            }
        } else {
            return "";
        }

    }

    /**
     * Maps a getContentType result to its one-letter code, so "SPORT" becomes "N" and "CHANNEL"
     * becomes "C". Any other input, including "", gives "".
     */
    public String contentTypeToLibraryName(String contentType) {
        if (LibraryName.TVOD.name().equals(contentType)) {
            return LibraryName.TVOD.toString();
        } else if (LibraryName.SVOD.name().equals(contentType)) {
            return LibraryName.SVOD.toString();
        } else if (LibraryName.SPORT.name().equals(contentType)) {
            return LibraryName.SPORT.toString();
        } else if (LibraryName.CHANNEL.name().equals(contentType)) {
            return LibraryName.CHANNEL.toString();
        }
        return "";
    }

    /**
     * True only when custom fields exist and the lower-cased title contains the fixed substring.
     * It keeps such channels out of CHANNEL and makes getContentId use a config-wide id.
     */
    private boolean isHbo(ItemSummary itemSummary) {
        if (itemSummary == null
                || itemSummary.getCustomFields() == null
                || itemSummary.getTitle() == null) {
            return false;
        }
        return itemSummary.getTitle().toLowerCase().contains("hbo");
    }

    /**
     * When the title check passes and the general config has custom fields, an app-wide library id
     * from that config is returned whatever contentType says. Otherwise the item's custom fields
     * and contentType select the id as the block comment lists, and the custom id is returned when
     * either of them is missing.
     */
    public String getContentId(ItemSummary itemSummary, String contentType) {
        String contentId;
        Object customField = null;
        if (mConfigModel != null && mConfigModel.getGeneral() != null) {
            customField = mConfigModel.getGeneral().getCustomFields();
        }
        if (isHbo(itemSummary) && customField != null) {
            // setConfigModel must have been called for this branch; with no config the item's own
            // fields are used.
            contentId = CustomFieldsUtils.getStringValueFromCustomFields(mConfigModel.getGeneral().getCustomFields(),
                    "hboLibraryId");
        } else {
            customField = itemSummary.getCustomFields();
            if (customField == null ||
                    TextUtils.isEmpty(contentType))
                return itemSummary.getCustomId();
            /*
             * set content id according to the content type
             * TVOD -> customId
             * SVOD -> customFields.LibraryId
             * SPORT -> customFields.NpvrId
             * CHANNEL -> channelId, else customId
             */
            if (LibraryName.SVOD.name().equals(contentType)) {
                contentId = CustomFieldsUtils.getStringValueFromCustomFields(customField,
                        LIBRARY_ID);
            } else if (LibraryName.SPORT.name().equals(contentType)) {
                contentId = CustomFieldsUtils.getDoubleValueFromCustomFields(customField,
                        "NpvrId");
            } else if (LibraryName.CHANNEL.name().equals(contentType)) {
                // Channel id first, then custom id, then "", so an item with neither yields an
                // empty string rather than null.
                contentId = !TextUtils.isEmpty(itemSummary.getChannelId()) ? itemSummary.getChannelId() : !TextUtils.isEmpty(itemSummary.getCustomId()) ? itemSummary.getCustomId() : "";
            } else {
                contentId = itemSummary.getCustomId();
            }
        }
        return contentId;
    }

    public void setConfigModel(ConfigModel configModel) {
        mConfigModel = configModel;
    }


    /**
     * From a channel list only the channel id counts: it must be exactly three digits starting
     * with 6, so "612" passes and "61" or "6123" fail. Elsewhere an item qualifies when its genres
     * contain one of the listed sports labels, matched exactly.
     */
    public boolean isSupportDayPass(ItemSummary itemSummary, boolean fromChannelList) {
        if (fromChannelList) {
            return Pattern.matches("^(6\\d{2})$", itemSummary.getChannelId());
        } else {
            if (itemSummary.getGenres() != null) {
                List<String> genres = itemSummary.getGenres();
                if (genres != null
                        && genres.size() > 0
                        && (genres.contains("sports category")
                        || genres.contains("sports event")
                        || genres.contains("soccer")
                        || genres.contains("體育分類")
                        || genres.contains("體育賽事")
                        || genres.contains("足球")
                )) {
                    return true;
                }
            }
            return false;
        }
    }

}
