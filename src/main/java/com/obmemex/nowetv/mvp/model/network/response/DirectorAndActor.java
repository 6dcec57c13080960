package com.obmemex.nowetv.mvp.model.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.Setter;

/**
 * A named person tagged as director or actor. It is Parcelable, and the parcel form written and
 * read here carries the name, the role and the library id.
 */
public class DirectorAndActor implements Parcelable {

    /**
     * Distinguishes the role of the person. It is set through the public constructor or read from a parcel.
     */
    public enum PeopleType {
        DIRECTOR,
        ACTOR
    }

    private PeopleType mType;
    private String name;
    /**
     * Lombok generates getLibId and setLibId at compile time.
     */
    @Setter
    @Getter
    private String libId;

    public DirectorAndActor(PeopleType type, String name) {
        this.mType = type;
        this.name = name;
    }

    /**
     * Reads the name, role and library id in the order written by writeToParcel.
     */
    protected DirectorAndActor(Parcel in) {
        name = in.readString();
        String type = in.readString();
        mType = type == null ? null : PeopleType.valueOf(type);
        libId = in.readString();
    }

    public static final Creator<DirectorAndActor> CREATOR = new Creator<DirectorAndActor>() {
        @Override
        public DirectorAndActor createFromParcel(Parcel in) {
            return new DirectorAndActor(in);
        }

        @Override
        public DirectorAndActor[] newArray(int size) {
            return new DirectorAndActor[size];
        }
    };

    public PeopleType getType() {
        return mType;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(mType == null ? null : mType.name());
        dest.writeString(libId);
    }
}
