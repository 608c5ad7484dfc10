/*
 * Maps a sellable membership's id and name to and from JSON under the key on each field. It is
 * parcelled through the creator that JsonParcel builds.
 */
package com.dsi.v2.bll.memberships;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A membership that can be sold on a ticket.
 */
public class MembershipForPurchase implements JsonParcel {

    public static final Creator<MembershipForPurchase> CREATOR = JsonParcel.creator(MembershipForPurchase.class);

    @Expose
    @SerializedName("MembershipID")
    public int membershipId;

    @Expose
    @SerializedName("Name")
    public String name;
}
