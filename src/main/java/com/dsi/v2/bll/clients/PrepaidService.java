package com.dsi.v2.bll.clients;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A service that a client paid for in advance, with how many uses remain.
 */
public class PrepaidService {

    @Expose
    @SerializedName("Name")
    public String name;

    @Expose
    @SerializedName("Remaining")
    public int remaining;
}
