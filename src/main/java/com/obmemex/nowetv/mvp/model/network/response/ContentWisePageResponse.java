/*
 * Models one server reply made of page sections, and lets it cross Android component boundaries as
 * a Parcel. The outer object carries a response code, reference numbers, an int usedTime, a
 * lastUpdateTime string and a list of Data sections. Each Data section in turn holds a list of
 * ItemData entries, which are parcelled through ItemData's own CREATOR. Writing and reading walk
 * this tree in a fixed field order, outer values first and then each nested list element by
 * element.
 */
package com.obmemex.nowetv.mvp.model.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ContentWisePageResponse implements Parcelable {

    private String responseCode;
    private String callerReferenceNo;
    private String serverReferenceNo;
    private int usedTime;
    /**
     * Declared before data, but it is parcelled after data. The field order here is not the parcel
     * order.
     */
    private String lastUpdateTime;
    private List<Data> data;

    /**
     * An empty instance for filling through setters. The strings and list start null and usedTime
     * starts 0.
     */
    public ContentWisePageResponse() {}

    /**
     * The header strings and usedTime are read first, then the list, then lastUpdateTime. This
     * mirrors writeToParcel exactly, so changing one side alone breaks every value read after the
     * change.
     */
    protected ContentWisePageResponse(Parcel in) {
        responseCode = in.readString();
        callerReferenceNo = in.readString();
        serverReferenceNo = in.readString();
        usedTime = in.readInt();
        // A null list round-trips as null and an empty list as an empty ArrayList. Each element is
        // rebuilt by Data.CREATOR.
        data = in.createTypedArrayList(Data.CREATOR);
        // Read last because writeToParcel writes it after the typed list. Moving it up would make
        // it consume the list's bytes.
        lastUpdateTime = in.readString();
    }

    /**
     * Android looks up this exact public static final field name when recreating the object from a
     * Parcel.
     */
    public static final Creator<ContentWisePageResponse> CREATOR = new Creator<ContentWisePageResponse>() {
        @Override
        public ContentWisePageResponse createFromParcel(Parcel in) {
            return new ContentWisePageResponse(in);
        }

        @Override
        public ContentWisePageResponse[] newArray(int size) {
            return new ContentWisePageResponse[size];
        }
    };

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setCallerReferenceNo(String callerReferenceNo) {
        this.callerReferenceNo = callerReferenceNo;
    }

    public String getCallerReferenceNo() {
        return callerReferenceNo;
    }

    public void setServerReferenceNo(String serverReferenceNo) {
        this.serverReferenceNo = serverReferenceNo;
    }

    public String getServerReferenceNo() {
        return serverReferenceNo;
    }

    public void setUsedTime(int usedTime) {
        this.usedTime = usedTime;
    }

    public int getUsedTime() {
        return usedTime;
    }

    /**
     * The list is stored by reference, not copied, so the caller and this object share later
     * changes to it.
     */
    public void setData(List<Data> data) {
        this.data = data;
    }

    public List<Data> getData() {
        return data;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * Returns 0 because nothing parcelled here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(responseCode);
        dest.writeString(callerReferenceNo);
        dest.writeString(serverReferenceNo);
        dest.writeInt(usedTime);
        // Writes each Data through its own writeToParcel with no per-element class name. That is
        // why the constructor names Data.CREATOR.
        dest.writeTypedList(data);
        dest.writeString(lastUpdateTime);
    }

    /**
     * One page section. Its flags, such as isLandscapeBackground, subscribed and isAutoGen, are
     * stored as strings, and it owns a nested list of ItemData entries.
     */
    public static class Data implements Parcelable {

        private String dataId;
        private String title;
        private String titleEn;
        private String template;
        private String isLandscapeBackground;
        private String type;
        private String subscribed;
        private String isAutoGen;
        private List<ItemData> list;
        private String lastUpdateTime;
        private String seeAllDestination;
        private String trackId;
        private String sessionId;

        /**
         * Lets a section be built empty and filled by setters, with all fields null until set.
         */
        public Data() {}

        /**
         * The eight leading strings are read first, then the ItemData list, then four trailing
         * strings. This is the same order as writeToParcel, and each side must change together.
         */
        protected Data(Parcel in) {
            dataId = in.readString();
            title = in.readString();
            titleEn = in.readString();
            template = in.readString();
            isLandscapeBackground = in.readString();
            type = in.readString();
            subscribed = in.readString();
            isAutoGen = in.readString();
            // ItemData.CREATOR rebuilds each entry, so ItemData's own read and write order must
            // also agree for this list to come back intact.
            list = in.createTypedArrayList(ItemData.CREATOR);
            lastUpdateTime = in.readString();
            seeAllDestination = in.readString();
            trackId = in.readString();
            sessionId = in.readString();
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(dataId);
            dest.writeString(title);
            dest.writeString(titleEn);
            dest.writeString(template);
            dest.writeString(isLandscapeBackground);
            dest.writeString(type);
            dest.writeString(subscribed);
            dest.writeString(isAutoGen);
            // The list sits between isAutoGen and lastUpdateTime in the stream, so its position is
            // fixed by the reads around it.
            dest.writeTypedList(list);
            dest.writeString(lastUpdateTime);
            dest.writeString(seeAllDestination);
            dest.writeString(trackId);
            dest.writeString(sessionId);
        }

        public void setDataId(String dataId) {
            this.dataId = dataId;
        }

        public String getDataId() {
            return dataId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setTitleEn(String titleEn) {
            this.titleEn = titleEn;
        }

        public String getTitleEn() {
            return titleEn;
        }

        public void setTemplate(String template) {
            this.template = template;
        }

        public String getTemplate() {
            return template;
        }

        public void setIsLandscapeBackground(String isLandscapeBackground) {
            this.isLandscapeBackground = isLandscapeBackground;
        }

        public String getIsLandscapeBackground() {
            return isLandscapeBackground;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public void setSubscribed(String subscribed) {
            this.subscribed = subscribed;
        }

        public String getSubscribed() {
            return subscribed;
        }

        public void setIsAutoGen(String isAutoGen) {
            this.isAutoGen = isAutoGen;
        }

        public String getIsAutoGen() {
            return isAutoGen;
        }

        /**
         * The accessor pair is named DataList while the field is named list. The list is stored by
         * reference without a copy.
         */
        public void setDataList(List<ItemData> list) {
            this.list = list;
        }

        public List<ItemData> getDataList() {
            return list;
        }

        public void setLastUpdateTime(String lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }

        public String getLastUpdateTime() {
            return lastUpdateTime;
        }

        public String getSeeAllDestination() {
            return seeAllDestination;
        }

        public void setSeeAllDestination(String seeAllDestination) {
            this.seeAllDestination = seeAllDestination;
        }

        public String getTrackId() {
            return trackId;
        }

        public void setTrackId(String trackId) {
            this.trackId = trackId;
        }

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }
    }
}
