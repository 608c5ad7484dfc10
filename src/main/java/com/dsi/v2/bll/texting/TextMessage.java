package com.dsi.v2.bll.texting;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A text message. */
public class TextMessage implements JsonParcel {

    public static final Creator<TextMessage> CREATOR = JsonParcel.creator(TextMessage.class);

    @Expose
    @SerializedName("Phone")
    public String phone;

    @Expose
    @SerializedName("Body")
    public String body;


}
