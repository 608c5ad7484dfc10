/*
 * Maps a resource category's id and name under the ID and Name keys.
 */
package com.dsi.v2.bll.resources;

import com.dsi.v2.bll.api.JsonParcel;
import com.dsi.v2.bll.lists.DsiListItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A resource category, sent as a role: its id and name.
 */
public class ResourceCategory implements JsonParcel {

    public static final Creator<ResourceCategory> CREATOR = JsonParcel.creator(ResourceCategory.class);

    @Expose
    @SerializedName("ID")
    public int id;

    @Expose
    @SerializedName("Name")
    public String name;

    /**
     * Takes the id and name straight from a list item. This is the only constructor declared here.
     */
    public ResourceCategory(DsiListItem item) {
        this.id = item.id;
        this.name = item.name;
    }
}
