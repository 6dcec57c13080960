/*
 * Details of a series in one reply: top-level metadata, the current season, that season's
 * episodes, promos and image URLs. getImageLandscape and getImagePortrait fall back through
 * several image fields in a fixed order. The three title-info helpers walk down to a MetadataBean
 * and ask it for the language-specific TitleInformationsBean, returning null when any link on the
 * path is missing. Because it uses android.text.TextUtils, the class needs the Android runtime to
 * run the image getters.
 */
package com.teldetor.sdk.bean.response;

import android.text.TextUtils;

import com.teldetor.sdk.bean.ToJsonResp;

import java.io.Serializable;
import java.util.List;

public class SeriesDetailResp extends ToJsonResp implements Serializable {

    /**
     * A long holding a duration. Its unit is not stated here, and it reads 0 when never set.
     */
    private long cacheDuration;

    private String createdAt;
    private String contentId;
    private String tenantName;
    private String contentType;
    private String packageType;
    private String subType;
    private boolean isFourbythreeVideo;
    private MetadataBean metadata;
    private String type;
    private String updatedAt;
    private String lang;
    private String image;
    private String image720;
    private String imagePortrait;
    private String imagePortraitSmall;
    private String imageLandscape;
    private String imageSmall;
    /**
     * A list of strings, null when the reply leaves it out.
     */
    private List<String> header;
    private int tvseasonCount; // total seasons count
    private ContentBean tvseasonData;    // this is the current season
    private List<ContentBean> tvepisodeData; // episodes in this season
    private String territory;
    /**
     * An integer field kept under this name. It reads 0 when absent.
     */
    private int __v;
    private String _id;
    private List<ContentBean> promoData;

    public long getCacheDuration() {
        return cacheDuration;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public List<String> getHeader() {
        return header;
    }

    public String getImage() {
        return image;
    }

    public String getImage720() {
        return image720;
    }

    /**
     * Returns the first non-empty of imageSmall, then imageLandscape, then imagePortraitSmall.
     * TextUtils.isEmpty treats both null and "" as empty. For example, imageSmall "" and
     * imageLandscape "l.jpg" give "l.jpg". The last fallback is returned unchecked, so the result
     * may be null or empty.
     */
    public String getImageLandscape() {
        if (!TextUtils.isEmpty(imageSmall)) {
            return imageSmall;
        }
        if(!TextUtils.isEmpty(imageLandscape)) {
            return imageLandscape;
        }
        return imagePortraitSmall;
    }

    /**
     * Returns the first non-empty of imagePortraitSmall, then imagePortrait, then imageSmall. With
     * only imageSmall set to "s.jpg", the first two checks fail and "s.jpg" is returned. If all
     * three are empty, imageSmall is returned as is, which may be null.
     */
    public String getImagePortrait() {
        if (!TextUtils.isEmpty(imagePortraitSmall)) {
            return imagePortraitSmall;
        }
        if(!TextUtils.isEmpty(imagePortrait)) {
            return imagePortrait;
        }
        return imageSmall;
    }

    /**
     * Returns the raw field with no fallback, unlike getImagePortrait. It may be null even when
     * another image field is set.
     */
    public String getImagePortraitSmall() {
        return imagePortraitSmall;
    }

    public String getImageSmall() {
        return imageSmall;
    }

    public String getLang() {
        return lang;
    }

    public MetadataBean getMetadata() {
        return metadata;
    }

    public String getPackageType() {
        return packageType;
    }

    public String getSubType() {
        return subType;
    }

    public String getTenantName() {
        return tenantName;
    }

    public String getTerritory() {
        return territory;
    }

    public List<ContentBean> getTvepisodeData() {
        return tvepisodeData;
    }

    public int getTvseasonCount() {
        return tvseasonCount;
    }

    public ContentBean getTvseasonData() {
        return tvseasonData;
    }

    public String getType() {
        return type;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public int get__v() {
        return __v;
    }

    public String get_id() {
        return _id;
    }

    public boolean isFourbythreeVideo() {
        return isFourbythreeVideo;
    }

    public void setCacheDuration(long cacheDuration) {
        this.cacheDuration = cacheDuration;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * The setter name drops the "is", so under JavaBean rules the property here is
     * fourbythreeVideo.
     */
    public void setFourbythreeVideo(boolean fourbythreeVideo) {
        isFourbythreeVideo = fourbythreeVideo;
    }

    public void setHeader(List<String> header) {
        this.header = header;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImage720(String image720) {
        this.image720 = image720;
    }

    public void setImageLandscape(String imageLandscape) {
        this.imageLandscape = imageLandscape;
    }

    public void setImagePortrait(String imagePortrait) {
        this.imagePortrait = imagePortrait;
    }

    public void setImagePortraitSmall(String imagePortraitSmall) {
        this.imagePortraitSmall = imagePortraitSmall;
    }

    public void setImageSmall(String imageSmall) {
        this.imageSmall = imageSmall;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setMetadata(MetadataBean metadata) {
        this.metadata = metadata;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public void setTerritory(String territory) {
        this.territory = territory;
    }

    public void setTvepisodeData(List<ContentBean> tvepisodeData) {
        this.tvepisodeData = tvepisodeData;
    }

    public void setTvseasonCount(int tvseasonCount) {
        this.tvseasonCount = tvseasonCount;
    }

    public void setTvseasonData(ContentBean tvseasonData) {
        this.tvseasonData = tvseasonData;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void set__v(int __v) {
        this.__v = __v;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public List<ContentBean> getPromoData() {
        return promoData;
    }

    public void setPromoData(List<ContentBean> promoData) {
        this.promoData = promoData;
    }

    /**
     * Title info for the series itself, taken from the top-level metadata. Returns null when
     * metadata was never set.
     */
    public TitleInformationsBean getSeriesTitleInfo(final String lang) {
        MetadataBean metadataBean = getMetadata();
        if (metadataBean != null) {
            return getTitleInfo(metadataBean, lang);
        }
        return null;
    }

    /**
     * Title info for the current season. Returns null if tvseasonData or its metadata is null.
     */
    public TitleInformationsBean getSeasonTitleInfo(final String lang) {
        final ContentBean contentBean = getTvseasonData();
        if (contentBean != null) {
            MetadataBean metadataBean = contentBean.getMetadata();
            if (metadataBean != null) {
                return getTitleInfo(metadataBean, lang);
            }
        }
        return null;
    }

    /**
     * Only the first episode in tvepisodeData is consulted. Returns null when the list is null or
     * empty, when its first element is null, or when that element has no metadata.
     */
    public TitleInformationsBean getEpisodeTitleInfo(final String lang) {
        List<ContentBean> episodeList = getTvepisodeData();
        if(episodeList != null && episodeList.size() > 0) {
            ContentBean contentBean = episodeList.get(0);
            if(contentBean != null) {
                MetadataBean metadataBean = contentBean.getMetadata();
                if(metadataBean != null) {
                    return getTitleInfo(metadataBean, lang);
                }
            }
        }
        return null;
    }

    /**
     * Shared by the three title-info methods. It calls the bean without a null check, so each
     * caller must pass a non-null MetadataBean, as they all do.
     */
    private TitleInformationsBean getTitleInfo(final MetadataBean metaDataBean, final String lang) {
        return metaDataBean.getTitleInformation(lang);
    }
}
