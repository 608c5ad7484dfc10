package com.dsi.v2.bll.texting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A picture sent with a text message. */
public class TextMessageMedia {

    @Expose
    @SerializedName("Url")
    public String url;

    public String getUrl() {
        return url;
    }
}
