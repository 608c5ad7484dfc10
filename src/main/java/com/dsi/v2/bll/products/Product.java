package com.dsi.v2.bll.products;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * A product that the business sells, as the back end lists it and the local database keeps it.
 */
public class Product extends RealmObject implements JsonParcel {

    public static final Creator<Product> CREATOR = JsonParcel.creator(Product.class);

    @Expose
    @SerializedName("ProductID")
    private int id;

    @Expose
    @SerializedName("Name")
    private String name;

    @Expose
    @SerializedName("Price")
    private double price;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }
}
