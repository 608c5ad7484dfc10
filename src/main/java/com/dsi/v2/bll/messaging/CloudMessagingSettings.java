/*
 * Maps the messaging account's business name, phone, time zone, country and on/off flag to and
 * from JSON under the key on each field. It is parcelled through the creator that JsonParcel
 * builds.
 */
package com.dsi.v2.bll.messaging;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The account's text-messaging (cloud messaging) account and whether it is on. */
public class CloudMessagingSettings implements JsonParcel {

    public static final Creator<CloudMessagingSettings> CREATOR = JsonParcel.creator(CloudMessagingSettings.class);

    @Expose
    @SerializedName("BusinessName")
    public String businessName;

    @Expose
    @SerializedName("Phone")
    public String phone;

    @Expose
    @SerializedName("TimeZone")
    public String timeZone;

    @Expose
    @SerializedName("Country")
    public String country;

    @Expose
    @SerializedName("Enabled")
    public boolean enabled;

    /**
     * Reports the Enabled flag. It stays false until a response or the code sets it.
     */
    public boolean isEnabled() {
        return enabled;
    }
}
