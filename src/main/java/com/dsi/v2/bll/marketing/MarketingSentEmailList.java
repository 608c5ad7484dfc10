package com.dsi.v2.bll.marketing;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** Sent marketing e-mails. */
public class MarketingSentEmailList implements JsonParcel {

    public static final Creator<MarketingSentEmailList> CREATOR = JsonParcel.creator(MarketingSentEmailList.class);

    @Expose
    @SerializedName("Subjects")
    public ArrayList<String> subjects;


}
