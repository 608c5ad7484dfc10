/*
 * Maps a package and its items to and from JSON. Total can also be rebuilt locally by recalculate.
 */
package com.dsi.v2.bll.packages;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** A package of items sold together. */
public class DsiPackage implements JsonParcel {

    public static final Creator<DsiPackage> CREATOR = JsonParcel.creator(DsiPackage.class);

    @Expose
    @SerializedName("Id")
    public int id;

    @Expose
    @SerializedName("Name")
    public String name;

    @Expose
    @SerializedName("Items")
    public ArrayList<PackageItem> items;

    @Expose
    @SerializedName("Total")
    public double total;

    /** The total of the items at their quantities. */
    public void recalculate() {
        // Resets the total before summing, so repeated calls do not pile up. The items list must
        // be non-null. For example, 2 at 5.00 and 1 at 3.50 give 13.50.
        total = 0;
        for (PackageItem item : items)
            total += item.price * item.quantity;
    }
}
