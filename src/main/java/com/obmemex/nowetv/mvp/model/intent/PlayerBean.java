/*
 * Carries what the player needs about one piece of content between Android components: a playback
 * Mode plus an ItemDetail and an ItemData, written to and read from a Parcel in a fixed order. The
 * getters derive ids, titles, classification, payment and type by switching on the mode and
 * choosing which of the two objects to read, usually preferring one and falling back to the other.
 * TVOD branches that find neither object fall through into the SVOD branch. The string getters end
 * with an empty string when no branch returns earlier.
 */
package com.obmemex.nowetv.mvp.model.intent;

import android.os.Parcel;
import android.os.Parcelable;

import com.obmemex.nowetv.mvp.model.network.response.ItemData;
import com.obmemex.nowetv.mvp.model.network.response.ItemDetail;
import com.obmemex.nowetv.utils.CollectionUtils;

public class PlayerBean implements Parcelable {

    public static final Creator<PlayerBean> CREATOR = new Creator<PlayerBean>() {
        @Override
        public PlayerBean createFromParcel(Parcel in) {
            return new PlayerBean(in);
        }

        @Override
        public PlayerBean[] newArray(int size) {
            return new PlayerBean[size];
        }
    };
    private Mode mMode;
    private ItemDetail mItemDetail;

    /**
     * Replaces only the detail; the mode and item data stay as they were, so the getters switch on
     * the old mode with the new detail.
     */
    public void setmItemDetail(ItemDetail itemDetail) {
        mItemDetail = itemDetail;
    }

    private ItemData mItemData;

    /**
     * A mode is parceled as its ordinal and read back through Mode.values(), so reordering or
     * inserting constants changes what a parceled value decodes to.
     */
    public enum Mode {
        TVOD,
        SVOD,
        CHANNEL,
        SPROTS,
    }

    public PlayerBean(String channelID, String channelName, boolean isLive, String synopsis,
                      String cardUrl, String snapShot) {
    }

    public PlayerBean(String fixureId, String fixtureName, String competitionId) {
    }

    public PlayerBean(String programId, String programTitle, String synopsis,
                      String cardUrl, String snapShot, String classification, String parentId) {
    }

    public PlayerBean(Mode mode, ItemDetail itemDetail, ItemData itemData) {
        this.mMode = mode;
        this.mItemDetail = itemDetail;
        this.mItemData = itemData;
    }

    /**
     * Reads in the same order writeToParcel writes: mode ordinal, then ItemDetail, then ItemData.
     * Changing one order without the other misreads the data.
     */
    protected PlayerBean(Parcel in) {
        mMode = Mode.values()[in.readInt()];
        mItemDetail = in.readParcelable(ItemDetail.class.getClassLoader());
        mItemData = in.readParcelable(ItemData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mMode.ordinal());
        dest.writeParcelable(mItemDetail, flags);
        dest.writeParcelable(mItemData, flags);
    }

    /**
     * For TVOD the detail's episode id wins over the data's id. SVOD takes the episode id of the
     * first entry in the detail's episode list, or gives an empty string when that list is empty.
     * CHANNEL and SPROTS prefer the data's id.
     */
    public String getContentId() {
        switch (mMode) {
            case TVOD:
                if (mItemDetail != null) {
                    return mItemDetail.getEpisodeId();
                } else if (mItemData != null) {
                    return mItemData.getId();
                }
                // falls through to the SVOD lookup
            case SVOD:
                if (!CollectionUtils.isEmptyArray(mItemDetail.getEpisode())) {
                    return mItemDetail.getEpisode().get(0).getEpisodeId();
                }
                break;
            case CHANNEL:
            case SPROTS:
                if (mItemData != null) {
                    return mItemData.getId();
                } else if (mItemDetail != null) {
                    return mItemDetail.getEpisodeId();
                }
                break;
            default:
                break;
        }
        return "";
    }

    /**
     * Works like getContentId, except that SVOD with no episodes falls back to the series id and
     * SPROTS returns a fixture id instead of the item id.
     */
    public String getGAContentId() {
        switch (mMode) {
            case TVOD:
                if (mItemDetail != null) {
                    return mItemDetail.getEpisodeId();
                } else if (mItemData != null) {
                    return mItemData.getId();
                }
                // falls through to the SVOD lookup
            case SVOD:
                if (!CollectionUtils.isEmptyArray(mItemDetail.getEpisode())) {
                    return mItemDetail.getEpisode().get(0).getEpisodeId();
                } else {
                    return mItemDetail.getSeriesId();
                }
            case CHANNEL:
                if (mItemData != null) {
                    return mItemData.getId();
                } else if (mItemDetail != null) {
                    return mItemDetail.getEpisodeId();
                }
            // CHANNEL with neither object set falls into this branch, which then finds both null
            // and ends with an empty string.
            case SPROTS:
                if (mItemData != null) {
                    return mItemData.getFixtureId();
                } else if (mItemDetail != null) {
                    return mItemDetail.getFixtureId();
                }
                break;
            default:
                break;
        }
        return "";
    }

    /**
     * Only SVOD has a series id here; every other mode gives an empty string.
     */
    public String getSeriesId() {
        switch (mMode) {
            case SVOD:
                return mItemDetail.getSeriesId();
            default:
                break;
        }
        return "";
    }

    /**
     * Does not depend on the mode: the detail's episode number is used when the detail is present,
     * otherwise the data's, each turned into text with String.valueOf.
     */
    public String getEpisodeNumber() {
        if (mItemDetail != null) {
            return String.valueOf(mItemDetail.getEpisodeNu());
        } else if (mItemData != null) {
            return String.valueOf((mItemData.getEpisodeNum()));
        }
        return "";
    }

    /**
     * TVOD uses the episode title. SVOD uses the first listed episode's title, or the detail's own
     * title when no episodes are listed. CHANNEL and SPROTS prefer the data's title.
     */
    public String getVideoTitle() {
        switch (mMode) {
            case TVOD:
                if (mItemDetail != null) {
                    return mItemDetail.getEpisodeTitle();
                } else if (mItemData != null) {
                    return mItemData.getEpisodeTitle();
                }
                // falls through to the SVOD lookup
            case SVOD:
                if (!CollectionUtils.isEmptyArray(mItemDetail.getEpisode())) {
                    return mItemDetail.getEpisode().get(0).getTitle();
                } else {
                    return mItemDetail.getTitle();
                }
            case CHANNEL:
            case SPROTS:
                if (mItemData != null) {
                    return mItemData.getTitle();
                } else if (mItemDetail != null) {
                    return mItemDetail.getEpisodeTitle();
                }
                break;
            default:
                break;
        }
        return "";
    }

    /**
     * SPROTS has no case here and so always gets an empty string, and CHANNEL reads only the
     * ItemData.
     */
    public String getClassification() {
        switch (mMode) {
            case TVOD:
                if (mItemDetail != null) {
                    return mItemDetail.getClassification();
                } else if (mItemData != null) {
                    return mItemData.getClassification();
                }
                // falls through to the SVOD lookup
            case SVOD:
                return mItemDetail.getClassification();
            case CHANNEL:
                return mItemData.getClassification();
            default:
                break;
        }
        return "";
    }

    /**
     * Follows the same preference order as getVideoTitle, reading the payment type from whichever
     * object or first episode that method would use.
     */
    public String getPaymentType() {
        switch (mMode) {
            case TVOD:
                if (mItemDetail != null) {
                    return mItemDetail.getPaymentType();
                } else if (mItemData != null) {
                    return mItemData.getPaymentType();
                }
                // falls through to the SVOD lookup
            case SVOD:
                if (!CollectionUtils.isEmptyArray(mItemDetail.getEpisode())) {
                    return mItemDetail.getEpisode().get(0).getPaymentType();
                } else {
                    return mItemDetail.getPaymentType();
                }
            case CHANNEL:
            case SPROTS:
                if (mItemData != null) {
                    return mItemData.getPaymentType();
                } else if (mItemDetail != null) {
                    return mItemDetail.getPaymentType();
                }
                break;
            default:
                break;
        }
        return "";
    }

    /**
     * For detail objects the item type is preferred, and the plain type is used only when the item
     * type is null. CHANNEL always reports the literal "channel" and SPROTS gets an empty string.
     */
    public String getType() {
        switch (mMode) {
            case TVOD:
                if (mItemDetail != null) {
                    return (mItemDetail.getItemType() != null) ? mItemDetail.getItemType() : mItemDetail.getType();
                } else if (mItemData != null) {
                    return mItemData.getType();
                }
                // falls through to the SVOD lookup
            case SVOD:
                return (mItemDetail.getItemType() != null) ? mItemDetail.getItemType() : mItemDetail.getType();
            case CHANNEL:
                return "channel";
            default:
                break;
        }
        return "";
    }

    /**
     * Only CHANNEL and SPROTS carry a UX reference, taken from the detail when it is set and
     * otherwise from the data.
     */
    public String getUxReference() {
        switch (mMode) {
            case CHANNEL:
            case SPROTS:
                if (mItemDetail != null) {
                    return mItemDetail.getUxReference();
                } else {
                    return mItemData.getUxReference();
                }
            default:
                break;
        }
        return "";
    }

    public Mode getMode() {
        return mMode;
    }

    public ItemDetail getItemDetail() {
        return mItemDetail;
    }

    public ItemData getItemData() {
        return mItemData;
    }

}
