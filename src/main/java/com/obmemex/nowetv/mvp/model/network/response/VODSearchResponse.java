/*
 * Holds a search reply. The results are split into three lists (movie, series and soccer) of Data
 * entries, next to the reply's code, mode, two reference numbers and a used-time count. The outer
 * class is a plain bean of getters and setters and is not Parcelable. Only Data is, so a single
 * entry can be written to a Parcel and rebuilt from it. Data's Parcel constructor and
 * writeToParcel must stay in step: both handle the same fields in the same order, and the two
 * boolean flags travel as ints.
 */
package com.obmemex.nowetv.mvp.model.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VODSearchResponse {

    private String responseCode;

    private String mode;

    private String callerReferenceNo;

    private String serverReferenceNo;

    private int usedTime;

    /**
     * Each of the three lists stays null until its setter is called. The getters return the stored
     * list itself, so changes a caller makes to it show up in this response.
     */
    private List<Data> movie;


    private List<Data> series;

    private List<Data> soccer;


    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getCallerReferenceNo() {
        return callerReferenceNo;
    }

    public void setCallerReferenceNo(String callerReferenceNo) {
        this.callerReferenceNo = callerReferenceNo;
    }

    public String getServerReferenceNo() {
        return serverReferenceNo;
    }

    public void setServerReferenceNo(String serverReferenceNo) {
        this.serverReferenceNo = serverReferenceNo;
    }

    public int getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(int usedTime) {
        this.usedTime = usedTime;
    }

    public List<Data> getMovie() {
        return movie;
    }

    public void setMovie(List<Data> movie) {
        this.movie = movie;
    }

    public List<Data> getSeries() {
        return series;
    }

    public void setSeries(List<Data> series) {
        this.series = series;
    }

    public List<Data> getSoccer() {
        return soccer;
    }

    public void setSoccer(List<Data> soccer) {
        this.soccer = soccer;
    }

    /**
     * One search hit. Every field except the two flags is held as a string or string list,
     * including those whose names suggest yes/no values or times, so this class does no parsing of
     * them.
     */
    public static class Data implements Parcelable{
        private String brandName;

        private String classification;

        private String classificationImage;

        private String hasMoreNonAdult;

        private String hasMoreOptions;

        private String id;

        private String libraryDisplayName;

        private String libId;

        private String logo;

        private String portraitImage;

        private String landscapeImage;

        private String title;

        private String type;

        private String withImageTitle;

        /**
         * region and scheduleStartEndDate are the only list fields. They are parcelled with
         * writeStringList, and a null list comes back as null from createStringArrayList.
         */
        private List<String> region;

        private List<String> scheduleStartEndDate;

        private String paymentType;
        private String libraryLogoOverlayLandscape;
        private String libraryLogoOverlayPortrait;

        private String fixtureId;

        private String officialStartTime;

        private String leagueId;

        private String leagueName;

        private String watchParty;

        private String isLive;

        /**
         * Both flags start false and change only through their setters or the Parcel constructor.
         * Unlike the other fields, they are carried through a Parcel as the ints 1 or 0.
         */
        private boolean isSubscribed = false;
        private boolean isNotDimmed = false;

        /**
         * Rebuilds an entry by reading values in exactly the order writeToParcel wrote them. A
         * Parcel stores no field names, so a field added, dropped or moved on one side only shifts
         * every later read onto the wrong value. For example, region must sit after landscapeImage
         * and before title on both sides.
         */
        protected Data(Parcel in) {
            brandName = in.readString();
            classification = in.readString();
            classificationImage = in.readString();
            hasMoreNonAdult = in.readString();
            hasMoreOptions = in.readString();
            id = in.readString();
            libraryDisplayName = in.readString();
            libId = in.readString();
            logo = in.readString();
            portraitImage = in.readString();
            landscapeImage = in.readString();
            // The list is read between landscapeImage and title, matching its slot in
            // writeToParcel rather than its place in the field declarations.
            region = in.createStringArrayList();
            title = in.readString();
            type = in.readString();
            withImageTitle = in.readString();
            scheduleStartEndDate = in.createStringArrayList();
            paymentType = in.readString();
            libraryLogoOverlayLandscape = in.readString();
            libraryLogoOverlayPortrait = in.readString();

            fixtureId = in.readString();
            officialStartTime = in.readString();
            leagueId = in.readString();
            leagueName = in.readString();
            watchParty = in.readString();
            isLive = in.readString();

            // Only 1 reads as true. writeToParcel writes 1 for true and 0 for false, so a flag set
            // true before parcelling comes back true.
            isSubscribed = in.readInt()==1;
            isNotDimmed = in.readInt()==1;
        }

        @Override
        public int describeContents() {
            // 0 states that the written contents hold no file descriptors, which fits since only
            // strings, string lists and ints are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(brandName);
            dest.writeString(classification);
            dest.writeString(classificationImage);
            dest.writeString(hasMoreNonAdult);
            dest.writeString(hasMoreOptions);
            dest.writeString(id);
            dest.writeString(libraryDisplayName);
            dest.writeString(libId);
            dest.writeString(logo);
            dest.writeString(portraitImage);
            dest.writeString(landscapeImage);
            dest.writeStringList(region);
            dest.writeString(title);
            dest.writeString(type);
            dest.writeString(withImageTitle);
            dest.writeStringList(scheduleStartEndDate);
            dest.writeString(paymentType);
            dest.writeString(libraryLogoOverlayLandscape);
            dest.writeString(libraryLogoOverlayPortrait);
            dest.writeString(fixtureId);
            dest.writeString(officialStartTime);
            dest.writeString(leagueId);
            dest.writeString(leagueName);
            dest.writeString(watchParty);
            dest.writeString(isLive);
            dest.writeInt(isSubscribed?1:0);
            dest.writeInt(isNotDimmed?1:0);
        }

        /**
         * Android looks up this public static field named CREATOR to unmarshal Data.
         * createFromParcel simply delegates to the Parcel constructor.
         */
        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                // Returns an array of the requested size filled with nulls, for the platform to
                // fill when it reads arrays of Data.
                return new Data[size];
            }
        };

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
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

        public String getHasMoreNonAdult() {
            return hasMoreNonAdult;
        }

        public void setHasMoreNonAdult(String hasMoreNonAdult) {
            this.hasMoreNonAdult = hasMoreNonAdult;
        }

        public String getHasMoreOptions() {
            return hasMoreOptions;
        }

        public void setHasMoreOptions(String hasMoreOptions) {
            this.hasMoreOptions = hasMoreOptions;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLibraryDisplayName() {
            return libraryDisplayName;
        }

        public void setLibraryDisplayName(String libraryDisplayName) {
            this.libraryDisplayName = libraryDisplayName;
        }

        public String getLibId() {
            return libId;
        }

        public void setLibId(String libId) {
            this.libId = libId;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getPortraitImage() {
            return portraitImage;
        }

        public void setPortraitImage(String portraitImage) {
            this.portraitImage = portraitImage;
        }

        public String getLandscapeImage() {
            return landscapeImage;
        }

        public void setLandscapeImage(String landscapeImage) {
            this.landscapeImage = landscapeImage;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getWithImageTitle() {
            return withImageTitle;
        }

        public void setWithImageTitle(String withImageTitle) {
            this.withImageTitle = withImageTitle;
        }

        /**
         * Returns the stored list itself, or null if none was set or parcelled.
         */
        public List<String> getRegion() {
            return region;
        }

        public void setRegion(List<String> region) {
            this.region = region;
        }

        public List<String> getScheduleStartEndDate() {
            return scheduleStartEndDate;
        }

        public void setScheduleStartEndDate(List<String> scheduleStartEndDate) {
            this.scheduleStartEndDate = scheduleStartEndDate;
        }

        public String getPaymentType() {
            return paymentType;
        }

        public void setPaymentType(String paymentType) {
            this.paymentType = paymentType;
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

        public String getFixtureId() {
            return fixtureId;
        }

        public void setFixtureId(String fixtureId) {
            this.fixtureId = fixtureId;
        }

        public String getOfficialStartTime() {
            return officialStartTime;
        }

        public void setOfficialStartTime(String officialStartTime) {
            this.officialStartTime = officialStartTime;
        }

        public String getLeagueId() {
            return leagueId;
        }

        public void setLeagueId(String leagueId) {
            this.leagueId = leagueId;
        }

        public String getLeagueName() {
            return leagueName;
        }

        public void setLeagueName(String leagueName) {
            this.leagueName = leagueName;
        }

        public String getWatchParty() {
            return watchParty;
        }

        public void setWatchParty(String watchParty) {
            this.watchParty = watchParty;
        }

        /**
         * Returns the raw string. No conversion to a boolean happens here, unlike the two real
         * boolean flags below.
         */
        public String getIsLive() {
            return isLive;
        }

        public void setIsLive(String isLive) {
            this.isLive = isLive;
        }

        public boolean isSubscribed() {
            return isSubscribed;
        }

        public void setSubscribed(boolean subscribed) {
            isSubscribed = subscribed;
        }

        public boolean isNotDimmed() {
            return isNotDimmed;
        }

        public void setNotDimmed(boolean notDimmed) {
            isNotDimmed = notDimmed;
        }
    }
}
