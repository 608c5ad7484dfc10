/*
 * Request body that wraps an int client id in a ClientId object sent under "Client", with an
 * "Availability" value beside it. Both are parceled, in that order.
 */
package com.dsi.v2.ui.clients.commands;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.dsi.v2.bll.clients.ClientId;

public class GetClientPrepaidServicesCommand implements Parcelable {

    @Expose
    @SerializedName("Client")
    public ClientId client;

    @Expose
    @SerializedName("Availability")
    public int availability;

    public GetClientPrepaidServicesCommand(int clientId) {
        // The id is sent as the ClientId object under "Client", not as a bare number.
        this.client = new ClientId(clientId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.client, flags);
        dest.writeInt(this.availability);
    }

    public GetClientPrepaidServicesCommand(Parcel in) {
        // Reads in the same order writeToParcel writes: the nested ClientId first, then
        // availability.
        this.client = in.readParcelable(ClientId.class.getClassLoader());
        this.availability = in.readInt();
    }

    public static final Parcelable.Creator<GetClientPrepaidServicesCommand> CREATOR = new Parcelable.Creator<GetClientPrepaidServicesCommand>() {
        @Override
        public GetClientPrepaidServicesCommand createFromParcel(Parcel source) {
            return new GetClientPrepaidServicesCommand(source);
        }

        @Override
        public GetClientPrepaidServicesCommand[] newArray(int size) {
            return new GetClientPrepaidServicesCommand[size];
        }
    };
}
