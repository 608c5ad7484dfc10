/*
 * Holds a client's id and first and last name, filled by Gson from JSON and passed between screens
 * as a Parcel. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order: the int, then the first name, then the last name. A Parcel is read back by position, not
 * by name.
 */
package com.dsi.v2.bll.clients;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A client as the server returns it under "Client".
 */
public class DsiClient implements Parcelable {

    @Expose
    @SerializedName("ClientID")
    public int clientId;

    @Expose
    @SerializedName("FirstName")
    public String firstName;

    @Expose
    @SerializedName("LastName")
    public String lastName;

    /**
     * Kept because declaring the Parcel constructor removes the implicit no-argument one.
     */
    public DsiClient() {
    }

    protected DsiClient(Parcel in) {
        this.clientId = in.readInt();
        this.firstName = in.readString();
        this.lastName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(clientId);
        dest.writeString(firstName);
        dest.writeString(lastName);
    }

    public static final Parcelable.Creator<DsiClient> CREATOR = new Parcelable.Creator<DsiClient>() {
        @Override
        public DsiClient createFromParcel(Parcel source) {
            return new DsiClient(source);
        }

        @Override
        public DsiClient[] newArray(int size) {
            return new DsiClient[size];
        }
    };
}
