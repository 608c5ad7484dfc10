package com.dsi.v2.bll.pets;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * A client's pet, as the back end lists it and the local database keeps it. Status 0 is active.
 */
public class Pet extends RealmObject implements JsonParcel {

    public static final Creator<Pet> CREATOR = JsonParcel.creator(Pet.class);

    @Expose
    @SerializedName("PetID")
    private int id;

    @Expose
    @SerializedName("Name")
    private String name;

    @Expose
    @SerializedName("ClientID")
    private int clientId;

    @Expose
    @SerializedName("Status")
    private int status;

    @Expose
    @SerializedName("InactiveDate")
    private String inactiveDate;

    public Pet() {
    }

    /** When the pet was made inactive; none for an active pet. */
    public String getInactiveDate() {
        return inactiveDate;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public int getStatus() {
        return status;
    }

    public Pet copy() {
        return GSON.fromJson(GSON.toJson(this), Pet.class);
    }

}
