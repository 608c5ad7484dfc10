/*
 * Maps an employee from server JSON and stores it as a Realm object, with a getter and setter for
 * most fields. Name parts and contact details are combined on demand. getFullName builds a display
 * name from the first and last name, and getAddress and setAddress copy the e-mail and mobile
 * phone between this employee and an Address.
 */
package com.dsi.v2.bll.employees;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.dsi.v2.bll.api.JsonParcel;
import com.dsi.v2.bll.clients.Address;

import io.realm.RealmObject;

/**
 * An employee of the business, as the sign-in answer lists it and the local database keeps it. An
 * employee counts as active unless marked otherwise.
 */
public class Employee extends RealmObject implements JsonParcel {

    public static final Creator<Employee> CREATOR = JsonParcel.creator(Employee.class);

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

    @Expose
    @SerializedName("FirstName")
    private String firstName;

    @Expose
    @SerializedName("LastName")
    private String lastName;

    /**
     * Has no getter of its own; it is read and written only through getAddress and setAddress.
     */
    @Expose
    @SerializedName("MobilePhone")
    private String mobilePhone;

    @Expose
    @SerializedName("LevelID")
    private int levelId;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /** First and last name; the listed name while neither is known. */
    public String getFullName() {
        // Null parts become empty text before trimming. A first name of "Kim" with a null last
        // name gives "Kim", and two nulls give "", which falls through to name.
        String full = ((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim();
        return full.isEmpty() ? name : full;
    }

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    /** The e-mail address and mobile phone, as the contact info screens show them. */
    public Address getAddress() {
        // A new Address is made on each call, so changes made to it reach this employee only when
        // it is passed back to setAddress.
        Address address = new Address();
        address.setEmail(emailAddress);
        address.setMobilePhone(mobilePhone);
        return address;
    }

    public void setAddress(Address address) {
        // Replaces both fields with whatever the Address holds, nulls included. A null address
        // throws NullPointerException.
        emailAddress = address.getEmail();
        mobilePhone = address.getMobilePhone();
    }
}
