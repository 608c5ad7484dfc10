/*
 * Request body with one client id under "ClientID" and a getter for it. It parcels as a single int
 * so it can travel in an Intent or Bundle.
 */
package com.dsi.v2.ui.clients.commands;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetClientProductPurchaseHistoryCommand implements Parcelable {

    @Expose
    @SerializedName("ClientID")
    public int clientId;

    public GetClientProductPurchaseHistoryCommand(int clientID) {
        // The constructor parameter is spelled clientID and is copied into the clientId field.
        this.clientId = clientID;
    }

    public int getClientId() {
        return clientId;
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
    public GetClientProductPurchaseHistoryCommand() {
    }

    public GetClientProductPurchaseHistoryCommand(Parcel in) {
        // Mirrors writeToParcel, which writes only clientId. The two must change together.
        this.clientId = in.readInt();
    }

    public static final Parcelable.Creator<GetClientProductPurchaseHistoryCommand> CREATOR = new Parcelable.Creator<GetClientProductPurchaseHistoryCommand>() {
        @Override
        public GetClientProductPurchaseHistoryCommand createFromParcel(Parcel source) {
            return new GetClientProductPurchaseHistoryCommand(source);
        }

        @Override
        public GetClientProductPurchaseHistoryCommand[] newArray(int size) {
            return new GetClientProductPurchaseHistoryCommand[size];
        }
    };
}
