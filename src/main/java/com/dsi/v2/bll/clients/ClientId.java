/*
 * Carries one client reference between server JSON, where Gson maps the clientId field, and
 * Android screens, where it travels in a Parcel. The parcel holds only that int: writeToParcel
 * writes it, and CREATOR hands the Parcel to the protected constructor, which reads it back.
 */
package com.dsi.v2.bll.clients;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A client reference as the server nests it: {"ClientID": n}.
 */
public class ClientId implements Parcelable {

    @Expose
    @SerializedName("ClientID")
    public int clientId;

    public ClientId(int clientId) {
        this.clientId = clientId;
    }

    protected ClientId(Parcel in) {
        this.clientId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(clientId);
    }

    public static final Parcelable.Creator<ClientId> CREATOR = new Parcelable.Creator<ClientId>() {
        @Override
        public ClientId createFromParcel(Parcel source) {
            return new ClientId(source);
        }

        @Override
        public ClientId[] newArray(int size) {
            return new ClientId[size];
        }
    };
}
