package com.dsi.v2.bll.clients;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A client's e-mail, phones and postal address.
 */
public class Address implements Parcelable {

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

    public Address() {
    }

    protected Address(Parcel in) {
        email = in.readString();
        mobilePhone = in.readString();
        homePhone = in.readString();
        workPhone = in.readString();
        address1 = in.readString();
        address2 = in.readString();
        city = in.readString();
        state = in.readString();
        postalCode = in.readString();
    }

    /** No e-mail and no phone. */
    public boolean isContactInfoEmpty() {
        return TextUtils.isEmpty(email) && TextUtils.isEmpty(mobilePhone) && TextUtils.isEmpty(homePhone) && TextUtils.isEmpty(workPhone);
    }

    /** No street, city, state or postal code. */
    public boolean isAddressEmpty() {
        return TextUtils.isEmpty(address1) && TextUtils.isEmpty(address2) && TextUtils.isEmpty(city)
                && TextUtils.isEmpty(state) && TextUtils.isEmpty(postalCode);
    }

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(email);
        dest.writeString(mobilePhone);
        dest.writeString(homePhone);
        dest.writeString(workPhone);
        dest.writeString(address1);
        dest.writeString(address2);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(postalCode);
    }

    public static final Parcelable.Creator<Address> CREATOR = new Parcelable.Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel source) {
            return new Address(source);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}
