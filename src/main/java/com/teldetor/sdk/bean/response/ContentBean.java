/*
 * Holds one content item (such as a movie, episode or promo) together with its metadata, images,
 * operator download rules and availability window. Several getters derive their value instead of
 * returning a field: titles, year and language come from the metadata, and the image getters fall
 * back from one image field to another. isDownloadable combines the first operator entry's
 * download settings with the availability end time and the content type. buildDownloadBean gathers
 * this item, an optional series response and two size strings into a DownloadTaskBean, using the
 * expiry and duration helpers lower in the class.
 */
package com.teldetor.sdk.bean.response;

import android.text.TextUtils;

import com.teldetor.sdk.bean.ToJsonResp;
import com.teldetor.sdk.greendao.DownloadTaskBean;
import com.teldetor.sdk.utils.DeviceUtils;
import com.teldetor.sdk.utils.TimeUtils;

import java.io.Serializable;
import java.util.List;

public class ContentBean extends ToJsonResp implements Serializable {
    private String availableFrom;
    private String contentId;
    private String contentType;
    private String image;
    private String image720;
    private String imageSmall;
    private String imagePortrait;
    private String imagePortraitSmall;
    private String imageLandscape;
    private boolean localized;
    private boolean subtitleLocalized;
    private boolean preview;
    private int seasonNumber;
    private int episodeNumber;
    private String tvseriesId;
    private String tvseasonId;
    private String tvseasonName;
    private TvSeasonImageBean tvseasonImage;
    /**
     * Besides the "h:mm:ss" form, parseTimeToMilliSecond also accepts a plain integer string here
     * and returns it unchanged.
     */
    private String duration;//4:46:30
    private String tenantName;
    private String subType;
    private String parentId;
    private String packageType;
    private String status;
    private String updatedAt;
    private String createdAt;
    private String territory;
    private List<LocalizationsBean> localizations;
    private String type;
    private String _id;
    private MetadataBean metadata;
    private String productId;
    private boolean isFourbythreeVideo;
    private int widescreenPosition;
    private int __v;
    private LastWatched lastWatched;
    private String collectionType;
    private String batchId;
    private String batchName;
    private String lang;
    private boolean isFree;
    private List<ContentBean> items;
    private String content_id;
    private UserDownload userDownload;
    private List<ContentBean> parentData;
    private List<OperatorsBean> operators;
    private AvailabilityBean availability;

    public MetadataBean getMetadata() {
        return metadata;
    }

    /**
     * Returns "" when there is no metadata; otherwise it returns whatever the metadata holds for
     * the rating.
     */
    public String getRating() {
        String rating = "";
        MetadataBean metadata = getMetadata();
        if (metadata != null) {
            rating = metadata.getRating();
        }
        return rating;
    }

    /**
     * Keeps the text before the first dash of the production date, so "2019-05-01" gives "2019". A
     * date with no dash, such as "2019", an empty date and missing metadata all give "".
     */
    public String getYear() {
        String result = "";
        MetadataBean metadata = getMetadata();
        if (metadata != null) {
            String productionDate = metadata.getProductionDate();
            if (!TextUtils.isEmpty(productionDate) && productionDate.contains("-")) {
                String[] date = productionDate.split("-");
                result = date[0];
            }
        }
        return result;
    }

    public String getImage() {
        return image;
    }

    /**
     * An item whose contentType is "episode" gets " | S" and its season number appended, so "Name"
     * in season 2 becomes "Name | S2", and season 0 gives "Name | S0". Any other type returns the
     * English title alone.
     */
    public String getSeriesTitle() {
        String result = "";
        if ("episode".equals(this.getContentType())) {
            result = this.getEnglishTitle() + " | S" + this.getSeasonNumber();
        } else {
            result = this.getEnglishTitle();
        }
        return result;
    }

    public String getEnglishTitle() {
        // Empty string when there is no metadata or no default title info; otherwise the default
        // entry's name.
        return getDefaultTitleInfo() == null ? "" : getDefaultTitleInfo().getName();
    }

    /**
     * Tries imageSmall first, then image720, then returns imagePortraitSmall as is, which may
     * itself be empty or null.
     */
    public String getImageLandscape() {
        String landImg = "";
        if (!TextUtils.isEmpty(imageSmall)) {
            landImg = imageSmall;
        } else {
            if (!TextUtils.isEmpty(image720)) {
                landImg = image720;
            } else {
                landImg = imagePortraitSmall;
            }
        }
        return landImg;
    }

    /**
     * Mirror of getImageLandscape: imagePortraitSmall, then imagePortrait, then imageSmall as the
     * last resort. Each orientation therefore falls back to the other orientation's small image.
     */
    public String getImagePortrait() {
        String portraitImg = "";
        if (!TextUtils.isEmpty(imagePortraitSmall)) {
            portraitImg = imagePortraitSmall;
        } else {
            if (!TextUtils.isEmpty(imagePortrait)) {
                portraitImg = imagePortrait;
            } else {
                portraitImg = imageSmall;
            }
        }
        return portraitImg;
    }

    public String getTvseriesId() {
        return tvseriesId;
    }

    public void setTvseriesId(String tvseriesId) {
        this.tvseriesId = tvseriesId;
    }

    public String getTvseasonId() {
        return tvseasonId;
    }

    public void setTvseasonId(String tvseasonId) {
        this.tvseasonId = tvseasonId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getTvseasonName() {
        return tvseasonName;
    }

    public void setTvseasonName(String tvseasonName) {
        this.tvseasonName = tvseasonName;
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public void setSeasonNumber(int seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    /**
     * Uses only the first entry of the metadata's title list; returns null when there is no
     * metadata or the list is null or empty.
     */
    public TitleInformationsBean getTitleInformation() {
        TitleInformationsBean bean = null;
        MetadataBean metadata = getMetadata();
        if (metadata != null) {
            List<TitleInformationsBean> list = metadata.getTitleInformations();
            if (list != null && list.size() > 0) {
                bean = list.get(0);
            }
        }
        return bean;
    }

    public String getInfomationLang() {
        String lang = "";
        TitleInformationsBean bean = getTitleInformation();
        if (bean != null) {
            lang = bean.getLang();
        }
        return lang;
    }

    /**
     * The item's own lang field wins when it is non-empty. Otherwise the language of the first
     * title entry is used, which is "" when there is none.
     */
    public String getContentLang() {
        String lang = "";
        if (!TextUtils.isEmpty(this.lang)) {
            lang = this.lang;
        } else {
            lang = this.getInfomationLang();
        }
        return lang;
    }

    public TitleInformationsBean getDefaultTitleInfo() {
        return getMetadata() == null ? null : getMetadata().getDefaultTitleInfo();
    }

    public int getEpisodeNumber() {
        return episodeNumber;
    }

    public void setEpisodeNumber(int episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public String getImage720() {
        return image720;
    }

    public void setImage720(String image720) {
        this.image720 = image720;
    }

    public String getImagePortraitSmall() {
        return imagePortraitSmall;
    }

    public void setImagePortraitSmall(String imagePortraitSmall) {
        this.imagePortraitSmall = imagePortraitSmall;
    }

    public String getImageSmall() {
        return imageSmall;
    }

    public String getDuration() {
        return duration;
    }

    public String getTerritory() {
        return territory;
    }

    public void setTerritory(String territory) {
        this.territory = territory;
    }

    public UserDownload getUserDownload() {
        return userDownload;
    }

    public void setUserDownload(UserDownload userDownload) {
        this.userDownload = userDownload;
    }

    public String getLang() {
        return lang;
    }

    public boolean isPreview() {
        return preview;
    }

    public boolean isLocalized() {
        return localized;
    }

    public boolean isSubtitleLocalized() {
        return subtitleLocalized;
    }

    public String getBatchId() {
        return batchId;
    }

    public String getBatchName() {
        return batchName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns true only when all of these hold: the first operator entry allows download and has
     * nonzero expiry days and hours, the availability end time is later than now, and contentType
     * is not "promo". No operators, or no availability (the end time stays 0), gives false.
     */
    public boolean isDownloadable() {
        long currentTime = System.currentTimeMillis();
        long availableToTime = 0l;
        boolean isDlOperators = false;
        boolean isDownloadable = false;
        List<OperatorsBean> operators = getOperators();
        if (operators != null && getOperators().size() > 0) {
            OperatorsBean operatorsBean = getOperators().get(0);
            isDownloadable = operatorsBean.isIsDownloadable();
            int downloadExpiryDays = operatorsBean.getDownloadExpiryDays();
            int downloadExpiryHours = operatorsBean.getDownloadExpiryHours();
            // A zero day count or a zero hour count rules out download even when the operator's
            // download flag is set.
            if (isDownloadable && downloadExpiryDays != 0 && downloadExpiryHours != 0) {
                isDlOperators = true;
            }

        }
        AvailabilityBean availability = getAvailability();
        if (availability != null) {
            String availableTo = availability.getAvailableTo();
            availableToTime = TimeUtils.getTime(availableTo);
        }
        // The end time must be strictly after the current time, so an item whose availability ends
        // at this exact millisecond is not downloadable.
        if (availableToTime <= currentTime || !isDlOperators || "promo".equals(contentType)) {
            return false;
        }
        return true;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns null when any step inside the try throws. For example, missing metadata makes the
     * genre lookup throw, and so does a title entry whose language is null. Work done before the
     * try is not covered by the catch, so its exceptions reach the caller.
     */
    public DownloadTaskBean buildDownloadBean(String path, String targetSource, String advisoryImg, String tvSeriesId,
                                              SeriesDetailResp seriesResp, String totalSize, String downloadedSize) {
        DownloadTaskBean bean = null;
        long total = 0;
        long downloaded = 0;
        // Blank size strings count as 0. The sizes are parsed before the try, so a non-numeric
        // size throws NumberFormatException to the caller.
        if (!TextUtils.isEmpty(totalSize)) {
            total = Long.parseLong(totalSize);
        }
        if (!TextUtils.isEmpty(downloadedSize)) {
            downloaded = Long.parseLong(downloadedSize);
        }
        String seriesContentId = null;
        String playUrl = targetSource;
        String sourceId = getContentId();
        String sourceType = getContentType();
        int epNumber = 0;
        int totalEps = 0;
        String imgPath = null;
        int seasonNum = 0;
        List<TitleInformationsBean> titleInformations = null;
        // When a series response is given, its tvseason data must be non-null. The season number
        // and the season's landscape image are both read from it without a check.
        if (seriesResp != null) {
            seriesContentId = seriesResp.getContentId();
            seasonNum = seriesResp.getTvseasonData().getSeasonNumber();
        }
        List<ContentBean> tvepisodeData = seriesResp == null ? null : seriesResp.getTvepisodeData();
        // totalEps is the size of the series' episode list. epNumber is the episode number of the
        // entry whose contentId matches this item; if several match, the last one wins, and if
        // none match it stays 0.
        if (tvepisodeData != null && tvepisodeData.size() > 0) {
            totalEps = tvepisodeData.size();
            for (ContentBean contentBean : tvepisodeData) {
                if (getContentId() != null && getContentId().equals(contentBean.getContentId())) {
                    epNumber = contentBean.getEpisodeNumber();
                }
            }
        }
        if (seriesResp != null) {
            imgPath = seriesResp.getTvseasonData().getImageLandscape();
        }
        if (seriesResp != null) {
            titleInformations = seriesResp.getMetadata().getTitleInformations();
        }

        // Per the helpers below, these are the download window in ms (from the operator's expiry
        // days) and the watch window in ms (from its expiry hours). Availability is read before
        // the try, so it must be set.
        long avableFrom = getDownloadExpiryMillisecond();
        long watchExtend = getWatchExpiryMillisecond();
        long avableTo = TimeUtils.getTime(getAvailability().getAvailableTo());
        try {
            String ratingId;

            long resumeTime = 0;

            MetadataBean metadata = getMetadata();
            if (metadata != null) {
                ratingId = metadata.getRating();
            } else {
                ratingId = "";
            }
            // The resume position comes from lastWatched and stays 0 when there is no watch
            // record.
            if (getLastWatched() != null) {
                resumeTime = getLastWatched().getResumeTimeLongSecond();
            }

            String contentLang = getContentLang();
            String genre = getMetadata().getGenre();
            String releaseYear = getYear();
            String advisoryPath = advisoryImg;
            // A non-empty advisory image from the caller takes priority; otherwise one is derived
            // from this item's image URL and rating, which may still be null.
            if (TextUtils.isEmpty(advisoryPath)) {
                advisoryPath = getAdvisoryImage();
            }
            // copy the series name onto the episode's title info of the same language
            if (titleInformations != null) {
                // This loop changes this item's own metadata entries in place. For each series
                // title entry, only the first episode entry with the same language gets the series
                // name.
                for (TitleInformationsBean info : titleInformations) {
                    for (TitleInformationsBean contentInfo : getMetadata().getTitleInformations()) {
                        if (info.getLang().equals(contentInfo.getLang())) {
                            contentInfo.setSeriesTitle(info.getName());
                            break;
                        }
                    }
                }
            }
            // The metadata object passed here is this item's own, so the series titles set above
            // go into the task with it. The duration is converted to milliseconds at this point.
            bean = new DownloadTaskBean(tvSeriesId, sourceId, sourceType, seriesContentId, imgPath, seasonNum, epNumber,
                    totalEps, getMetadata(), getImageLandscape(), path, playUrl, ratingId, resumeTime,
                    parseTimeToMilliSecond(duration), advisoryPath, avableFrom, watchExtend, avableTo, 0, genre,
                    releaseYear, contentLang, 0.0F, total, downloaded, this.getSeriesTitle(), this.getSeasonNumber());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    public String getAdvisoryImage() {
        String image = null;
        String baseUrl = "https://cdn.example/images/";
        String endUrl = ".jpg";
        // Uses the portrait image when one is available and the landscape image otherwise. When
        // both are empty, the fixed base URL is used as the prefix.
        String tempPath = TextUtils.isEmpty(getImagePortrait()) ? getImageLandscape() : getImagePortrait();
        if (!TextUtils.isEmpty(tempPath)) {
            int contentEndIndex = tempPath.indexOf("/images/") + 8;
            image = tempPath.substring(0, contentEndIndex);
        }
        if (image == null) {
            image = baseUrl;
        }
        MetadataBean metadata = getMetadata();
        if (metadata != null && !TextUtils.isEmpty(metadata.getRating())) {
            image = image + "Adv_GO_" + metadata.getRating() + endUrl;
        } else {
            image = null;
        }
        return image;
    }

    /**
     * Turns "h:mm:ss" into milliseconds: "4:46:30" gives (4*60+46)*60+30 = 17190 s, which is
     * 17,190,000 ms. A plain integer string is returned unchanged. Null and any other format give
     * 1, and a non-numeric part in the three-field form throws NumberFormatException.
     */
    private long parseTimeToMilliSecond(String duration) {
        long result = 1;
        if (duration == null) {
            return result;
        } else {
            String[] strings = duration.split(":");
            if (strings != null && strings.length == 3) {
                int hour = Integer.valueOf(strings[0]);
                int min = Integer.valueOf(strings[1]);
                int sec = Integer.valueOf(strings[2]);
                result = hour * 60;
                result += min;
                result *= 60;
                result += sec;
                result *= 1000;//to milliSecond
            } else if (DeviceUtils.strIsInteger(duration)) {
                result = Long.valueOf(duration);
            }
        }

        return result;
    }

    public long getDownloadExpiryMillisecond() {
        List<OperatorsBean> operators = getOperators();
        // With no operator entry the window defaults to 28 days (672 h), which is 2,419,200,000
        // ms. Otherwise it is the operator's expiry days times 24 hours.
        int hours = 24 * 28;
        if (operators != null && operators.size() > 0) {
            OperatorsBean operatorsBean = operators.get(0);
            hours = operatorsBean.getDownloadExpiryDays() * 24;
        }
        // hours*60*60 is computed in int, and only the final multiply by 1000L is done in long.
        return hours * 60 * 60 * 1000L;
    }

    public long getWatchExpiryMillisecond() {
        List<OperatorsBean> operators = getOperators();
        // With no operator entry the window defaults to 48 hours, which is 172,800,000 ms.
        // Otherwise it comes from the operator's expiry hours, so 12 hours gives 720 minutes and
        // 43,200,000 ms.
        int minutes = 48 * 60;//48 hours
        if (operators != null && operators.size() > 0) {
            OperatorsBean operatorsBean = operators.get(0);
            minutes = operatorsBean.getDownloadExpiryHours() * 60;
        }
        return minutes * 60 * 1000L;
    }

    public LastWatched getLastWatched() {
        return lastWatched;
    }

    public void setLastWatched(LastWatched lastWatched) {
        this.lastWatched = lastWatched;
    }

    public String getAvailableFrom() {
        return availableFrom;
    }

    public void setAvailableFrom(String availableFrom) {
        this.availableFrom = availableFrom;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageSmall(String imageSmall) {
        this.imageSmall = imageSmall;
    }

    public void setImageLandscape(String imageLandscape) {
        this.imageLandscape = imageLandscape;
    }

    public void setLocalized(boolean localized) {
        this.localized = localized;
    }

    public void setSubtitleLocalized(boolean subtitleLocalized) {
        this.subtitleLocalized = subtitleLocalized;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    public void setMetadata(MetadataBean metadata) {
        this.metadata = metadata;
    }

    public void setImagePortrait(String imagePortrait) {
        this.imagePortrait = imagePortrait;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public boolean isFourbythreeVideo() {
        return isFourbythreeVideo;
    }

    public void setFourbythreeVideo(boolean fourbythreeVideo) {
        isFourbythreeVideo = fourbythreeVideo;
    }

    public int getWidescreenPosition() {
        return widescreenPosition;
    }

    public void setWidescreenPosition(int widescreenPosition) {
        this.widescreenPosition = widescreenPosition;
    }

    public TvSeasonImageBean getTvseasonImage() {
        return tvseasonImage;
    }

    public void setTvseasonImage(TvSeasonImageBean tvseasonImage) {
        this.tvseasonImage = tvseasonImage;
    }

    public int get__v() {
        return __v;
    }

    public void set__v(int __v) {
        this.__v = __v;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getTenantName() {
        return tenantName;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getPackageType() {
        return packageType;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    public List<ContentBean> getItems() {
        return items;
    }

    public void setItems(List<ContentBean> items) {
        this.items = items;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public List<LocalizationsBean> getLocalizations() {
        return localizations;
    }

    public void setLocalizations(List<LocalizationsBean> localizations) {
        this.localizations = localizations;
    }

    public List<OperatorsBean> getOperators() {
        return operators;
    }

    public void setOperators(List<OperatorsBean> operators) {
        this.operators = operators;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public List<ContentBean> getParentData() {
        return parentData;
    }

    public void setParentData(List<ContentBean> parentData) {
        this.parentData = parentData;
    }

    public String getCollectionType() {
        return collectionType;
    }

    public void setCollectionType(String collectionType) {
        this.collectionType = collectionType;
    }

    public AvailabilityBean getAvailability() {
        return availability;
    }

    public void setAvailability(AvailabilityBean availability) {
        this.availability = availability;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }
}
