package com.dsi.v2.bll.resources;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A bookable resource (a room or a piece of equipment).
 */
public class Resource implements Parcelable {

    @Expose
    @SerializedName("ResourceID")
    public int resourceId;

    @Expose
    @SerializedName("Name")
    public String name;

    public Resource() {
    }

    protected Resource(Parcel in) {
        this.resourceId = in.readInt();
        this.name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resourceId);
        dest.writeString(name);
    }

    public static final Parcelable.Creator<Resource> CREATOR = new Parcelable.Creator<Resource>() {
        @Override
        public Resource createFromParcel(Parcel source) {
            return new Resource(source);
        }

        @Override
        public Resource[] newArray(int size) {
            return new Resource[size];
        }
    };
}
