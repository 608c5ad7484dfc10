/*
 * Maps one purchased service from server JSON to an int id and a name. Its Creator comes from
 * JsonParcel.creator for this class, as in the other JsonParcel types.
 */
package com.dsi.v2.bll.clients;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A service that the client had before.
 */
public class ClientPurchasedService implements JsonParcel {

    public static final Creator<ClientPurchasedService> CREATOR = JsonParcel.creator(ClientPurchasedService.class);

    @Expose
    @SerializedName("ServiceID")
    public int serviceId;

    @Expose
    @SerializedName("Name")
    public String name;
}
