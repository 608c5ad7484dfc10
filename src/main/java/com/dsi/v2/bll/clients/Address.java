/*
 * Holds the contact and postal fields of one person as Strings, and tells whether either group is
 * blank. It travels between screens as JsonParcel's Gson text, so a parcel carries every field
 * under its serialized name.
 */
package com.dsi.v2.bll.clients;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** E-mail, phone numbers and postal address of a client or an employee. */
public class Address implements JsonParcel {

    /**
     * Android looks up this field to rebuild an Address from a parcel; it parses the JSON that
     * JsonParcel's default writeToParcel wrote, so a field survives the trip only if Gson can
     * write and read it.
     */
    public static final Creator<Address> CREATOR = JsonParcel.creator(Address.class);

    @Expose
    @SerializedName("Email")
    private String email;
    @Expose
    @SerializedName("MobilePhone")
    private String mobilePhone;
    @Expose
    @SerializedName("HomePhone")
    private String homePhone;
    @Expose
    @SerializedName("WorkPhone")
    private String workPhone;
    @Expose
    @SerializedName("Address1")
    private String address1;
    @Expose
    @SerializedName("Address2")
    private String address2;
    @Expose
    @SerializedName("City")
    private String city;
    @Expose
    @SerializedName("State")
    private String state;
    @Expose
    @SerializedName("PostalCode")
    private String postalCode;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getHomePhone() {
        return homePhone;
    }

    public void setHomePhone(String homePhone) {
        this.homePhone = homePhone;
    }

    public String getWorkPhone() {
        return workPhone;
    }

    public void setWorkPhone(String workPhone) {
        this.workPhone = workPhone;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    /**
     * True only when e-mail and all three phones are null or empty; whitespace such as " " counts
     * as present, and the postal fields play no part.
     */
    public boolean isContactInfoEmpty() {
        return isEmpty(email) && isEmpty(mobilePhone) && isEmpty(homePhone) && isEmpty(workPhone);
    }

    /**
     * The same test over the five postal fields, ignoring e-mail and phones; for example, only
     * city set gives false.
     */
    public boolean isAddressEmpty() {
        return isEmpty(address1) && isEmpty(address2) && isEmpty(city) && isEmpty(state) && isEmpty(postalCode);
    }

    /**
     * Null and "" are treated alike.
     */
    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
