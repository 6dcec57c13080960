/*
 * Holds one server reply that carries a list of page sections, and moves it between Android
 * components as a Parcel. The outer object keeps a response code, two reference numbers, an int
 * usedTime and a list of ContentWisePageResponse.Data. Each Data element is written and rebuilt
 * through that type's own CREATOR. The nested DataList is a separate flat Parcelable item with its
 * own CREATOR. Both classes rely on the Parcel constructor reading values in exactly the order
 * writeToParcel writes them.
 */
package com.obmemex.nowetv.mvp.model.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ContentWisePageRailsResponse  implements  Parcelable{

    /**
     * These three strings are stored and returned as they are. Nothing in this class parses or
     * checks them.
     */
    private String responseCode;
    private String callerReferenceNo;
    private String serverReferenceNo;
    private int usedTime;
    private List<ContentWisePageResponse.Data> data;

    /**
     * This is the only constructor declared, so outside the package and subclasses new instances
     * come from CREATOR. It reads the four header values and then the list, matching
     * writeToParcel's order. Swapping one read without the matching write shifts every later
     * value.
     */
    protected ContentWisePageRailsResponse(Parcel in) {
        responseCode = in.readString();
        callerReferenceNo = in.readString();
        serverReferenceNo = in.readString();
        usedTime = in.readInt();
        // A list written as null comes back null, and an empty list comes back as an empty
        // ArrayList. Each element is rebuilt as a new Data object by Data.CREATOR.
        data = in.createTypedArrayList(ContentWisePageResponse.Data.CREATOR);
    }

    /**
     * Android finds this public static final field by the name CREATOR when it unparcels the
     * class, so it must keep that name and signature.
     */
    public static final Creator<ContentWisePageRailsResponse> CREATOR = new Creator<ContentWisePageRailsResponse>() {
        @Override
        public ContentWisePageRailsResponse createFromParcel(Parcel in) {
            return new ContentWisePageRailsResponse(in);
        }

        @Override
        public ContentWisePageRailsResponse[] newArray(int size) {
            return new ContentWisePageRailsResponse[size];
        }
    };

    /**
     * Returns 0 because none of the parcelled fields hold file descriptors.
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
        // writeTypedList writes no class names, only each element's own writeToParcel output. That
        // is why the reader must name Data.CREATOR explicitly.
        dest.writeTypedList(data);
    }


    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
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

    /**
     * The caller's list reference is stored as given, with no copy, so later changes to that list
     * show through getData.
     */
    public void setData(List<ContentWisePageResponse.Data> data) {
        this.data = data;
    }

    public List<ContentWisePageResponse.Data> getData() {
        return data;
    }



    /**
     * A flat item of eleven strings and one int. It is parcelled on its own and does not appear in
     * the outer object's parcel fields.
     */
    public static class DataList implements Parcelable {

        private String type;
        private String title;
        private String id;
        private String synopsis;
        private String backgroundImage;
        private String image;
        private int position;
        private String libraryId;
        private String libraryDisplayName;
        private String libraryLogo;
        private String isAndroidApp;
        private String bannerLabel;

        /**
         * Reads position as an int between image and libraryId. Every other value is a string, in
         * the same sequence writeToParcel uses.
         */
        protected DataList(Parcel in) {
            type = in.readString();
            title = in.readString();
            id = in.readString();
            synopsis = in.readString();
            backgroundImage = in.readString();
            image = in.readString();
            // A primitive, so it is 0 on a fresh object until set or read from a parcel.
            position = in.readInt();
            libraryId = in.readString();
            libraryDisplayName = in.readString();
            libraryLogo = in.readString();
            // Kept as text rather than a boolean, so any test of it has to compare string values.
            isAndroidApp = in.readString();
            bannerLabel = in.readString();
        }

        public static final Creator<DataList> CREATOR = new Creator<DataList>() {
            @Override
            public DataList createFromParcel(Parcel in) {
                return new DataList(in);
            }

            @Override
            public DataList[] newArray(int size) {
                return new DataList[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Must stay in step with the Parcel constructor above: adding a field means adding the
         * write and the read at the same position.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(type);
            dest.writeString(title);
            dest.writeString(id);
            dest.writeString(synopsis);
            dest.writeString(backgroundImage);
            dest.writeString(image);
            dest.writeInt(position);
            dest.writeString(libraryId);
            dest.writeString(libraryDisplayName);
            dest.writeString(libraryLogo);
            dest.writeString(isAndroidApp);
            dest.writeString(bannerLabel);
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setSynopsis(String synopsis) {
            this.synopsis = synopsis;
        }

        public String getSynopsis() {
            return synopsis;
        }

        public void setBackgroundImage(String backgroundImage) {
            this.backgroundImage = backgroundImage;
        }

        public String getBackgroundImage() {
            return backgroundImage;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getImage() {
            return image;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }

        public void setLibraryId(String libraryId) {
            this.libraryId = libraryId;
        }

        public String getLibraryId() {
            return libraryId;
        }

        public void setLibraryDisplayName(String libraryDisplayName) {
            this.libraryDisplayName = libraryDisplayName;
        }

        public String getLibraryDisplayName() {
            return libraryDisplayName;
        }

        public void setLibraryLogo(String libraryLogo) {
            this.libraryLogo = libraryLogo;
        }

        public String getLibraryLogo() {
            return libraryLogo;
        }

        public void setIsAndroidApp(String isAndroidApp) {
            this.isAndroidApp = isAndroidApp;
        }

        public String getIsAndroidApp() {
            return isAndroidApp;
        }

        public void setBannerLabel(String bannerLabel) {
            this.bannerLabel = bannerLabel;
        }

        public String getBannerLabel() {
            return bannerLabel;
        }
    }

}
