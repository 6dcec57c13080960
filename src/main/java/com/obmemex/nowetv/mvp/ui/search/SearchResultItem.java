/*
 * Pairs a template type string with a list of VOD search entries, one per result rail, and can
 * pass through a Parcel. writeToParcel writes the type and then the list, and the Parcel
 * constructor reads them back in that same order.
 */
package com.obmemex.nowetv.mvp.ui.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.obmemex.nowetv.mvp.model.network.response.VODSearchResponse;

import java.util.List;

public class SearchResultItem implements Parcelable {
    private String type;
    private List<VODSearchResponse.Data> resultList;

    public static final Creator<SearchResultItem> CREATOR = new Creator<SearchResultItem>() {
        @Override
        public SearchResultItem createFromParcel(Parcel in) {
            return new SearchResultItem(in);
        }

        @Override
        public SearchResultItem[] newArray(int size) {
            return new SearchResultItem[size];
        }
    };

    public SearchResultItem(String type, List<VODSearchResponse.Data> resultList) {
        this.type = type;
        this.resultList = resultList;
    }

    protected SearchResultItem(Parcel in) {
        type = in.readString();
        // Must read in the same order writeToParcel wrote; the list entries are rebuilt through
        // Data.CREATOR.
        resultList = in.createTypedArrayList(VODSearchResponse.Data.CREATOR);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(type);
        parcel.writeTypedList(resultList);
    }

    public String getType() {
        return type;
    }

    public List<VODSearchResponse.Data> getResultList() {
        return resultList;
    }
}
