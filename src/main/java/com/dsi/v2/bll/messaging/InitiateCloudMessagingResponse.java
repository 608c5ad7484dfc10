package com.dsi.v2.bll.messaging;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** The start of messaging setup: the account to fill in and the time zones and countries to pick from. */
public class InitiateCloudMessagingResponse implements JsonParcel {

    public static final Creator<InitiateCloudMessagingResponse> CREATOR = JsonParcel.creator(InitiateCloudMessagingResponse.class);

    @Expose
    @SerializedName("Account")
    public CloudMessagingSettings account;

    @Expose
    @SerializedName("TimeZones")
    public ArrayList<String> timeZones;

    @Expose
    @SerializedName("Countries")
    public ArrayList<String> countries;

    public CloudMessagingSettings getAccount() {
        return account;
    }

    public ArrayList<String> getTimeZones() {
        return timeZones;
    }

    public ArrayList<String> getCountries() {
        return countries;
    }
}
