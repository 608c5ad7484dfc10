package com.dsi.v2.bll.pets;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import d.a.d0;

/**
 * A client's pet, as the back end lists it and the local database keeps it. Status 0 is active.
 */
public class Pet extends d0 implements Parcelable {

    @Expose
    @SerializedName("PetID")
    private int id;

    @Expose
    @SerializedName("Name")
    private String name;

    @Expose
    @SerializedName("ClientID")
    private int clientId;

    @Expose
    @SerializedName("Status")
    private int status;

    @Expose
    @SerializedName("InactiveDate")
    private String inactiveDate;

    public Pet() {
    }

    protected Pet(Parcel in) {
        id = in.readInt();
        name = in.readString();
        clientId = in.readInt();
        status = in.readInt();
        inactiveDate = in.readString();
    }

    /** When the pet was made inactive; none for an active pet. */
    public String getInactiveDate() {
        return inactiveDate;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public int getStatus() {
        return status;
    }

    public Pet copy() {
        Parcel parcel = Parcel.obtain();
        try {
            writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return new Pet(parcel);
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(clientId);
        dest.writeInt(status);
        dest.writeString(inactiveDate);
    }

    public static final Parcelable.Creator<Pet> CREATOR = new Parcelable.Creator<Pet>() {
        @Override
        public Pet createFromParcel(Parcel source) {
            return new Pet(source);
        }

        @Override
        public Pet[] newArray(int size) {
            return new Pet[size];
        }
    };
}
