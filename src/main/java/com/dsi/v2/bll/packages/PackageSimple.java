/*
 * Holds only a package's id and name, either read from JSON or taken from a full DsiPackage.
 */
package com.dsi.v2.bll.packages;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A package as the package picker lists it.
 */
public class PackageSimple implements JsonParcel {

    public static final Creator<PackageSimple> CREATOR = JsonParcel.creator(PackageSimple.class);

    @Expose
    @SerializedName("PackageID")
    public int packageId;

    @Expose
    @SerializedName("Name")
    public String name;

    public PackageSimple() {
    }

    /**
     * Copies just the id and name. The package's items and total are left behind.
     */
    public PackageSimple(DsiPackage dsiPackage) {
        packageId = dsiPackage.id;
        name = dsiPackage.name;
    }
}
