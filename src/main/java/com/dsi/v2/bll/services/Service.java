/*
 * Describes a service the business sells in one object that maps to the back end's JSON
 * (ServiceID, Name, Price, ColorCode, Exceptions, PriceLevels) and, as a RealmObject, to the local
 * database. Name, price and colour change through setters. The exception and price-level lists are
 * returned as the object's own lists, so callers edit them in place.
 */
package com.dsi.v2.bll.services;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.dsi.v2.bll.api.JsonParcel;

import io.realm.RealmObject;

import java.util.ArrayList;

/**
 * A service that the business sells, as the back end lists it and the local database keeps it.
 */
public class Service extends RealmObject implements JsonParcel {

    public static final Creator<Service> CREATOR = JsonParcel.creator(Service.class);

    @Expose
    @SerializedName("ServiceID")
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

    @Expose
    @SerializedName("ColorCode")
    private String colorCode;

    @Expose
    @SerializedName("Exceptions")
    private ArrayList<ServiceException> exceptions = new ArrayList<>();

    @Expose
    @SerializedName("PriceLevels")
    private ArrayList<LevelPriceList> priceLevels = new ArrayList<>();

    /** Whether the back end holds it already (a new service has no id yet). */
    public boolean isExisting() {
        // An id is positive only once one has been assigned, so 0, the int default of a freshly
        // built service, counts as new.
        return id > 0;
    }

    /**
     * Returns the same id as getId.
     */
    public int getServiceId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public ArrayList<ServiceException> getExceptions() {
        return exceptions;
    }

    public ArrayList<LevelPriceList> getPriceLevels() {
        return priceLevels;
    }
}
