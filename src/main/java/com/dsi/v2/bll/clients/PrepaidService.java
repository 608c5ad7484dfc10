package com.dsi.v2.bll.clients;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A service that a client paid for in advance, with how many uses remain.
 */
public class PrepaidService implements JsonParcel {

    public static final Creator<PrepaidService> CREATOR = JsonParcel.creator(PrepaidService.class);

    @Expose
    @SerializedName("Name")
    public String name;

    @Expose
    @SerializedName("Remaining")
    public int remaining;
}
