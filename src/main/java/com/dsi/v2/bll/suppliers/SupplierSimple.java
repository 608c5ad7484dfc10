package com.dsi.v2.bll.suppliers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A supplier that expenses are paid to. */
public class SupplierSimple {

    @Expose
    @SerializedName("SupplierID")
    private int supplierId;

    @Expose
    @SerializedName("Name")
    private String listName;

    public SupplierSimple(int supplierId, String listName) {
        this.supplierId = supplierId;
        this.listName = listName;
    }

    public int getSupplierId() {
        return supplierId;
    }

    /** The name the supplier is listed (and paid) under. */
    public String getListName() {
        return listName;
    }
}
