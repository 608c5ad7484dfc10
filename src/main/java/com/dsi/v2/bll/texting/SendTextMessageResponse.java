package com.dsi.v2.bll.texting;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The answer to a sent text: the message as the conversation now holds it. */
public class SendTextMessageResponse implements JsonParcel {

    public static final Creator<SendTextMessageResponse> CREATOR = JsonParcel.creator(SendTextMessageResponse.class);

    @Expose
    @SerializedName("Status")
    public String status;

    @Expose
    @SerializedName("Message")
    public TextMessage message;
}
