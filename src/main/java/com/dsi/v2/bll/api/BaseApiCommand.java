package com.dsi.v2.bll.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the request bodies that the app sends to the back end. It holds no fields of its own, so
 * the subclasses' fields are all that Gson writes and all that their parcels carry.
 */
public abstract class BaseApiCommand implements Parcelable {

    public BaseApiCommand() {
    }

    public BaseApiCommand(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
