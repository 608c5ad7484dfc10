/*
 * Request body with one client id under "ClientID", parceled as a single int for passing between
 * components.
 */
package com.dsi.v2.ui.clients.commands;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetVisitHistoryCommand implements Parcelable {
    @Expose
    @SerializedName("ClientID")
    public int clientId;

    /**
     * Apart from the Parcel constructor this is the only constructor, so every instance gets its
     * id from a caller or a parcel.
     */
    public GetVisitHistoryCommand(int clientId) {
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

    public GetVisitHistoryCommand(Parcel in) {
        // Must read exactly what writeToParcel writes: one int.
        this.clientId = in.readInt();
    }

    public static final Parcelable.Creator<GetVisitHistoryCommand> CREATOR = new Parcelable.Creator<GetVisitHistoryCommand>() {
        @Override
        public GetVisitHistoryCommand createFromParcel(Parcel source) {
            return new GetVisitHistoryCommand(source);
        }

        @Override
        public GetVisitHistoryCommand[] newArray(int size) {
            return new GetVisitHistoryCommand[size];
        }
    };
}
