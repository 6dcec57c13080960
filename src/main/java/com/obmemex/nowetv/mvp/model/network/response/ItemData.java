/*
 * Holds one item record as a mutable set of text, number and flag fields, with a plain getter and
 * setter for each, and lets Android pass it between components through a Parcel. writeToParcel
 * writes the parcelled fields in one fixed sequence, and CREATOR rebuilds an object by handing the
 * Parcel to the protected constructor, which reads them back in that same sequence. The two nested
 * title classes and the Object field are held and exposed like the rest but are not part of that
 * sequence. No state is shared between instances.
 */
package com.obmemex.nowetv.mvp.model.network.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemData implements Parcelable {

    /**
     * Most item attributes are kept as raw strings, including yes/no style ones such as isApp,
     * isTv or inWatchlist. Nothing in this class parses or checks them, so callers compare the
     * text themselves. Every field in this list is parcelled as a string, and a null value
     * survives the round trip as null.
     */
    private String type, title, id, cwProductId, synopsis, backgroundImage, image, libraryId, libraryDisplayName, libraryLogo, trackId,
            subscribed, classification, classificationImage, availableSTB, isAndroidApp, inWatchlist, bannerLabel, description, genreId,
            isApp, isIncludeAdultCategory, isTvPlatform, isTv, isWeb, isWebPlatform, landscapeImage, portraitImage, productType, sortDisplayOrderId,
            sortId, sortOnlyPopularityId, sortTitle, webClassification, withImageTitle, libId, expiryDateString, paymentType, parentTitle, parentTemplate;
    /**
     * Neither this nor sortTitleComponents is written by writeToParcel, so an ItemData rebuilt
     * from a Parcel has both set to null even when the sender had them.
     */
    private TitleComponents titleComponents;
    private SortTitleComponents sortTitleComponents;
    /**
     * Typed as Object so any value can be attached; it is likewise left out of the Parcel and
     * comes back null after a round trip.
     */
    private Object externalData;
    /**
     * The int sort fields are parcelled with writeInt/readInt; an object built with the no-arg
     * constructor carries 0 for each until a setter runs.
     */
    private int sortDisplayOrder;
    private int sortOnlyPopularity;
    private int sortOnAir;
    private int sortPopularity;
    /**
     * These are the only two booleans parcelled, each as an int: 1 for true and 0 for false. The
     * subscribed string in the list above is a separate value with its own getter and is parcelled
     * independently, so the two can disagree.
     */
    private boolean isNotDimmed = false;
    private boolean isSubscribed = false;
    private String engPlainText, chiPlainText, episodeTitle;
    /**
     * seasonNum here is an int, while TitleComponents keeps its own seasonNum as a string; the two
     * are not linked or converted.
     */
    private int seasonNum, episodeNum;
    private String brandName;
    private int bookmarkPosition, duration;
    private String railType, fixtureId, libraryLogoOverlayLandscape, libraryLogoOverlayPortrait, theme;
    /**
     * A long, so it is written with writeLong and read with readLong; switching either side to an
     * int call would shift every field after it.
     */
    private long priority;

    /**
     * Plain text; matchStartTime is stored as given and is never parsed into a time by this class.
     */
    private String matchStartTime;
    private String sessionId;
    private String uxReference;
    private String leagueName;
    private String isSport;

    /**
     * Leaves every reference field null, every number 0 and both booleans false, so callers fill
     * it through the setters.
     */
    public ItemData() {

    }
    /**
     * Reads the Parcel strictly in the order writeToParcel wrote it, because Parcel values carry
     * no names; a missing, extra or reordered read here makes every later field pick up the wrong
     * value. The sort fields, for example, start with sortDisplayOrder as an int before
     * sortDisplayOrderId, which differs from the declaration order above but matches the writer.
     */
    protected ItemData(Parcel in) {
        type = in.readString();
        title = in.readString();
        id = in.readString();
        cwProductId = in.readString();
        synopsis = in.readString();
        backgroundImage = in.readString();
        image = in.readString();
        libraryId = in.readString();
        libraryDisplayName = in.readString();
        libraryLogo = in.readString();
        trackId = in.readString();
        subscribed = in.readString();
        classification = in.readString();
        classificationImage = in.readString();
        availableSTB = in.readString();
        isAndroidApp = in.readString();
        inWatchlist = in.readString();
        bannerLabel = in.readString();
        description = in.readString();
        genreId = in.readString();
        isApp = in.readString();
        isIncludeAdultCategory = in.readString();
        isTvPlatform = in.readString();
        isTv = in.readString();
        isWeb = in.readString();
        isWebPlatform = in.readString();
        landscapeImage = in.readString();
        portraitImage = in.readString();
        productType = in.readString();
        sortDisplayOrder = in.readInt();
        sortDisplayOrderId = in.readString();
        sortId = in.readString();
        // sortOnAir is read before sortOnlyPopularity here and in writeToParcel, although it is
        // declared after it; keep both sides in this order.
        sortOnAir = in.readInt();
        sortOnlyPopularity = in.readInt();
        sortOnlyPopularityId = in.readString();
        sortPopularity = in.readInt();
        sortTitle = in.readString();
        webClassification = in.readString();
        withImageTitle = in.readString();
        libId = in.readString();
        expiryDateString = in.readString();
        // Any stored int other than 1 decodes as false; writeToParcel only ever stores 1 or 0 for
        // these two.
        isNotDimmed = in.readInt() == 1;
        isSubscribed = in.readInt() == 1;
        paymentType = in.readString();
        parentTitle = in.readString();
        parentTemplate = in.readString();
        engPlainText = in.readString();
        chiPlainText = in.readString();
        episodeTitle = in.readString();
        seasonNum = in.readInt();
        episodeNum = in.readInt();
        brandName = in.readString();
        bookmarkPosition = in.readInt();
        duration = in.readInt();
        railType = in.readString();
        fixtureId = in.readString();
        libraryLogoOverlayLandscape = in.readString();
        libraryLogoOverlayPortrait = in.readString();
        theme = in.readString();
        // priority is the only long in the sequence, so it takes a wider slot than the ints around
        // it.
        priority = in.readLong();

        matchStartTime = in.readString();
        sessionId = in.readString();
        uxReference = in.readString();
        leagueName = in.readString();
        // isSport is the final value read; the Parcel's read position ends just past this string.
        isSport = in.readString();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCwProductId() {
        return cwProductId;
    }

    public void setCwProductId(String cwProductId) {
        this.cwProductId = cwProductId;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLibraryId() {
        return libraryId;
    }
    public void setLibraryId(String libraryId) {
        this.libraryId = libraryId;
    }

    public String getLibraryDisplayName() {
        return libraryDisplayName;
    }
    public void setLibraryDisplayName(String libraryDisplayName) {
        this.libraryDisplayName = libraryDisplayName;
    }

    public String getLibraryLogo() {
        return libraryLogo;
    }
    public void setLibraryLogo(String libraryLogo) {
        this.libraryLogo = libraryLogo;
    }

    /**
     * Returns the stored string as is; like every getter here it may return null when the value
     * was never set or arrived as null.
     */
    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    /**
     * Returns the raw subscribed string; it is unrelated to isSubscribed(), which reports the
     * boolean field.
     */
    public String getSubscribed() {
        return subscribed;
    }

    /**
     * Assigns the subscribed string field; the isNotDimmed flag is set only by the boolean
     * overload further down. Apart from the Parcel constructor, this is the only writer of the
     * subscribed string.
     */
    public void setNotDimmed(String subscribed) {
        this.subscribed = subscribed;
    }

    public String getClassification() {
        return classification;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    public String getClassificationImage() {
        return classificationImage;
    }

    public void setClassificationImage(String classificationImage) {
        this.classificationImage = classificationImage;
    }

    public String getAvailableSTB() {
        return availableSTB;
    }

    public void setAvailableSTB(String availableSTB) {
        this.availableSTB = availableSTB;
    }

    public String getIsAndroidApp() {
        return isAndroidApp;
    }

    public void setIsAndroidApp(String isAndroidApp) {
        this.isAndroidApp = isAndroidApp;
    }

    public String getInWatchlist() {
        return inWatchlist;
    }

    public void setInWatchlist(String inWatchlist) {
        this.inWatchlist = inWatchlist;
    }

    public String getBannerLabel() {
        return bannerLabel;
    }

    public void setBannerLabel(String bannerLabel) {
        this.bannerLabel = bannerLabel;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGenreId() {
        return genreId;
    }

    public void setGenreId(String genreId) {
        this.genreId = genreId;
    }

    public String getIsApp() {
        return isApp;
    }

    public void setIsApp(String isApp) {
        this.isApp = isApp;
    }

    public String getIsIncludeAdultCategory() {
        return isIncludeAdultCategory;
    }

    public void setIsIncludeAdultCategory(String isIncludeAdultCategory) {
        this.isIncludeAdultCategory = isIncludeAdultCategory;
    }

    public String getIsTvPlatform() {
        return isTvPlatform;
    }

    public void setIsTvPlatform(String isTvPlatform) {
        this.isTvPlatform = isTvPlatform;
    }

    public String getIsTv() {
        return isTv;
    }

    public void setIsTv(String isTv) {
        this.isTv = isTv;
    }

    public String getIsWeb() {
        return isWeb;
    }

    public void setIsWeb(String isWeb) {
        this.isWeb = isWeb;
    }

    public String getIsWebPlatform() {
        return isWebPlatform;
    }

    public void setIsWebPlatform(String isWebPlatform) {
        this.isWebPlatform = isWebPlatform;
    }

    public String getLandscapeImage() {
        return landscapeImage;
    }

    public void setLandscapeImage(String landscapeImage) {
        this.landscapeImage = landscapeImage;
    }

    public String getPortraitImage() {
        return portraitImage;
    }

    public void setPortraitImage(String portraitImage) {
        this.portraitImage = portraitImage;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    /**
     * Returns the int order; the related sortDisplayOrderId is a separate string and is not
     * derived from this value.
     */
    public int getSortDisplayOrder() {
        return sortDisplayOrder;
    }

    public void setSortDisplayOrder(int sortDisplayOrder) {
        this.sortDisplayOrder = sortDisplayOrder;
    }

    public String getSortDisplayOrderId() {
        return sortDisplayOrderId;
    }

    public void setSortDisplayOrderId(String sortDisplayOrderId) {
        this.sortDisplayOrderId = sortDisplayOrderId;
    }

    public String getSortId() {
        return sortId;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public int getSortOnAir() {
        return sortOnAir;
    }

    public void setSortOnAir(int sortOnAir) {
        this.sortOnAir = sortOnAir;
    }

    public int getSortOnlyPopularity() {
        return sortOnlyPopularity;
    }

    public void setSortOnlyPopularity(int sortOnlyPopularity) {
        this.sortOnlyPopularity = sortOnlyPopularity;
    }

    public String getSortOnlyPopularityId() {
        return sortOnlyPopularityId;
    }

    public void setSortOnlyPopularityId(String sortOnlyPopularityId) {
        this.sortOnlyPopularityId = sortOnlyPopularityId;
    }

    public int getSortPopularity() {
        return sortPopularity;
    }

    public void setSortPopularity(int sortPopularity) {
        this.sortPopularity = sortPopularity;
    }

    public String getSortTitle() {
        return sortTitle;
    }

    public void setSortTitle(String sortTitle) {
        this.sortTitle = sortTitle;
    }

    /**
     * Returns the stored reference itself, so changes a caller makes to the returned object also
     * show in this ItemData.
     */
    public SortTitleComponents getSortTitleComponents() {
        return sortTitleComponents;
    }

    public void setSortTitleComponents(SortTitleComponents sortTitleComponents) {
        this.sortTitleComponents = sortTitleComponents;
    }

    public TitleComponents getTitleComponents() {
        return titleComponents;
    }

    public void setTitleComponents(TitleComponents titleComponents) {
        this.titleComponents = titleComponents;
    }

    public String getWebClassification() {
        return webClassification;
    }

    public void setWebClassification(String webClassification) {
        this.webClassification = webClassification;
    }

    public String getWithImageTitle() {
        return withImageTitle;
    }

    public void setWithImageTitle(String withImageTitle) {
        this.withImageTitle = withImageTitle;
    }

    public String getLibId() {
        return libId;
    }

    public void setLibId(String libId) {
        this.libId = libId;
    }

    public String getExpiryDateString() {
        return expiryDateString;
    }

    public void setExpiryDateString(String expiryDateString) {
        this.expiryDateString = expiryDateString;
    }

    /**
     * Reflects only the boolean field set by setNotDimmed(boolean) or read from a Parcel.
     */
    public boolean isNotDimmed() {
        return isNotDimmed;
    }

    public void setNotDimmed(boolean notDimmed) {
        isNotDimmed = notDimmed;
    }

    /**
     * Boolean counterpart kept apart from getSubscribed(); setSubscribed(boolean) changes only
     * this one.
     */
    public boolean isSubscribed() {
        return isSubscribed;
    }

    public void setSubscribed(boolean subscribed) {
        isSubscribed = subscribed;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getParentTitle() {
        return parentTitle;
    }

    public void setParentTitle(String parentTitle) {
        this.parentTitle = parentTitle;
    }

    public String getParentTemplate() {
        return parentTemplate;
    }

    public void setParentTemplate(String parentTemplate) {
        this.parentTemplate = parentTemplate;
    }

    public String getEngPlainText() {
        return engPlainText;
    }

    public void setEngPlainText(String engPlainText) {
        this.engPlainText = engPlainText;
    }

    public String getChiPlainText() {
        return chiPlainText;
    }

    public void setChiPlainText(String chiPlainText) {
        this.chiPlainText = chiPlainText;
    }

    public String getEpisodeTitle() {
        return episodeTitle;
    }

    public void setEpisodeTitle(String episodeTitle) {
        this.episodeTitle = episodeTitle;
    }

    public int getSeasonNum() {
        return seasonNum;
    }

    public void setSeasonNum(int seasonNum) {
        this.seasonNum = seasonNum;
    }

    public int getEpisodeNum() {
        return episodeNum;
    }

    public void setEpisodeNum(int episodeNum) {
        this.episodeNum = episodeNum;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getBookmarkPosition() {
        return bookmarkPosition;
    }

    public void setBookmarkPosition(int bookmarkPosition) {
        this.bookmarkPosition = bookmarkPosition;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getRailType() {
        return railType;
    }

    public void setRailType(String railType) {
        this.railType = railType;
    }

    public String getFixtureId() {
        return fixtureId;
    }

    public void setFixtureId(String fixtureId) {
        this.fixtureId = fixtureId;
    }

    public String getLibraryLogoOverlayLandscape() {
        return libraryLogoOverlayLandscape;
    }

    public void setLibraryLogoOverlayLandscape(String libraryLogoOverlayLandscape) {
        this.libraryLogoOverlayLandscape = libraryLogoOverlayLandscape;
    }

    public String getLibraryLogoOverlayPortrait() {
        return libraryLogoOverlayPortrait;
    }

    public void setLibraryLogoOverlayPortrait(String libraryLogoOverlayPortrait) {
        this.libraryLogoOverlayPortrait = libraryLogoOverlayPortrait;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    /**
     * The full long range is kept; no narrowing happens in the getter, setter or parcel code.
     */
    public long getPriority() {
        return priority;
    }

    public void setPriority(long priority) {
        this.priority = priority;
    }

    public String getMatchStartTime() {
        return matchStartTime;
    }

    public void setMatchStartTime(String matchStartTime) {
        this.matchStartTime = matchStartTime;
    }

    /**
     * The caller must know the runtime type to cast the result; the value is not preserved across
     * a Parcel.
     */
    public Object getExternalData() {
        return externalData;
    }

    public void setExternalData(Object externalData) {
        this.externalData = externalData;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUxReference() {
        return uxReference;
    }

    public void setUxReference(String uxReference) {
        this.uxReference = uxReference;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public String getIsSport() {
        return isSport;
    }

    public void setIsSport(String isSport) {
        this.isSport = isSport;
    }

    /**
     * Android looks up this static CREATOR field to rebuild ItemData objects from a Parcel; it
     * must stay public, static and named CREATOR.
     */
    public static final Creator<ItemData> CREATOR = new Creator<ItemData>() {
        @Override
        public ItemData createFromParcel(Parcel in) {
            // Delegates to the protected constructor, the only place parcel data is read back.
            return new ItemData(in);
        }

        @Override
        public ItemData[] newArray(int size) {
            // Returns an array of the requested size with every slot null; the platform fills it
            // when unparcelling arrays.
            return new ItemData[size];
        }
    };

    /**
     * flags is not consulted: every field is written the same way whatever its value. Each write
     * must line up with the read at the same position in the Parcel constructor, so a new field
     * goes into both places at the same slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(id);
        dest.writeString(cwProductId);
        dest.writeString(synopsis);
        dest.writeString(backgroundImage);
        dest.writeString(image);
        dest.writeString(libraryId);
        dest.writeString(libraryDisplayName);
        dest.writeString(libraryLogo);
        dest.writeString(trackId);
        dest.writeString(subscribed);
        dest.writeString(classification);
        dest.writeString(classificationImage);
        dest.writeString(availableSTB);
        dest.writeString(isAndroidApp);
        dest.writeString(inWatchlist);
        dest.writeString(bannerLabel);
        dest.writeString(description);
        dest.writeString(genreId);
        dest.writeString(isApp);
        dest.writeString(isIncludeAdultCategory);
        dest.writeString(isTvPlatform);
        dest.writeString(isTv);
        dest.writeString(isWeb);
        dest.writeString(isWebPlatform);
        dest.writeString(landscapeImage);
        dest.writeString(portraitImage);
        dest.writeString(productType);
        // Ints and strings are interleaved here; each slot must be read back with the matching
        // type, so a string written where the reader expects an int corrupts the rest.
        dest.writeInt(sortDisplayOrder);
        dest.writeString(sortDisplayOrderId);
        dest.writeString(sortId);
        dest.writeInt(sortOnAir);
        dest.writeInt(sortOnlyPopularity);
        dest.writeString(sortOnlyPopularityId);
        dest.writeInt(sortPopularity);
        dest.writeString(sortTitle);
        dest.writeString(webClassification);
        dest.writeString(withImageTitle);
        dest.writeString(libId);
        dest.writeString(expiryDateString);
        // Booleans go in as 1 or 0 so the constructor's == 1 test restores them.
        dest.writeInt(isNotDimmed ? 1 : 0);
        dest.writeInt(isSubscribed ? 1 : 0);
        dest.writeString(paymentType);
        dest.writeString(parentTitle);
        dest.writeString(parentTemplate);
        dest.writeString(engPlainText);
        dest.writeString(chiPlainText);
        dest.writeString(episodeTitle);
        dest.writeInt(seasonNum);
        dest.writeInt(episodeNum);
        dest.writeString(brandName);
        dest.writeInt(bookmarkPosition);
        dest.writeInt(duration);
        dest.writeString(railType);
        dest.writeString(fixtureId);
        dest.writeString(libraryLogoOverlayLandscape);
        dest.writeString(libraryLogoOverlayPortrait);
        dest.writeString(theme);
        dest.writeLong(priority);
        // The last five strings close the sequence; a new field is easiest appended after isSport
        // here and after the matching read in the constructor, which leaves every earlier position
        // untouched.
        dest.writeString(matchStartTime);
        dest.writeString(sessionId);
        dest.writeString(uxReference);
        dest.writeString(leagueName);
        dest.writeString(isSport);
    }

    /**
     * Returns 0, meaning the written data holds no file descriptors that need special handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Holds parts of a title as separate strings with getters and setters. It is not Parcelable
     * and writeToParcel skips it, so it stays with the object only while it is not parcelled.
     */
    public static class TitleComponents {
        /**
         * All six values are strings, including seasonNum, and stay null until set; nothing here
         * combines them into a full title.
         */
        private String brandName, episodeName, seasonName, seasonNum, sponsor, version;

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getEpisodeName() {
            return episodeName;
        }

        public void setEpisodeName(String episodeName) {
            this.episodeName = episodeName;
        }

        public String getSeasonName() {
            return seasonName;
        }

        public void setSeasonName(String seasonName) {
            this.seasonName = seasonName;
        }

        public String getSeasonNum() {
            return seasonNum;
        }

        public void setSeasonNum(String seasonNum) {
            this.seasonNum = seasonNum;
        }

        public String getSponsor() {
            return sponsor;
        }

        public void setSponsor(String sponsor) {
            this.sponsor = sponsor;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    /**
     * Carries the same six string fields and accessors as TitleComponents but is a distinct type,
     * so an instance of one cannot be passed where the other is expected and values have to be
     * copied field by field. Like TitleComponents, it is not parcelled.
     */
    public static class SortTitleComponents {
        private String brandName, episodeName, seasonName, seasonNum, sponsor, version;

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getEpisodeName() {
            return episodeName;
        }

        public void setEpisodeName(String episodeName) {
            this.episodeName = episodeName;
        }

        public String getSeasonName() {
            return seasonName;
        }

        public void setSeasonName(String seasonName) {
            this.seasonName = seasonName;
        }

        public String getSeasonNum() {
            return seasonNum;
        }

        public void setSeasonNum(String seasonNum) {
            this.seasonNum = seasonNum;
        }

        public String getSponsor() {
            return sponsor;
        }

        public void setSponsor(String sponsor) {
            this.sponsor = sponsor;
        }

        public String getVersion() {
            return version;
        }

        /**
         * Like every setter in this class, it stores the argument as given, with no null or format
         * checks.
         */
        public void setVersion(String version) {
            this.version = version;
        }
    }

}
