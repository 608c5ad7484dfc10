/*
 * Maps a previously bought product's id and name from JSON. ProductSimple can be built from it for
 * the pickers.
 */
package com.dsi.v2.bll.products;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A product that the client bought before.
 */
public class ClientPurchasedProduct implements JsonParcel {

    public static final Creator<ClientPurchasedProduct> CREATOR = JsonParcel.creator(ClientPurchasedProduct.class);

    @Expose
    @SerializedName("ProductID")
    public int productId;

    @Expose
    @SerializedName("Name")
    public String name;
}
