/*
 * Carries a user-rail update: which list to add to, remove from or refresh, together with the
 * affected items, and it can be passed through a Parcel. The action is stored as its ordinal, with
 * -1 meaning null, and is read back by indexing values(). Reordering or inserting enum constants
 * therefore changes how earlier written parcels are read. The item list is written with writeList
 * and read into a new ArrayList, so a rebuilt bean always has a non-null list.
 */
package com.obmemex.nowetv.utils.reactive.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.obmemex.nowetv.mvp.model.network.response.ItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * The action and the item list go into the parcel.
 */
public class UserRailBean implements Parcelable {
    private UserRailAction mUserRailAction;
    private List<ItemData> mItemDataList;
    /**
     * Ordinals follow declaration order and are written to parcels, so append new constants at the
     * end.
     */
    public enum UserRailAction{
        ADD_PLAY_LIST,
        REMOVE_PLAY_LIST,
        REFRESH_PLAY_LIST,
        ADD_WATCH_HISTORY,
        REMOVE_WATCH_HISTORY,
        REFRESH_WATCH_HISTORY,
        REFRESH_RENTED_LIST,
    }

    public static final Parcelable.Creator<UserRailBean> CREATOR = new Parcelable.Creator<UserRailBean>() {
        @Override
        public UserRailBean createFromParcel(Parcel in) {
            return new UserRailBean(in);
        }

        @Override
        public UserRailBean[] newArray(int size) {
            return new UserRailBean[size];
        }
    };

    protected UserRailBean(Parcel in) {
        int action = in.readInt();
        // Example: 2 reads back as REFRESH_PLAY_LIST. An index outside values() throws
        // ArrayIndexOutOfBoundsException.
        mUserRailAction = action == -1 ? null : UserRailAction.values()[action];
        // The list is created before reading, so after a round trip it is never null, even when
        // the original list was.
        mItemDataList = new ArrayList<>();
        in.readList(mItemDataList, ItemData.class.getClassLoader());
    }

    /**
     * Leaves the item list null.
     */
    public UserRailBean(UserRailAction action) {
        this.mUserRailAction = action;
    }

    public UserRailBean(UserRailAction action,List<ItemData> itemDataList) {
        this.mUserRailAction = action;
        // The list is kept by reference, not copied, so later changes by the caller show up here.
        this.mItemDataList = itemDataList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mUserRailAction == null ? -1 : mUserRailAction.ordinal());
        dest.writeList(mItemDataList);
    }

    public UserRailAction getUserRailAction() {
        return mUserRailAction;
    }

    public void setUserRailAction(UserRailAction mUserRailAction) {
        this.mUserRailAction = mUserRailAction;
    }

    public List<ItemData> getItemDataList() {
        return mItemDataList;
    }

    public void setItemDataList(List<ItemData> mItemDataList) {
        this.mItemDataList = mItemDataList;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
