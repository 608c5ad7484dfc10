/*
 * Holds one level's price for a service, filled from the JSON keys LevelID, LevelName and Price;
 * Service keeps a list of these as its price levels.
 */
package com.dsi.v2.bll.services;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** What a service costs for employees at one level. */
public class LevelPriceList {

    @Expose
    @SerializedName("LevelID")
    private int levelId;

    @Expose
    @SerializedName("LevelName")
    private String levelName;

    @Expose
    @SerializedName("Price")
    private double price;

    public int getLevelId() {
        return levelId;
    }

    public String getLevelName() {
        return levelName;
    }

    public double getPrice() {
        return price;
    }

    /**
     * This is the only setter, so the level's id and name stay as they were read.
     */
    public void setPrice(double price) {
        this.price = price;
    }
}
