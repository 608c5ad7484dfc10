/*
 * Carries a single integer feature code both as a Gson JSON body under the key "Feature" and as an
 * Android Parcelable that can travel in an Intent or Bundle. writeToParcel and the Parcel
 * constructor form a pair, and CREATOR rebuilds each command through that constructor.
 */
package com.dsi.v2.ui.setup.commands;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestSalesContactCommand implements Parcelable {
    @Expose
    @SerializedName("Feature")
    public int feature;

    public RequestSalesContactCommand(int feature) {
        this.feature = feature;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.feature);
    }

    public static final Parcelable.Creator<RequestSalesContactCommand> CREATOR = new Parcelable.Creator<RequestSalesContactCommand>() {
        @Override
        public RequestSalesContactCommand createFromParcel(Parcel source) {
            return new RequestSalesContactCommand(source);
        }

        @Override
        public RequestSalesContactCommand[] newArray(int size) {
            return new RequestSalesContactCommand[size];
        }
    };

    /**
     * Reads back the one int that writeToParcel wrote. Any field added later must be written and
     * read in the same order, or values land in the wrong fields.
     */
    public RequestSalesContactCommand(Parcel in) {
        this.feature = in.readInt();
    }
}
