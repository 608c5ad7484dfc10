package com.dsi.v2.bll.resources;

import android.os.Parcel;
import android.os.Parcelable;

import com.dsi.v2.bll.lists.DsiListItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A resource category, sent as a role: its id and name.
 */
public class ResourceCategory implements Parcelable {

    @Expose
    @SerializedName("ID")
    public int id;

    @Expose
    @SerializedName("Name")
    public String name;

    public ResourceCategory(DsiListItem item) {
        this.id = item.id;
        this.name = item.name;
    }

    protected ResourceCategory(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    public static final Parcelable.Creator<ResourceCategory> CREATOR = new Parcelable.Creator<ResourceCategory>() {
        @Override
        public ResourceCategory createFromParcel(Parcel source) {
            return new ResourceCategory(source);
        }

        @Override
        public ResourceCategory[] newArray(int size) {
            return new ResourceCategory[size];
        }
    };
}
