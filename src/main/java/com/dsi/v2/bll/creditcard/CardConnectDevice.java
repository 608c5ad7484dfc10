/*
 * Maps one terminal's id, read under "Id", and its name from server JSON. CreditCardDevice reads
 * its terminal id under "DeviceID" instead.
 */
package com.dsi.v2.bll.creditcard;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A card terminal registered for the account. */
public class CardConnectDevice implements JsonParcel {

    public static final Creator<CardConnectDevice> CREATOR = JsonParcel.creator(CardConnectDevice.class);

    @Expose
    @SerializedName("Id")
    public int id;

    @Expose
    @SerializedName("Name")
    public String name;


}
