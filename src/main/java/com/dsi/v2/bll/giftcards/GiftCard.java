/*
 * Maps a gift card's number and balance from JSON.
 */
package com.dsi.v2.bll.giftcards;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A gift card: its number and balance.
 */
public class GiftCard implements JsonParcel {

    public static final Creator<GiftCard> CREATOR = JsonParcel.creator(GiftCard.class);

    @Expose
    @SerializedName("Number")
    public String number;

    @Expose
    @SerializedName("Balance")
    public double balance;

    public String getNumber() {
        return number;
    }

    public GiftCard copy() {
        // Makes a deep copy by a round trip through the shared GSON: it serializes to JSON, then
        // parses a new GiftCard. Only what GSON writes carries over.
        return GSON.fromJson(GSON.toJson(this), GiftCard.class);
    }
}
