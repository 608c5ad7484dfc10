/*
 * Request body with one client id, sent as "ClientID" by Gson and parceled as a single int so it
 * can be passed between components.
 */
package com.dsi.v2.ui.clients.commands;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClientIdCommand implements Parcelable {

    @Expose
    @SerializedName("ClientID")
    public int clientId;

    public ClientIdCommand(int clientId) {
        this.clientId = clientId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.clientId);
    }

    /**
     * Leaves clientId at 0 until it is assigned.
     */
    public ClientIdCommand() {
    }

    public ClientIdCommand(Parcel in) {
        // Reads the one int that writeToParcel writes. The two must change together if fields are
        // added.
        this.clientId = in.readInt();
    }

    public static final Parcelable.Creator<ClientIdCommand> CREATOR = new Parcelable.Creator<ClientIdCommand>() {
        @Override
        public ClientIdCommand createFromParcel(Parcel source) {
            return new ClientIdCommand(source);
        }

        @Override
        public ClientIdCommand[] newArray(int size) {
            return new ClientIdCommand[size];
        }
    };
}
