/*
 * Maps one line of a package to and from JSON. DsiPackage.recalculate multiplies price by quantity
 * for each line to get the package total.
 */
package com.dsi.v2.bll.packages;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** An item of a package. */
public class PackageItem implements JsonParcel {

    public static final Creator<PackageItem> CREATOR = JsonParcel.creator(PackageItem.class);

    @Expose
    @SerializedName("ItemId")
    public int itemId;

    @Expose
    @SerializedName("Name")
    public String name;

    @Expose
    @SerializedName("Quantity")
    public int quantity;

    @Expose
    @SerializedName("Price")
    public double price;


}
