package com.dsi.v2.bll.resources;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A bookable resource (a room or a piece of equipment).
 */
public class Resource implements JsonParcel {

    public static final Creator<Resource> CREATOR = JsonParcel.creator(Resource.class);

    @Expose
    @SerializedName("ResourceID")
    public int resourceId;

    @Expose
    @SerializedName("Name")
    public String name;

    public Resource() {
    }
}
