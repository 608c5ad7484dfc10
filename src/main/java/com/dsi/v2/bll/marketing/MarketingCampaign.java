/*
 * Maps a campaign's id, name and subject to and from JSON under the key on each field. It is
 * parcelled through the creator that JsonParcel builds.
 */
package com.dsi.v2.bll.marketing;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A marketing campaign. */
public class MarketingCampaign implements JsonParcel {

    public static final Creator<MarketingCampaign> CREATOR = JsonParcel.creator(MarketingCampaign.class);

    @Expose
    @SerializedName("Id")
    public int id;

    @Expose
    @SerializedName("Name")
    public String name;

    @Expose
    @SerializedName("Subject")
    public String subject;


}
