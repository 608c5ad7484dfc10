package com.dsi.v2.bll.pets;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import d.a.d0;

/**
 * A client's pet, as the back end lists it and the local database keeps it.
 */
public class Pet extends d0 {

    @Expose
    @SerializedName("PetID")
    private int id;

    @Expose
    @SerializedName("Name")
    private String name;

    @Expose
    @SerializedName("ClientID")
    private int clientId;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getClientId() {
        return clientId;
    }
}
