/*
 * Decides payment and entitlement facts for content items. It tells which operator an account
 * belongs to from its email suffix, whether a day pass applies, and which content id and type to
 * send. It also checks whether the cached subscription covers an item. Profile and subscription
 * data come from two Hilt-provided buses, and their current values are read on each call.
 * Entitlement checks walk the PPV, NPVR, VOD library and channel id lists in a fixed order and
 * return at the first decisive result.
 */
package com.obmemex.nowetv.utils;

import android.text.TextUtils;

import com.obmemex.nowetv.MainApplication;
import com.obmemex.nowetv.constants.FragmentDataTypes;
import com.obmemex.nowetv.mvp.model.network.response.ItemData;
import com.obmemex.nowetv.mvp.model.network.response.ItemDetail;
import com.obmemex.nowetv.mvp.model.network.response.VODSearchResponse;
import com.obmemex.nowetv.utils.reactive.rxbus.NmafRxBus;
import com.obmemex.nowetv.utils.reactive.rxbus.ProfileRxBus;
import com.obmemex.nowtv.nmaf.ott.DataModels;

import dagger.hilt.android.EntryPointAccessors;

import java.util.regex.Pattern;

public class PaymentUtils {

    interface ProfileRxBusEntryPoint {
        ProfileRxBus provideProfileRxBus();
    }

    interface NmafRxBusEntryPoint {
        NmafRxBus provideNmafRxBus();
    }

    /**
     * Both buses are fetched when the class first loads, which needs MainApplication's context to
     * be ready.
     */
    private static ProfileRxBus mProfileRxBus = EntryPointAccessors.fromApplication(
            MainApplication.getContext(),
            ProfileRxBusEntryPoint.class).provideProfileRxBus();
    private static NmafRxBus mNmafRxBus = EntryPointAccessors.fromApplication(
            MainApplication.getContext(),
            NmafRxBusEntryPoint.class).provideNmafRxBus();

    /**
     * Compared against the upper-cased email, so these must stay in upper case.
     */
    public static final String CSL_SUFFIX = "@MOBILE-OPERATOR.EXAMPLE";
    public static final String EYE_SUFFIX = "@HOME-OPERATOR.EXAMPLE";
    /**
     * Genre values that make a day pass available; English and Chinese forms are both checked,
     * ignoring case.
     */
    public static final String DAYPASS_SPORTS_CATEGORY_EN = "sports category";
    private static final String DAYPASS_SPORTS_CATEGORY_ZH = "體育分類";
    public static final String DAYPASS_SPORTS_EVENT_EN = "sports event";
    private static final String DAYPASS_SPORTS_EVENT_ZH = "體育賽事";
    public static final String DAYPASS_SOCCER_EN = "soccer";
    private static final String DAYPASS_SOCCER_ZH = "足球";

    public static boolean isEyeUser() {
        if (mProfileRxBus.getCurrentProfileDetail() == null
                || mProfileRxBus.getCurrentProfileDetail().getEmail() == null) {
            return false;
        }
        // Upper-casing the email makes the suffix test ignore case; a missing profile or email
        // counts as no match.
        return mProfileRxBus.getCurrentProfileDetail().getEmail().toUpperCase().endsWith(EYE_SUFFIX);
    }

    public static boolean isCSLUser() {
        if (mProfileRxBus.getCurrentProfileDetail() == null
                || mProfileRxBus.getCurrentProfileDetail().getEmail() == null) {
            return false;
        }

        return mProfileRxBus.getCurrentProfileDetail().getEmail().toUpperCase().endsWith(CSL_SUFFIX);
    }

    public static boolean isSupportDayPass(boolean hasEpisodePageParm,
                                            ItemDetail realData) {

        // Episode pages never offer a day pass.
        if (!hasEpisodePageParm) {
            // The type must be exactly "CHANNEL" here. A channel with an empty library id falls
            // through to the genre test.
            if ("CHANNEL".equals(realData.getType())){
                if (!StringUtils.isEmpty(realData.getLibId())){
                    // Matches exactly three digits starting with 6: "612" passes, while "6123" and
                    // "512" do not.
                    String pattern = "^(6\\d{2})$";
                    return Pattern.matches(pattern, realData.getLibId());
                }
            }
            boolean dayPassVisibility = false;
            if (realData.getGenre() != null) {
                // Stops at the first genre equal to one of the six values; a null genre list gives
                // false.
                for (String item : realData.getGenre()) {
                    if (dayPassVisibility) {
                        break;
                    } else {
                        if (item.equalsIgnoreCase(DAYPASS_SPORTS_CATEGORY_EN) ||
                                item.equalsIgnoreCase(DAYPASS_SPORTS_EVENT_EN) ||
                                item.equalsIgnoreCase(DAYPASS_SOCCER_EN) ||
                                item.equalsIgnoreCase(DAYPASS_SPORTS_CATEGORY_ZH) ||
                                item.equalsIgnoreCase(DAYPASS_SPORTS_EVENT_ZH) ||
                                item.equalsIgnoreCase(DAYPASS_SOCCER_ZH)) {
                            dayPassVisibility = true;
                        }
                    }
                }
                return dayPassVisibility;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * On an episode page the episode id is used. Otherwise series, product and channel items use
     * the library id, and npvr and the two sports types use the episode id. Series and product
     * match case-sensitively, channel and npvr ignore case, and any other or null type yields an
     * empty string.
     */
    public static String getContentId(boolean hasEpisodePageParm,
                                                  ItemDetail realData) {
        String contentId = "";
        if (hasEpisodePageParm) {
            contentId = realData.getEpisodeId();
        } else {
            String contentType = realData.getType();
            if ("series".equals(contentType)){
                contentId = realData.getLibId();
            } else if ("product".equals(contentType)){
                contentId = realData.getLibId();
            } else if ("channel".equalsIgnoreCase(contentType)){
                contentId = realData.getLibId();
            } else if ("npvr".equalsIgnoreCase(contentType) || FragmentDataTypes.SPORTSCOMINGUP.getType().equals(contentType) || FragmentDataTypes.SPORTSLIVE.getType().equals(contentType)) {
                contentId = realData.getEpisodeId();
            }
        }
        return contentId;
    }

    /**
     * Produces the label that getWSGContentType maps to a single letter, so both methods must keep
     * the same label spellings.
     */
    public static String getContentType(boolean hasEpisodePageParm,
                                                  ItemDetail realData) {
        String contentType = "";

        if (hasEpisodePageParm) {
            contentType = "TVOD";
        } else {
            contentType = "SVOD";
            // Used without a null check, so realData must carry a non-null type whenever
            // hasEpisodePageParm is false.
            String catg = realData.getType();
            if (catg.equalsIgnoreCase("series")){
                contentType = "SVOD";
            } else if ("CHANNEL".equals(catg)){
                contentType = "CHANNEL";
            } else if (catg.equalsIgnoreCase("product")){
                contentType = "SVOD";
            } else if (catg.equalsIgnoreCase("npvr")  || FragmentDataTypes.SPORTSCOMINGUP.getType().equals(catg) || FragmentDataTypes.SPORTSLIVE.getType().equals(catg)){
                contentType = "SPORT";
            } else {
                contentType = "";
            }
        }
        return contentType;
    }

    /**
     * Maps TVOD to P, SVOD to L, SPORT to N and CHANNEL to C by exact match; anything else,
     * including null, gives an empty string.
     */
    public static String getWSGContentType(String type) {

        String WSGContentType = "";

        if ("TVOD".equals(type)) {
            WSGContentType = "P";
        } else if ("SVOD".equals(type)) {
            WSGContentType = "L";
        } else if ("SPORT".equals(type)) {
            WSGContentType = "N";
        } else if ("CHANNEL".equals(type)){
            WSGContentType = "C";
        }

        return WSGContentType;

    }

    public static boolean isHbo (ItemDetail realData) {
        if (realData != null && realData.getTitle() != null){
            // Substring test ignoring case, so a title containing "HBO" anywhere counts.
            return realData.getTitle().toLowerCase().contains("hbo");
        } else {
            return false;
        }
    }

    public static boolean isItemAccessable(boolean hasEpisodePageParm,
                                                        ItemDetail realData) {
        // Reads the latest cached subscription on each call; when none is cached, every branch is
        // skipped and the result is false.
        DataModels.OTTGetSubscriptionMaskSubscriptionModel sub = mNmafRxBus.getSubResults();

        // PPV
        if (sub != null
                && sub.PPV != null
                && !TextUtils.isEmpty(realData.getEpisodeId())) {
            String itemId = realData.getEpisodeId();
            for (String ppvId : sub.PPV) {
                if (!TextUtils.isEmpty(ppvId)
                        && (itemId.equals(ppvId) || itemId.contains(ppvId))) {
                    return true;
                }
            }
        }

        // NPVR
        if (sub != null
                && sub.Npvr != null
                && !TextUtils.isEmpty(realData.getEpisodeId())
                && FragmentDataTypes.SPORTSCOMINGUP.getType().equals(realData.getType())) {
            String itemId = realData.getEpisodeId();
            for (String nvprId : sub.Npvr) {
                if (!TextUtils.isEmpty(nvprId)
                        && (itemId.equals(nvprId) || itemId.contains(nvprId))) {
                    return true;
                }
            }
            // For upcoming sports items the NPVR list decides alone: a miss returns false without
            // trying the VOD library. Other types go on to the library check.
            return false;
        }

        // VOD Library
        if (sub != null
                && sub.VODLibrary != null
                && !TextUtils.isEmpty(realData.getLibId())) {
            // Library entitlement is matched on the library id, not the episode id.
            String itemId = realData.getLibId();
            for (String libId : sub.VODLibrary) {
                if (!TextUtils.isEmpty(libId)
                        && (itemId.equals(libId) || itemId.contains(libId))) {
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean isItemSubscribed(ItemData itemData) {
        // Free items count as subscribed before any subscription data is consulted.
        if ("FREE".equalsIgnoreCase(itemData.getPaymentType())) {
            return true;
        }

        DataModels.OTTGetSubscriptionMaskSubscriptionModel sub = mNmafRxBus.getSubResults();

        // PPV
        if (sub != null
                && sub.PPV != null
                && !TextUtils.isEmpty(itemData.getId())) {
            String itemId = itemData.getId();
            for (String ppvId : sub.PPV) {
                if (!TextUtils.isEmpty(ppvId)
                        && (itemId.equals(ppvId) || itemId.contains(ppvId))) {
                    return true;
                }
            }
        }

        // NPVR
        if (sub != null
                && !TextUtils.isEmpty(itemData.getId())
                && itemData.getProductType() != null
                && itemData.getProductType().equals("npvr")
                && !TextUtils.isEmpty(itemData.getFixtureId())) {
            String itemId = itemData.getId();
            // No NPVR list means no NPVR subscription.
            if (sub.Npvr == null) {
                return false;
            }
            for (String nvprId : sub.Npvr) {
                if (!TextUtils.isEmpty(nvprId)
                        && (itemId.equals(nvprId) || itemId.contains(nvprId))) {
                    return true;
                }
            }
            return false;
        }

        // VOD Library
        String libId = itemData.getLibId() == null ? itemData.getLibraryId():itemData.getLibId();
        if (sub != null
                && sub.VODLibrary != null
                && !TextUtils.isEmpty(libId)) {
            for (String libIdStr : sub.VODLibrary) {
                if (!TextUtils.isEmpty(libIdStr)
                        && (libId.equals(libIdStr) || libId.contains(libIdStr))) {
                    return true;
                }
            }
        }
        // channel
        if (sub != null
                && sub.Channel != null
                && !TextUtils.isEmpty(itemData.getId())) {
            String channelId = itemData.getId();
            // Two-character channel ids are padded with a leading zero, e.g. "12" becomes "012";
            // ids of other lengths are compared as they are.
            if(channelId.length() == 2){
                channelId = "0"+channelId;
            }

            for (String channelIdStr : sub.Channel) {
                if (!TextUtils.isEmpty(channelIdStr)
                        && (channelId.equals(channelIdStr))) {
                    return true;
                }
            }
        }


        return false;
    }

    /**
     * Follows the same order of checks for search results, except that type "soccer" selects the
     * NPVR branch and there is no channel check.
     */
    public static boolean isItemSubscribed(VODSearchResponse.Data itemData) {
        if ("FREE".equalsIgnoreCase(itemData.getPaymentType())) {
            return true;
        }

        DataModels.OTTGetSubscriptionMaskSubscriptionModel sub = mNmafRxBus.getSubResults();

        // PPV
        if (sub != null
                && sub.PPV != null
                && !TextUtils.isEmpty(itemData.getId())) {
            String itemId = itemData.getId();
            for (String ppvId : sub.PPV) {
                if (!TextUtils.isEmpty(ppvId)
                        && (itemId.equals(ppvId) || itemId.contains(ppvId))) {
                    return true;
                }
            }
        }

        // NPVR
        if (sub != null
                && !TextUtils.isEmpty(itemData.getId())
                && itemData.getType() != null
                && itemData.getType().equals("soccer")) {
            String itemId = itemData.getId();
            // No NPVR list means no NPVR subscription.
            if (sub.Npvr == null) {
                return false;
            }
            for (String nvprId : sub.Npvr) {
                if (!TextUtils.isEmpty(nvprId)
                        && (itemId.equals(nvprId) || itemId.contains(nvprId))) {
                    return true;
                }
            }
            return false;
        }

        // VOD Library
        String libId = itemData.getLibId() == null ? "":itemData.getLibId();
        if (sub != null
                && sub.VODLibrary != null
                && !TextUtils.isEmpty(libId)) {
            for (String libIdStr : sub.VODLibrary) {
                if (!TextUtils.isEmpty(libIdStr)
                        && (libId.equals(libIdStr) || libId.contains(libIdStr))) {
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean isItemFree() {
        return false;
    }

}
