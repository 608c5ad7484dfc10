/*
 * Wraps one package under the Package key for JSON and parcelling. getPackage hands out the
 * wrapped instance.
 */
package com.dsi.v2.bll.packages;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A package being edited. */
public class DsiPackageContainer implements JsonParcel {

    public static final Creator<DsiPackageContainer> CREATOR = JsonParcel.creator(DsiPackageContainer.class);

    @Expose
    @SerializedName("Package")
    public DsiPackage dsiPackage;

    /**
     * Returns the same DsiPackage object that is held here, so changes made through it show up in
     * this container.
     */
    public DsiPackage getPackage() {
        return dsiPackage;
    }
}
