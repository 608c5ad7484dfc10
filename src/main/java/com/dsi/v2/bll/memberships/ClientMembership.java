/*
 * Maps a client's membership id and name from JSON under the key on each field. It is parcelled
 * through the creator that JsonParcel builds.
 */
package com.dsi.v2.bll.memberships;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A client's membership.
 */
public class ClientMembership implements JsonParcel {

    public static final Creator<ClientMembership> CREATOR = JsonParcel.creator(ClientMembership.class);

    @Expose
    @SerializedName("ClientMembershipID")
    public int id;

    @Expose
    @SerializedName("Name")
    public String name;

    /**
     * Returns the id that arrived under ClientMembershipID.
     */
    public int getId() {
        return id;
    }
}
