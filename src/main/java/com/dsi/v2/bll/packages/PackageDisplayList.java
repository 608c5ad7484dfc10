/*
 * Maps the picker's list of short package entries from the Packages key. It is parcelled through
 * the creator that JsonParcel builds.
 */
package com.dsi.v2.bll.packages;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The packages the package picker shows.
 */
public class PackageDisplayList implements JsonParcel {

    public static final Creator<PackageDisplayList> CREATOR = JsonParcel.creator(PackageDisplayList.class);

    @Expose
    @SerializedName("Packages")
    public java.util.ArrayList<PackageSimple> packages;
}
