/*
 * Maps the id and name of a resource offered as free for a ticket item. It is parcelled through
 * the creator that JsonParcel builds.
 */
package com.dsi.v2.bll.resources;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A resource (room, table...) free for a ticket item.
 */
public class ResourceAvailability implements JsonParcel {

    public static final Creator<ResourceAvailability> CREATOR = JsonParcel.creator(ResourceAvailability.class);

    @Expose
    @SerializedName("ResourceID")
    public int resourceId;

    @Expose
    @SerializedName("Name")
    public String name;
}
