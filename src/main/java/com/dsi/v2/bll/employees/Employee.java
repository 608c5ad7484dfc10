package com.dsi.v2.bll.employees;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import d.a.d0;

/**
 * An employee of the business, as the sign-in answer lists it and the local database keeps it. An
 * employee counts as active unless marked otherwise.
 */
public class Employee extends d0 {

    @Expose
    @SerializedName("EmployeeID")
    private int id;

    @Expose
    @SerializedName("Name")
    private String name;

    @Expose
    @SerializedName("EmailAddress")
    private String emailAddress;

    @Expose
    @SerializedName("AvatarID")
    private int avatarId;

    private boolean active = true;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public int getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(int avatarId) {
        this.avatarId = avatarId;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
