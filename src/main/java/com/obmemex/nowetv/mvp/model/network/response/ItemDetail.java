/*
 * Holds the details of one content item as a mutable bean of plain fields with getters and
 * setters, and moves it between Android components as a Parcelable. Serialisation goes through
 * writeToParcel, which writes values in a fixed sequence, and the protected Parcel constructor,
 * which CREATOR calls to read them back in that same sequence. The episode list nests further
 * ItemDetail objects, so both directions recurse through CREATOR and writeToParcel for each
 * element. The nested Classification enum maps rating strings to constants through a static lookup
 * table, and two small nested classes group title parts as plain strings.
 */
package com.obmemex.nowetv.mvp.model.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Instances are plain mutable holders. Nothing validates or normalises a value on set, so a value
 * read back is exactly the reference or number last stored, or the Java default (null, 0, 0f,
 * false) if it was never set.
 */
public class ItemDetail implements Parcelable
{
    /**
     * Android finds a Parcelable's factory through this public static field named CREATOR, so
     * renaming it or making it non-static would stop unparcelling. It is also passed to
     * createTypedArrayList when the constructor rebuilds the nested episode list.
     */
    public static final Creator<ItemDetail> CREATOR = new Creator<ItemDetail>()
    {
        @Override
        public ItemDetail createFromParcel(Parcel in)
        {
            // Hands all reading to the protected constructor, so the read sequence is defined in
            // one place and only has to be kept in step with writeToParcel.
            return new ItemDetail(in);
        }

        @Override
        public ItemDetail[] newArray(int size)
        {
            // Returns an array of the requested length with every slot null, which the framework
            // then fills; for example, size 3 gives three null entries.
            return new ItemDetail[ size ];
        }
    };
    /**
     * Declares no fields, so an instance carries no data of its own and two instances differ only
     * by identity.
     */
    public static class RelatedProduct
    {
    }
    /**
     * Holds six string parts as its own type. The members match TitleComponents, but the two
     * classes are unrelated, so one cannot be assigned where the other is expected, and converting
     * means copying each field.
     */
    public static class SortTitleComponents
    {
        private String brandName;

        private String episodeName;

        private String seasonName;

        private String seasonNum;

        private String sponsor;

        private String version;

        public String getBrandName()
        {
            return brandName;
        }

        /**
         * Setters in this component class take final parameters and store them unchanged, null
         * included, with no trimming or checks.
         */
        public void setBrandName(final String brandName)
        {
            this.brandName = brandName;
        }

        public String getEpisodeName()
        {
            return episodeName;
        }

        public void setEpisodeName(final String episodeName)
        {
            this.episodeName = episodeName;
        }

        public String getSeasonName()
        {
            return seasonName;
        }

        public void setSeasonName(final String seasonName)
        {
            this.seasonName = seasonName;
        }

        public String getSeasonNum()
        {
            return seasonNum;
        }

        public void setSeasonNum(final String seasonNum)
        {
            this.seasonNum = seasonNum;
        }

        public String getSponsor()
        {
            return sponsor;
        }

        public void setSponsor(final String sponsor)
        {
            this.sponsor = sponsor;
        }

        public String getVersion()
        {
            return version;
        }

        public void setVersion(final String version)
        {
            this.version = version;
        }
    }

    /**
     * Has the same six string members as SortTitleComponents but is a separate, unrelated type.
     * Each setter stores whatever reference it is given.
     */
    public static class TitleComponents
    {
        private String brandName;

        private String episodeName;

        private String seasonName;

        private String seasonNum;

        private String sponsor;

        private String version;

        public String getBrandName()
        {
            return brandName;
        }

        public void setBrandName(final String brandName)
        {
            this.brandName = brandName;
        }

        public String getEpisodeName()
        {
            return episodeName;
        }

        public void setEpisodeName(final String episodeName)
        {
            this.episodeName = episodeName;
        }

        public String getSeasonName()
        {
            return seasonName;
        }

        public void setSeasonName(final String seasonName)
        {
            this.seasonName = seasonName;
        }

        public String getSeasonNum()
        {
            return seasonNum;
        }

        public void setSeasonNum(final String seasonNum)
        {
            this.seasonNum = seasonNum;
        }

        public String getSponsor()
        {
            return sponsor;
        }

        public void setSponsor(final String sponsor)
        {
            this.sponsor = sponsor;
        }

        public String getVersion()
        {
            return version;
        }

        public void setVersion(final String version)
        {
            this.version = version;
        }
    }

    /**
     * Most descriptive and flag-like values below are kept as raw Strings. Nothing in this class
     * parses or compares them, so any test of a flag's value is left to callers.
     */
    private String actors;

    private String brandName;

    private String categoryIdPath;

    private String cid;

    private String classification;

    /**
     * Numeric fields like this one default to 0 when never set, and a 0 read from a parcel looks
     * the same as an unset value.
     */
    private int classificationDisplayOrder;

    private String classificationImage;

    private String cpId;

    private String director;

    private int displayOrder;

    /**
     * Held as a String rather than a boolean, so it can be null as well as any text; no conversion
     * is done here.
     */
    private String downloadable;

    private int duration;

    private String episodeId;

    private String episodeName;

    /**
     * Reached through getEpisodeNu and setEpisodeNu, whose names do not match this field's name.
     */
    private int episodeNum;

    private String episodeTitle;

    private String freeToWatch;

    private String genreId;

    /**
     * The name contains underscores, and its accessors keep them: getHdcp2_2 and setHdcp2_2.
     */
    private String hdcp2_2;

    private String image;

    private String is3dContent;

    private String isAdultContent;

    private String isIIS;

    private String isLock;

    private String isNPVR;

    private String isPayPerView;

    private String isRestricted;

    private String isVOS;

    private String itemType;

    private String landscapeImage;

    private String landscapeImage2;

    private String language;

    private String languages;

    private String libId;

    private String libraryDisplayName;

    private String libraryLogo;

    private String libraryName;

    private String logoImg1Path;

    private String logoImg2Path;

    /**
     * The only long field. It is parcelled with writeLong and readLong, so values above
     * Integer.MAX_VALUE, such as 3000000000, survive the round trip intact.
     */
    private long modifiedDate;

    /**
     * Stored as a plain String, not a date type; no parsing or formatting happens in this class.
     */
    private String offAirDate;

    private String parentSeriesId;

    private String paymentType;

    private String portraitImage;

    private String productHLSOnAirHLS;

    private String productMBTSOnAirMBTS;

    private String productSubtitle;

    private String productType;

    /**
     * Typed as the empty nested RelatedProduct class, so whatever is stored here holds no data of
     * its own.
     */
    private RelatedProduct relatedProduct;

    private String scheduleId;

    /**
     * The element type is a wildcard, so the list may hold any objects and readers must cast each
     * element themselves.
     */
    private List<?> scheduleStartEndDate;

    private String shortSynopsis;

    private String sid;

    /**
     * The sort values come as separate int and String fields, such as sortDisplayOrder and
     * sortDisplayOrderId. Nothing here keeps one in step with the other.
     */
    private int sortDisplayOrder;

    private String sortDisplayOrderId;

    private String sortId;

    private int sortOnAir;

    private int sortOnlyPopularity;

    private String sortOnlyPopularityId;

    private int sortPopularity;

    private String sortTitle;

    /**
     * Title parts grouped in the nested component class; null until set.
     */
    private SortTitleComponents sortTitleComponents;

    private String sortType;

    private String status;

    private String support_5_1_audio;

    private String synopsis;

    private String title;

    private TitleComponents titleComponents;

    private String tvAssetStatus;

    private String type;

    private String version;

    /**
     * Kept as a float, unlike the int viewablePeriod further down. The two are separate fields
     * with separate accessors, and neither is derived from the other here.
     */
    private float viewingPeriod;

    private int vodJumpStart;

    private String webCheckout;

    private String webClassification;

    private String webClassificationIsRestricted;

    private String withImageTitle;

    /**
     * Kept as text; nothing here compares it with the current time or updates it.
     */
    private String cacheUpdateTime;

    private List<String> audioLanguageShort;

    private List<String> genre;

    private List<String> genreAlias;

    private List<String> subGenre;

    private List<String> subGenreAlias;

    private List<String> subtitle;

    private List<String> subtitleLanguageShort;

    /**
     * A list of nested items of this same class. The getter returns the stored list itself.
     */
    private List<ItemDetail> trailers;

    private String disclaimer;

    private String enableNextEpisode;

    private String hasMoreNonAdult;

    private String hasMoreOptions;

    /**
     * Image path fields such as this one are plain Strings stored exactly as given; nothing here
     * builds or checks a path.
     */
    private String hdImg1Path;

    private String hdImg2Path;

    private String isApp;

    private String isInMoovCat;

    private String isInSportsCat;

    private String isIncludeAdultCategory;

    private String isTv;

    private String isWeb;

    /**
     * An int held separately from the episode list. Nothing here keeps it equal to the size of
     * that list.
     */
    private int numOfEpisode;

    private String sdImg1Path;

    private String sdImg2Path;

    private String sdImg3Path;

    private String sdImg4Path;

    /**
     * Four separate encoding strings (SD, HD, SuperHD, UHD), each set and read on its own.
     */
    private String seriesEncodingHD;

    private String seriesEncodingSD;

    private String seriesEncodingSuperHD;

    private String seriesEncodingUHD;

    private String seriesId;

    private String seriesTitle;

    private String subscriptionCheck;

    /**
     * Each element is itself an ItemDetail, so an item can hold episodes that hold their own
     * lists. Parcelling recurses once per level of nesting.
     */
    private List<ItemDetail> episode;

    private int bookmarkPosition;

    /**
     * A primitive boolean, so it defaults to false. In a parcel it travels as the int 1 for true
     * and 0 for false.
     */
    private boolean isSubscribed;

    private int viewablePeriod;

    private String fixtureId;

    private String trackId;

    private String sessionId;

    private String uxReference;

    /**
     * Maps rating name strings to constants. Lookups go through a HashMap built once, when the
     * enum class initialises.
     */
    public enum Classification
    {
        /**
         * Each constant's stored name is the same as its constant name, so name() and
         * getClassificationName() give the same text; for example, IIA gives "IIA".
         */
        I("I"), IIA("IIA"), IIB("IIB"), III("III");

        private String mClassificationName;

        /**
         * Filled in the static block rather than in the constructor, because enum constants are
         * built before any other static field is initialised. A put inside the constructor would
         * find the map still null.
         */
        private static Map<String, Classification> mMap =
            new HashMap<String, Classification>();

        static
        {
            // values() returns the constants in declaration order, so the map receives I, IIA,
            // IIB, III. The names are distinct, so no entry overwrites another.
            for (Classification value : Classification.values())
            {
                mMap.put(value.getClassificationName(), value);
            }
        }

        private Classification(String value)
        {
            mClassificationName = value;
        }

        public String getClassificationName()
        {
            return mClassificationName;
        }

        /**
         * Does an exact, case-sensitive HashMap lookup. "IIB" returns IIB, while "iib", " IIB", an
         * unknown name or null all return null, so callers must handle a null result.
         */
        public static Classification convertStringToEnum(String itemType)
        {
            return mMap.get(itemType);
        }
    }

    /**
     * The accessor pairs below each read or assign one field with no side effects, so the order in
     * which setters are called makes no difference.
     */
    public String getActors()
    {
        return actors;
    }

    public void setActors(String actors)
    {
        this.actors = actors;
    }

    public String getBrandName()
    {
        return brandName;
    }

    public void setBrandName(String brandName)
    {
        this.brandName = brandName;
    }

    public String getCategoryIdPath()
    {
        return categoryIdPath;
    }

    public void setCategoryIdPath(String categoryIdPath)
    {
        this.categoryIdPath = categoryIdPath;
    }

    public String getCid()
    {
        return cid;
    }

    public void setCid(String cid)
    {
        this.cid = cid;
    }

    public String getClassification()
    {
        return classification;
    }

    public void setClassification(String classification)
    {
        this.classification = classification;
    }

    public int getClassificationDisplayOrder()
    {
        return classificationDisplayOrder;
    }

    public void setClassificationDisplayOrder(int classificationDisplayOrder)
    {
        this.classificationDisplayOrder = classificationDisplayOrder;
    }

    public String getClassificationImage()
    {
        return classificationImage;
    }

    public void setClassificationImage(String classificationImage)
    {
        this.classificationImage = classificationImage;
    }

    public String getCpId()
    {
        return cpId;
    }

    public void setCpId(String cpId)
    {
        this.cpId = cpId;
    }

    public String getDirector()
    {
        return director;
    }

    public void setDirector(String director)
    {
        this.director = director;
    }

    public int getDisplayOrder()
    {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder)
    {
        this.displayOrder = displayOrder;
    }

    public String getDownloadable()
    {
        return downloadable;
    }

    public void setDownloadable(String downloadable)
    {
        this.downloadable = downloadable;
    }

    public int getDuration()
    {
        return duration;
    }

    public void setDuration(int duration)
    {
        this.duration = duration;
    }

    public String getEpisodeId()
    {
        return episodeId;
    }

    public void setEpisodeId(String episodeId)
    {
        this.episodeId = episodeId;
    }

    public String getEpisodeName()
    {
        return episodeName;
    }

    public void setEpisodeName(String episodeName)
    {
        this.episodeName = episodeName;
    }

    /**
     * Reads the episodeNum field. The accessor pair is named getEpisodeNu and setEpisodeNu rather
     * than after the field.
     */
    public int getEpisodeNu()
    {
        return episodeNum;
    }

    /**
     * Assigns without this. because the parameter name differs from the field name.
     */
    public void setEpisodeNu(int episodeNu)
    {
        episodeNum = episodeNu;
    }

    public String getEpisodeTitle()
    {
        return episodeTitle;
    }

    public void setEpisodeTitle(String episodeTitle)
    {
        this.episodeTitle = episodeTitle;
    }

    public String getFreeToWatch()
    {
        return freeToWatch;
    }

    public void setFreeToWatch(String freeToWatch)
    {
        this.freeToWatch = freeToWatch;
    }

    public String getGenreId()
    {
        return genreId;
    }

    public void setGenreId(String genreId)
    {
        this.genreId = genreId;
    }

    public String getHdcp2_2()
    {
        return hdcp2_2;
    }

    public void setHdcp2_2(String hdcp2_2)
    {
        this.hdcp2_2 = hdcp2_2;
    }

    public String getImage()
    {
        return image;
    }

    public void setImage(String image)
    {
        this.image = image;
    }

    public String getIs3dContent()
    {
        return is3dContent;
    }

    public void setIs3dContent(String is3dContent)
    {
        this.is3dContent = is3dContent;
    }

    public String getIsAdultContent()
    {
        return isAdultContent;
    }

    public void setIsAdultContent(String isAdultContent)
    {
        this.isAdultContent = isAdultContent;
    }

    public String getIsIIS()
    {
        return isIIS;
    }

    public void setIsIIS(String isIIS)
    {
        this.isIIS = isIIS;
    }

    public String getIsLock()
    {
        return isLock;
    }

    public void setIsLock(String isLock)
    {
        this.isLock = isLock;
    }

    public String getIsNPVR()
    {
        return isNPVR;
    }

    public void setIsNPVR(String isNPVR)
    {
        this.isNPVR = isNPVR;
    }

    public String getIsPayPerView()
    {
        return isPayPerView;
    }

    public void setIsPayPerView(String isPayPerView)
    {
        this.isPayPerView = isPayPerView;
    }

    public String getIsRestricted()
    {
        return isRestricted;
    }

    public void setIsRestricted(String isRestricted)
    {
        this.isRestricted = isRestricted;
    }

    public String getIsVOS()
    {
        return isVOS;
    }

    public void setIsVOS(String isVOS)
    {
        this.isVOS = isVOS;
    }

    public String getItemType()
    {
        return itemType;
    }

    public void setItemType(String itemType)
    {
        this.itemType = itemType;
    }

    public String getLandscapeImage()
    {
        return landscapeImage;
    }

    public void setLandscapeImage(String landscapeImage)
    {
        this.landscapeImage = landscapeImage;
    }

    public String getLandscapeImage2()
    {
        return landscapeImage2;
    }

    public void setLandscapeImage2(String landscapeImage2)
    {
        this.landscapeImage2 = landscapeImage2;
    }

    public String getLanguage()
    {
        return language;
    }

    public void setLanguage(String language)
    {
        this.language = language;
    }

    public String getLanguages()
    {
        return languages;
    }

    public void setLanguages(String languages)
    {
        this.languages = languages;
    }

    public String getLibId()
    {
        return libId;
    }

    public void setLibId(String libId)
    {
        this.libId = libId;
    }

    public String getLibraryDisplayName()
    {
        return libraryDisplayName;
    }

    public void setLibraryDisplayName(String libraryDisplayName)
    {
        this.libraryDisplayName = libraryDisplayName;
    }

    public String getLibraryLogo()
    {
        return libraryLogo;
    }

    public void setLibraryLogo(String libraryLogo)
    {
        this.libraryLogo = libraryLogo;
    }

    public String getLibraryName()
    {
        return libraryName;
    }

    public void setLibraryName(String libraryName)
    {
        this.libraryName = libraryName;
    }

    public String getLogoImg1Path()
    {
        return logoImg1Path;
    }

    public void setLogoImg1Path(String logoImg1Path)
    {
        this.logoImg1Path = logoImg1Path;
    }

    public String getLogoImg2Path()
    {
        return logoImg2Path;
    }

    public void setLogoImg2Path(String logoImg2Path)
    {
        this.logoImg2Path = logoImg2Path;
    }

    /**
     * Returns the raw long with no conversion applied.
     */
    public long getModifiedDate()
    {
        return modifiedDate;
    }

    public void setModifiedDate(long modifiedDate)
    {
        this.modifiedDate = modifiedDate;
    }

    public String getOffAirDate()
    {
        return offAirDate;
    }

    public void setOffAirDate(String offAirDate)
    {
        this.offAirDate = offAirDate;
    }

    public String getParentSeriesId()
    {
        return parentSeriesId;
    }

    public void setParentSeriesId(String parentSeriesId)
    {
        this.parentSeriesId = parentSeriesId;
    }

    public String getPaymentType()
    {
        return paymentType;
    }

    public void setPaymentType(String paymentType)
    {
        this.paymentType = paymentType;
    }

    public String getPortraitImage()
    {
        return portraitImage;
    }

    public void setPortraitImage(String portraitImage)
    {
        this.portraitImage = portraitImage;
    }

    public String getProductHLSOnAirHLS()
    {
        return productHLSOnAirHLS;
    }

    public void setProductHLSOnAirHLS(String productHLSOnAirHLS)
    {
        this.productHLSOnAirHLS = productHLSOnAirHLS;
    }

    public String getProductMBTSOnAirMBTS()
    {
        return productMBTSOnAirMBTS;
    }

    public void setProductMBTSOnAirMBTS(String productMBTSOnAirMBTS)
    {
        this.productMBTSOnAirMBTS = productMBTSOnAirMBTS;
    }

    public String getProductSubtitle()
    {
        return productSubtitle;
    }

    public void setProductSubtitle(String productSubtitle)
    {
        this.productSubtitle = productSubtitle;
    }

    public String getProductType()
    {
        return productType;
    }

    public void setProductType(String productType)
    {
        this.productType = productType;
    }

    /**
     * Returns the stored RelatedProduct reference, which is null when never set.
     */
    public RelatedProduct getRelatedProduct()
    {
        return relatedProduct;
    }

    public void setRelatedProduct(RelatedProduct relatedProduct)
    {
        this.relatedProduct = relatedProduct;
    }

    public String getScheduleId()
    {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId)
    {
        this.scheduleId = scheduleId;
    }

    public String getShortSynopsis()
    {
        return shortSynopsis;
    }

    public void setShortSynopsis(String shortSynopsis)
    {
        this.shortSynopsis = shortSynopsis;
    }

    public String getSid()
    {
        return sid;
    }

    public void setSid(String sid)
    {
        this.sid = sid;
    }

    public int getSortDisplayOrder()
    {
        return sortDisplayOrder;
    }

    public void setSortDisplayOrder(int sortDisplayOrder)
    {
        this.sortDisplayOrder = sortDisplayOrder;
    }

    public String getSortDisplayOrderId()
    {
        return sortDisplayOrderId;
    }

    public void setSortDisplayOrderId(String sortDisplayOrderId)
    {
        this.sortDisplayOrderId = sortDisplayOrderId;
    }

    public String getSortId()
    {
        return sortId;
    }

    public void setSortId(String sortId)
    {
        this.sortId = sortId;
    }

    public int getSortOnAir()
    {
        return sortOnAir;
    }

    public void setSortOnAir(int sortOnAir)
    {
        this.sortOnAir = sortOnAir;
    }

    public int getSortOnlyPopularity()
    {
        return sortOnlyPopularity;
    }

    public void setSortOnlyPopularity(int sortOnlyPopularity)
    {
        this.sortOnlyPopularity = sortOnlyPopularity;
    }

    public String getSortOnlyPopularityId()
    {
        return sortOnlyPopularityId;
    }

    public void setSortOnlyPopularityId(String sortOnlyPopularityId)
    {
        this.sortOnlyPopularityId = sortOnlyPopularityId;
    }

    public int getSortPopularity()
    {
        return sortPopularity;
    }

    public void setSortPopularity(int sortPopularity)
    {
        this.sortPopularity = sortPopularity;
    }

    public String getSortTitle()
    {
        return sortTitle;
    }

    public void setSortTitle(String sortTitle)
    {
        this.sortTitle = sortTitle;
    }

    /**
     * Returns the stored component object itself, so changes made through its setters are visible
     * from this item.
     */
    public SortTitleComponents getSortTitleComponents()
    {
        return sortTitleComponents;
    }

    public void setSortTitleComponents(SortTitleComponents sortTitleComponents)
    {
        this.sortTitleComponents = sortTitleComponents;
    }

    public String getSortType()
    {
        return sortType;
    }

    public void setSortType(String sortType)
    {
        this.sortType = sortType;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getSupport_5_1_audio()
    {
        return support_5_1_audio;
    }

    public void setSupport_5_1_audio(String support_5_1_audio)
    {
        this.support_5_1_audio = support_5_1_audio;
    }

    public String getSynopsis()
    {
        return synopsis;
    }

    public void setSynopsis(String synopsis)
    {
        this.synopsis = synopsis;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * Returns the same TitleComponents instance that was set, not a copy.
     */
    public TitleComponents getTitleComponents()
    {
        return titleComponents;
    }

    public void setTitleComponents(TitleComponents titleComponents)
    {
        this.titleComponents = titleComponents;
    }

    public String getTvAssetStatus()
    {
        return tvAssetStatus;
    }

    public void setTvAssetStatus(String tvAssetStatus)
    {
        this.tvAssetStatus = tvAssetStatus;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    /**
     * Returns the float as stored, which is 0f when it was never set.
     */
    public float getViewingPeriod()
    {
        return viewingPeriod;
    }

    public void setViewingPeriod(float viewingPeriod)
    {
        this.viewingPeriod = viewingPeriod;
    }

    public int getVodJumpStart()
    {
        return vodJumpStart;
    }

    public void setVodJumpStart(int vodJumpStart)
    {
        this.vodJumpStart = vodJumpStart;
    }

    public String getWebCheckout()
    {
        return webCheckout;
    }

    public void setWebCheckout(String webCheckout)
    {
        this.webCheckout = webCheckout;
    }

    public String getWebClassification()
    {
        return webClassification;
    }

    public void setWebClassification(String webClassification)
    {
        this.webClassification = webClassification;
    }

    public String getWebClassificationIsRestricted()
    {
        return webClassificationIsRestricted;
    }

    public void setWebClassificationIsRestricted(String webClassificationIsRestricted)
    {
        this.webClassificationIsRestricted = webClassificationIsRestricted;
    }

    public String getWithImageTitle()
    {
        return withImageTitle;
    }

    public void setWithImageTitle(String withImageTitle)
    {
        this.withImageTitle = withImageTitle;
    }

    public String getCacheUpdateTime()
    {
        return cacheUpdateTime;
    }

    public void setCacheUpdateTime(String cacheUpdateTime)
    {
        this.cacheUpdateTime = cacheUpdateTime;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller that modifies it changes this
     * object's state directly.
     */
    public List<String> getAudioLanguageShort()
    {
        return audioLanguageShort;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through the getter. Passing null clears the field.
     */
    public void setAudioLanguageShort(List<String> audioLanguageShort)
    {
        this.audioLanguageShort = audioLanguageShort;
    }

    public List<String> getGenre()
    {
        return genre;
    }

    public void setGenre(List<String> genre)
    {
        this.genre = genre;
    }

    public List<String> getGenreAlias()
    {
        return genreAlias;
    }

    public void setGenreAlias(List<String> genreAlias)
    {
        this.genreAlias = genreAlias;
    }

    /**
     * Returns the wildcard list, whose elements come back as an unknown type and need casting.
     */
    public List<?> getScheduleStartEndDate()
    {
        return scheduleStartEndDate;
    }

    public void setScheduleStartEndDate(List<?> scheduleStartEndDate)
    {
        this.scheduleStartEndDate = scheduleStartEndDate;
    }

    public List<String> getSubGenre()
    {
        return subGenre;
    }

    public void setSubGenre(List<String> subGenre)
    {
        this.subGenre = subGenre;
    }

    public List<String> getSubGenreAlias()
    {
        return subGenreAlias;
    }

    public void setSubGenreAlias(List<String> subGenreAlias)
    {
        this.subGenreAlias = subGenreAlias;
    }

    public List<String> getSubtitle()
    {
        return subtitle;
    }

    public void setSubtitle(List<String> subtitle)
    {
        this.subtitle = subtitle;
    }

    public List<String> getSubtitleLanguageShort()
    {
        return subtitleLanguageShort;
    }

    public void setSubtitleLanguageShort(List<String> subtitleLanguageShort)
    {
        this.subtitleLanguageShort = subtitleLanguageShort;
    }

    /**
     * Returns the nested trailer items by reference, or null when never set.
     */
    public List<ItemDetail> getTrailers()
    {
        return trailers;
    }

    public void setTrailers(List<ItemDetail> trailers)
    {
        this.trailers = trailers;
    }

    public String getDisclaimer()
    {
        return disclaimer;
    }

    public void setDisclaimer(String disclaimer)
    {
        this.disclaimer = disclaimer;
    }

    public String getEnableNextEpisode()
    {
        return enableNextEpisode;
    }

    public void setEnableNextEpisode(String enableNextEpisode)
    {
        this.enableNextEpisode = enableNextEpisode;
    }

    public String getHasMoreNonAdult()
    {
        return hasMoreNonAdult;
    }

    public void setHasMoreNonAdult(String hasMoreNonAdult)
    {
        this.hasMoreNonAdult = hasMoreNonAdult;
    }

    public String getHasMoreOptions()
    {
        return hasMoreOptions;
    }

    public void setHasMoreOptions(String hasMoreOptions)
    {
        this.hasMoreOptions = hasMoreOptions;
    }

    public String getHdImg1Path()
    {
        return hdImg1Path;
    }

    public void setHdImg1Path(String hdImg1Path)
    {
        this.hdImg1Path = hdImg1Path;
    }

    public String getHdImg2Path()
    {
        return hdImg2Path;
    }

    public void setHdImg2Path(String hdImg2Path)
    {
        this.hdImg2Path = hdImg2Path;
    }

    public String getIsApp()
    {
        return isApp;
    }

    public void setIsApp(String isApp)
    {
        this.isApp = isApp;
    }

    public String getIsInMoovCat()
    {
        return isInMoovCat;
    }

    public void setIsInMoovCat(String isInMoovCat)
    {
        this.isInMoovCat = isInMoovCat;
    }

    public String getIsInSportsCat()
    {
        return isInSportsCat;
    }

    public void setIsInSportsCat(String isInSportsCat)
    {
        this.isInSportsCat = isInSportsCat;
    }

    public String getIsIncludeAdultCategory()
    {
        return isIncludeAdultCategory;
    }

    public void setIsIncludeAdultCategory(String isIncludeAdultCategory)
    {
        this.isIncludeAdultCategory = isIncludeAdultCategory;
    }

    public String getIsTv()
    {
        return isTv;
    }

    public void setIsTv(String isTv)
    {
        this.isTv = isTv;
    }

    public String getIsWeb()
    {
        return isWeb;
    }

    public void setIsWeb(String isWeb)
    {
        this.isWeb = isWeb;
    }

    /**
     * Returns the stored count, not the size of getEpisode(). For example, an item with
     * numOfEpisode 10 may hold an episode list of any length, or null.
     */
    public int getNumOfEpisode()
    {
        return numOfEpisode;
    }

    public void setNumOfEpisode(int numOfEpisode)
    {
        this.numOfEpisode = numOfEpisode;
    }

    public String getSdImg1Path()
    {
        return sdImg1Path;
    }

    public void setSdImg1Path(String sdImg1Path)
    {
        this.sdImg1Path = sdImg1Path;
    }

    public String getSdImg2Path()
    {
        return sdImg2Path;
    }

    public void setSdImg2Path(String sdImg2Path)
    {
        this.sdImg2Path = sdImg2Path;
    }

    public String getSdImg3Path()
    {
        return sdImg3Path;
    }

    public void setSdImg3Path(String sdImg3Path)
    {
        this.sdImg3Path = sdImg3Path;
    }

    public String getSdImg4Path()
    {
        return sdImg4Path;
    }

    public void setSdImg4Path(String sdImg4Path)
    {
        this.sdImg4Path = sdImg4Path;
    }

    public String getSeriesEncodingHD()
    {
        return seriesEncodingHD;
    }

    public void setSeriesEncodingHD(String seriesEncodingHD)
    {
        this.seriesEncodingHD = seriesEncodingHD;
    }

    public String getSeriesEncodingSD()
    {
        return seriesEncodingSD;
    }

    public void setSeriesEncodingSD(String seriesEncodingSD)
    {
        this.seriesEncodingSD = seriesEncodingSD;
    }

    public String getSeriesEncodingSuperHD()
    {
        return seriesEncodingSuperHD;
    }

    public void setSeriesEncodingSuperHD(String seriesEncodingSuperHD)
    {
        this.seriesEncodingSuperHD = seriesEncodingSuperHD;
    }

    public String getSeriesEncodingUHD()
    {
        return seriesEncodingUHD;
    }

    public void setSeriesEncodingUHD(String seriesEncodingUHD)
    {
        this.seriesEncodingUHD = seriesEncodingUHD;
    }

    public String getSeriesId()
    {
        return seriesId;
    }

    public void setSeriesId(String seriesId)
    {
        this.seriesId = seriesId;
    }

    public String getSeriesTitle()
    {
        return seriesTitle;
    }

    public void setSeriesTitle(String seriesTitle)
    {
        this.seriesTitle = seriesTitle;
    }

    public String getSubscriptionCheck()
    {
        return subscriptionCheck;
    }

    public void setSubscriptionCheck(String subscriptionCheck)
    {
        this.subscriptionCheck = subscriptionCheck;
    }

    public List<ItemDetail> getEpisode()
    {
        return episode;
    }

    /**
     * Replaces the nested episode list by reference. The new list is what writeToParcel will
     * serialise element by element.
     */
    public void setEpisode(List<ItemDetail> episode)
    {
        this.episode = episode;
    }

    public int getBookmarkPosition()
    {
        return bookmarkPosition;
    }

    public void setBookmarkPosition(int bookmarkPosition)
    {
        this.bookmarkPosition = bookmarkPosition;
    }

    /**
     * The boolean getter uses the is-prefix, so the accessor for the isSubscribed field is
     * isSubscribed() and its setter is setSubscribed.
     */
    public boolean isSubscribed()
    {
        return isSubscribed;
    }

    public void setSubscribed(boolean isSubscribed)
    {
        this.isSubscribed = isSubscribed;
    }

    /**
     * An int, separate from the float viewingPeriod; it is 0 when never set.
     */
    public int getViewablePeriod()
    {
        return viewablePeriod;
    }

    public void setViewablePeriod(int viewablePeriod)
    {
        this.viewablePeriod = viewablePeriod;
    }

    public String getFixtureId()
    {
        return fixtureId;
    }

    public void setFixtureId(String fixtureId)
    {
        this.fixtureId = fixtureId;
    }

    public String getTrackId()
    {
        return trackId;
    }

    public void setTrackId(String trackId)
    {
        this.trackId = trackId;
    }

    public String getSessionId()
    {
        return sessionId;
    }

    public void setSessionId(String sessionId)
    {
        this.sessionId = sessionId;
    }

    public String getUxReference()
    {
        return uxReference;
    }

    public void setUxReference(String uxReference)
    {
        this.uxReference = uxReference;
    }

    /**
     * Leaves every field at its Java default (references null, numbers 0, the boolean false);
     * values arrive afterwards through the setters.
     */
    public ItemDetail()
    {

    }

    // Parcelling start here
    protected ItemDetail(Parcel in)
    {
        // Reads values in exactly the sequence writeToParcel writes them. A Parcel carries no
        // field names, so adding, removing or reordering one read without the matching write
        // shifts every later value onto the wrong field.
        actors = in.readString();
        brandName = in.readString();
        categoryIdPath = in.readString();
        cid = in.readString();
        classification = in.readString();
        // readInt here matches writeInt at the same position. Reading with another type, such as
        // readString, would consume the wrong bytes and misalign every later read.
        classificationDisplayOrder = in.readInt();
        classificationImage = in.readString();
        cpId = in.readString();
        director = in.readString();
        displayOrder = in.readInt();
        downloadable = in.readString();
        duration = in.readInt();
        episodeId = in.readString();
        episodeName = in.readString();
        // Writes straight into the episodeNum field, bypassing setEpisodeNu.
        episodeNum = in.readInt();
        episodeTitle = in.readString();
        freeToWatch = in.readString();
        genreId = in.readString();
        hdcp2_2 = in.readString();
        image = in.readString();
        is3dContent = in.readString();
        isAdultContent = in.readString();
        isIIS = in.readString();
        isLock = in.readString();
        isNPVR = in.readString();
        isPayPerView = in.readString();
        isRestricted = in.readString();
        isVOS = in.readString();
        itemType = in.readString();
        landscapeImage = in.readString();
        landscapeImage2 = in.readString();
        language = in.readString();
        languages = in.readString();
        libId = in.readString();
        libraryDisplayName = in.readString();
        libraryLogo = in.readString();
        libraryName = in.readString();
        logoImg1Path = in.readString();
        logoImg2Path = in.readString();
        // readLong pairs with writeLong for the single long field; it consumes 8 bytes where
        // readInt consumes 4.
        modifiedDate = in.readLong();
        offAirDate = in.readString();
        parentSeriesId = in.readString();
        paymentType = in.readString();
        portraitImage = in.readString();
        productHLSOnAirHLS = in.readString();
        productMBTSOnAirMBTS = in.readString();
        productSubtitle = in.readString();
        productType = in.readString();
        scheduleId = in.readString();
        shortSynopsis = in.readString();
        sid = in.readString();
        sortDisplayOrder = in.readInt();
        sortDisplayOrderId = in.readString();
        sortId = in.readString();
        sortOnAir = in.readInt();
        sortOnlyPopularity = in.readInt();
        sortOnlyPopularityId = in.readString();
        sortPopularity = in.readInt();
        sortTitle = in.readString();
        sortType = in.readString();
        status = in.readString();
        support_5_1_audio = in.readString();
        synopsis = in.readString();
        title = in.readString();
        tvAssetStatus = in.readString();
        type = in.readString();
        version = in.readString();
        // readFloat pairs with writeFloat; viewingPeriod is the only float in the sequence.
        viewingPeriod = in.readFloat();
        vodJumpStart = in.readInt();
        webCheckout = in.readString();
        webClassification = in.readString();
        webClassificationIsRestricted = in.readString();
        withImageTitle = in.readString();
        cacheUpdateTime = in.readString();
        // createStringArrayList builds a new ArrayList from the count and strings that
        // writeStringList wrote. A list written as null comes back as null, and an empty list
        // comes back empty.
        audioLanguageShort = in.createStringArrayList();
        genre = in.createStringArrayList();
        genreAlias = in.createStringArrayList();
        subGenre = in.createStringArrayList();
        subGenreAlias = in.createStringArrayList();
        subtitle = in.createStringArrayList();
        subtitleLanguageShort = in.createStringArrayList();
        // Scalar strings resume after the seven string lists. readString returns null wherever
        // null was written.
        disclaimer = in.readString();
        enableNextEpisode = in.readString();
        hasMoreNonAdult = in.readString();
        hasMoreOptions = in.readString();
        hdImg1Path = in.readString();
        hdImg2Path = in.readString();
        isApp = in.readString();
        isInMoovCat = in.readString();
        isInSportsCat = in.readString();
        isIncludeAdultCategory = in.readString();
        isTv = in.readString();
        isWeb = in.readString();
        // This readInt pairs with the writeInt at the same position in writeToParcel. It is a
        // plain stored value, not the length of the episode list read later.
        numOfEpisode = in.readInt();
        sdImg1Path = in.readString();
        sdImg2Path = in.readString();
        sdImg3Path = in.readString();
        sdImg4Path = in.readString();
        seriesEncodingHD = in.readString();
        seriesEncodingSD = in.readString();
        seriesEncodingSuperHD = in.readString();
        seriesEncodingUHD = in.readString();
        seriesId = in.readString();
        seriesTitle = in.readString();
        subscriptionCheck = in.readString();
        // createTypedArrayList calls CREATOR.createFromParcel once per element, which runs this
        // same constructor again. A null list written by writeTypedList comes back as null.
        episode = in.createTypedArrayList(ItemDetail.CREATOR);
        bookmarkPosition = in.readInt();
        // Decodes the boolean from an int: 1 gives true, and any other value, including the 0
        // written for false, gives false.
        isSubscribed = in.readInt() == 1;
        viewablePeriod = in.readInt();
        fixtureId = in.readString();
        trackId = in.readString();
        sessionId = in.readString();
        // The last value read. A field added to this sequence would be read after this line and
        // written after uxReference in writeToParcel.
        uxReference = in.readString();
    }

    /**
     * The flags argument is never consulted, so every call produces the same layout whatever the
     * caller passes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Writes the first value of the fixed sequence that the Parcel constructor reads back; the
        // two methods must stay aligned line for line.
        dest.writeString(actors);
        dest.writeString(brandName);
        dest.writeString(categoryIdPath);
        dest.writeString(cid);
        dest.writeString(classification);
        dest.writeInt(classificationDisplayOrder);
        dest.writeString(classificationImage);
        dest.writeString(cpId);
        dest.writeString(director);
        dest.writeInt(displayOrder);
        dest.writeString(downloadable);
        dest.writeInt(duration);
        dest.writeString(episodeId);
        dest.writeString(episodeName);
        dest.writeInt(episodeNum);
        dest.writeString(episodeTitle);
        dest.writeString(freeToWatch);
        dest.writeString(genreId);
        dest.writeString(hdcp2_2);
        dest.writeString(image);
        dest.writeString(is3dContent);
        dest.writeString(isAdultContent);
        dest.writeString(isIIS);
        dest.writeString(isLock);
        dest.writeString(isNPVR);
        dest.writeString(isPayPerView);
        dest.writeString(isRestricted);
        dest.writeString(isVOS);
        dest.writeString(itemType);
        dest.writeString(landscapeImage);
        dest.writeString(landscapeImage2);
        dest.writeString(language);
        dest.writeString(languages);
        dest.writeString(libId);
        dest.writeString(libraryDisplayName);
        dest.writeString(libraryLogo);
        dest.writeString(libraryName);
        dest.writeString(logoImg1Path);
        dest.writeString(logoImg2Path);
        // writeLong keeps the full 64-bit value. Changing it to writeInt would also need the
        // reader changed to readInt, and large values would be cut down.
        dest.writeLong(modifiedDate);
        dest.writeString(offAirDate);
        dest.writeString(parentSeriesId);
        dest.writeString(paymentType);
        dest.writeString(portraitImage);
        dest.writeString(productHLSOnAirHLS);
        dest.writeString(productMBTSOnAirMBTS);
        dest.writeString(productSubtitle);
        dest.writeString(productType);
        dest.writeString(scheduleId);
        dest.writeString(shortSynopsis);
        dest.writeString(sid);
        // Int and String sort values interleave here exactly as in the reader; each change of type
        // is a point where a misalignment would show up.
        dest.writeInt(sortDisplayOrder);
        dest.writeString(sortDisplayOrderId);
        dest.writeString(sortId);
        dest.writeInt(sortOnAir);
        dest.writeInt(sortOnlyPopularity);
        dest.writeString(sortOnlyPopularityId);
        dest.writeInt(sortPopularity);
        dest.writeString(sortTitle);
        dest.writeString(sortType);
        dest.writeString(status);
        dest.writeString(support_5_1_audio);
        dest.writeString(synopsis);
        dest.writeString(title);
        dest.writeString(tvAssetStatus);
        dest.writeString(type);
        dest.writeString(version);
        // writeFloat must stay paired with the readFloat at the same position in the constructor.
        dest.writeFloat(viewingPeriod);
        dest.writeInt(vodJumpStart);
        dest.writeString(webCheckout);
        dest.writeString(webClassification);
        dest.writeString(webClassificationIsRestricted);
        dest.writeString(withImageTitle);
        dest.writeString(cacheUpdateTime);
        // writeStringList writes the element count followed by each string, or a marker for a null
        // list, so createStringArrayList can rebuild it.
        dest.writeStringList(audioLanguageShort);
        dest.writeStringList(genre);
        dest.writeStringList(genreAlias);
        dest.writeStringList(subGenre);
        dest.writeStringList(subGenreAlias);
        dest.writeStringList(subtitle);
        dest.writeStringList(subtitleLanguageShort);
        dest.writeString(disclaimer);
        dest.writeString(enableNextEpisode);
        dest.writeString(hasMoreNonAdult);
        dest.writeString(hasMoreOptions);
        dest.writeString(hdImg1Path);
        dest.writeString(hdImg2Path);
        dest.writeString(isApp);
        dest.writeString(isInMoovCat);
        dest.writeString(isInSportsCat);
        dest.writeString(isIncludeAdultCategory);
        dest.writeString(isTv);
        dest.writeString(isWeb);
        dest.writeInt(numOfEpisode);
        dest.writeString(sdImg1Path);
        dest.writeString(sdImg2Path);
        dest.writeString(sdImg3Path);
        dest.writeString(sdImg4Path);
        dest.writeString(seriesEncodingHD);
        dest.writeString(seriesEncodingSD);
        dest.writeString(seriesEncodingSuperHD);
        dest.writeString(seriesEncodingUHD);
        dest.writeString(seriesId);
        dest.writeString(seriesTitle);
        dest.writeString(subscriptionCheck);
        // writeTypedList writes each episode through that element's own writeToParcel, so the
        // whole nested tree is serialised depth-first, and deeper trees give larger parcels.
        dest.writeTypedList(episode);
        dest.writeInt(bookmarkPosition);
        // Encodes the boolean as 1 or 0 because the constructor reads it back with readInt and
        // compares it with 1.
        dest.writeInt(isSubscribed ? 1 :0);
        dest.writeInt(viewablePeriod);
        dest.writeString(fixtureId);
        dest.writeString(trackId);
        dest.writeString(sessionId);
        // The final write; it must stay the counterpart of the last read in the constructor.
        dest.writeString(uxReference);
    }

    @Override
    public int describeContents()
    {
        // Returns 0 because no field holds a file descriptor, the only kind of content the
        // CONTENTS_FILE_DESCRIPTOR bit reports.
        return 0;
    }
}
