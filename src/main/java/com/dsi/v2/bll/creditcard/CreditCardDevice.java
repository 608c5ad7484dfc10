/*
 * Maps a terminal's id, name and connection state from server JSON, with Gson turning the "Status"
 * value into a DeviceStatus, and returns each through a getter. Unlike CardConnectDevice, its id
 * comes from the "DeviceID" key.
 */
package com.dsi.v2.bll.creditcard;

import app.main.core.logic.devices.DeviceStatus;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A card terminal and its connection state. */
public class CreditCardDevice implements JsonParcel {

    public static final Creator<CreditCardDevice> CREATOR = JsonParcel.creator(CreditCardDevice.class);

    @Expose
    @SerializedName("DeviceID")
    public int id;

    @Expose
    @SerializedName("Name")
    public String name;

    @Expose
    @SerializedName("Status")
    public DeviceStatus status;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public DeviceStatus getStatus() {
        return status;
    }
}
