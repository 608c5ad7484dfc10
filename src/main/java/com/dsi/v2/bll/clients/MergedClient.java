/*
 * Maps a merged client's id and first name. The id is read under "ClientId", whose case differs
 * from the "ClientID" key used by ClientId and DsiClient.
 */
package com.dsi.v2.bll.clients;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A client merged into another. */
public class MergedClient implements JsonParcel {

    public static final Creator<MergedClient> CREATOR = JsonParcel.creator(MergedClient.class);

    @Expose
    @SerializedName("ClientId")
    public int clientId;

    @Expose
    @SerializedName("FirstName")
    public String firstName;


}
