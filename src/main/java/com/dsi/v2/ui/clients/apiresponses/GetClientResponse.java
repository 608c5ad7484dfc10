/*
 * Wraps one client returned by the API. Gson fills the field from the "Client" JSON key. The
 * Parcelable methods let the response travel in an Intent or Bundle by writing and reading only
 * that nested parcelable.
 */
package com.dsi.v2.ui.clients.apiresponses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.dsi.v2.bll.clients.DsiClient;

public class GetClientResponse implements Parcelable {

    @Expose
    @SerializedName("Client")
    public DsiClient client;

    public DsiClient getClient() {
        return client;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.client, flags);
    }

    public GetClientResponse() {
    }

    public GetClientResponse(Parcel in) {
        // DsiClient's class loader is needed to recreate the nested parcelable. This must mirror
        // the single write in writeToParcel.
        this.client = in.readParcelable(DsiClient.class.getClassLoader());
    }

    public static final Parcelable.Creator<GetClientResponse> CREATOR = new Parcelable.Creator<GetClientResponse>() {
        @Override
        public GetClientResponse createFromParcel(Parcel source) {
            return new GetClientResponse(source);
        }

        @Override
        public GetClientResponse[] newArray(int size) {
            return new GetClientResponse[size];
        }
    };
}
