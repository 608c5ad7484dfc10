/*
 * Carries an e-mail, and later the password typed for it, between screens as a Parcel. Only the
 * e-mail is set at construction; the password stays null until setPassword.
 */
package com.dsi.v2.bll.login;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An existing account found for an e-mail during sign-up; the password is filled in on the
 * password screen before it signs in.
 */
public class DaySmartAccountRequest implements Parcelable {

    private String email;
    private String password;

    public DaySmartAccountRequest(String email) {
        this.email = email;
    }

    /**
     * Reads in the order writeToParcel writes, e-mail then password. A null password survives the
     * trip, since Parcel.writeString accepts null and readString returns it.
     */
    protected DaySmartAccountRequest(Parcel in) {
        email = in.readString();
        password = in.readString();
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(email);
        dest.writeString(password);
    }

    /**
     * Android calls this to rebuild instances, or arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<DaySmartAccountRequest> CREATOR = new Parcelable.Creator<DaySmartAccountRequest>() {
        @Override
        public DaySmartAccountRequest createFromParcel(Parcel source) {
            return new DaySmartAccountRequest(source);
        }

        @Override
        public DaySmartAccountRequest[] newArray(int size) {
            return new DaySmartAccountRequest[size];
        }
    };
}
