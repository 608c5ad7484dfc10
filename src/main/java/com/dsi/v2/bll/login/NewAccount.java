/*
 * Holds the values collected over the sign-up steps, moves them between screens as a Parcelable,
 * and maps them to JSON under the key on each field. Every field is a String that stays null until
 * its setter runs. The Parcel constructor and writeToParcel move all seven fields in one fixed
 * order, and CREATOR is how Android rebuilds an instance from a Parcel.
 */
package com.dsi.v2.bll.login;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The account being created, filled in over the sign-up steps: the e-mail, the owner's name, the
 * business and its phone, then the password.
 */
public class NewAccount implements Parcelable {

    @Expose
    @SerializedName("Email")
    private String email;

    @Expose
    @SerializedName("FirstName")
    private String firstName;

    @Expose
    @SerializedName("LastName")
    private String lastName;

    @Expose
    @SerializedName("BusinessName")
    private String businessName;

    @Expose
    @SerializedName("Phone")
    private String phone;

    @Expose
    @SerializedName("Password")
    private String password;

    @Expose
    @SerializedName("SignUpCode")
    private String signUpCode;

    /**
     * Starts with every field null, and the sign-up steps then fill the fields in one by one
     * through the setters.
     */
    public NewAccount() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reordering or adding a
     * field on only one side would shift every later value into the wrong field. A null that was
     * written reads back as null.
     */
    protected NewAccount(Parcel in) {
        email = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        businessName = in.readString();
        phone = in.readString();
        password = in.readString();
        signUpCode = in.readString();
    }

    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = lastName; }
    public String getBusinessName() { return businessName; }
    public void setBusinessName(String businessName) { this.businessName = businessName; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getSignUpCode() { return signUpCode; }
    public void setSignUpCode(String signUpCode) { this.signUpCode = signUpCode; }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(email);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(businessName);
        dest.writeString(phone);
        dest.writeString(password);
        dest.writeString(signUpCode);
    }

    /**
     * Android calls createFromParcel to unbundle a NewAccount and newArray to size arrays of them.
     */
    public static final Parcelable.Creator<NewAccount> CREATOR = new Parcelable.Creator<NewAccount>() {
        @Override
        public NewAccount createFromParcel(Parcel source) {
            return new NewAccount(source);
        }

        @Override
        public NewAccount[] newArray(int size) {
            return new NewAccount[size];
        }
    };
}
