/*
 * Maps a resource's id and name for editing. It is parcelled through the creator that JsonParcel
 * builds.
 */
package com.dsi.v2.bll.resources;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A bookable resource being edited. */
public class ResourceContainer implements JsonParcel {

    public static final Creator<ResourceContainer> CREATOR = JsonParcel.creator(ResourceContainer.class);

    @Expose
    @SerializedName("Id")
    public int id;

    @Expose
    @SerializedName("Name")
    public String name;


}
