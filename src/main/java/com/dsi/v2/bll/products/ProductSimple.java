/*
 * Holds the product fields the pickers show. It can be read from JSON, taken from a stored
 * Product, or taken from a ClientPurchasedProduct.
 */
package com.dsi.v2.bll.products;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A product as the pickers list it.
 */
public class ProductSimple implements JsonParcel {

    public static final Creator<ProductSimple> CREATOR = JsonParcel.creator(ProductSimple.class);

    @Expose
    @SerializedName("ProductID")
    public int productId;

    @Expose
    @SerializedName("Name")
    public String name;

    @Expose
    @SerializedName("Price")
    public double price;

    /**
     * Needed so an empty entry can be made and then filled from JSON.
     */
    public ProductSimple() {
    }

    public ProductSimple(com.dsi.v2.bll.products.Product product) {
        productId = product.getId();
        name = product.getName();
        price = product.getPrice();
    }

    /**
     * The purchased product carries no price, so the price stays at 0.0.
     */
    public ProductSimple(ClientPurchasedProduct product) {
        productId = product.productId;
        name = product.name;
    }
}
