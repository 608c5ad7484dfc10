/*
 * Request body listing client GUIDs under "ClientGuidList", parceled as a string list so it can be
 * passed between components.
 */
package com.dsi.v2.ui.clients.commands;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetClientListByGuidCommand implements Parcelable {

    public GetClientListByGuidCommand() {

    }

    @Expose
    @SerializedName("ClientGuidList")
    public List<String> clientGuidList = null;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Paired with createStringArrayList in the Parcel constructor. A null list comes back as
        // null, and a filled one comes back as a new ArrayList with the same strings in order.
        dest.writeStringList(this.clientGuidList);
    }

    public GetClientListByGuidCommand(Parcel in) {
        this.clientGuidList = in.createStringArrayList();
    }

    public static final Parcelable.Creator<GetClientListByGuidCommand> CREATOR = new Parcelable.Creator<GetClientListByGuidCommand>() {
        @Override
        public GetClientListByGuidCommand createFromParcel(Parcel source) {
            return new GetClientListByGuidCommand(source);
        }

        @Override
        public GetClientListByGuidCommand[] newArray(int size) {
            return new GetClientListByGuidCommand[size];
        }
    };
}
