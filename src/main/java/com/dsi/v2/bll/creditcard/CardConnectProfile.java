/*
 * Maps a saved card's processor profile id and last four digits from JSON and returns them through
 * getters. Both are strings, and either is null when its key is missing.
 */
package com.dsi.v2.bll.creditcard;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A card saved on file for a client.
 */
public class CardConnectProfile implements JsonParcel {

    public static final Creator<CardConnectProfile> CREATOR = JsonParcel.creator(CardConnectProfile.class);

    @Expose
    @SerializedName("ProfileID")
    public String profileId;

    @Expose
    @SerializedName("LastFour")
    public String lastFour;

    public String getProfileId() {
        return profileId;
    }

    public String getLastFour() {
        return lastFour;
    }
}
