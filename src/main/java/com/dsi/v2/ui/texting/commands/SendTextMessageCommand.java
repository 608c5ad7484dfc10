/*
 * Carries a text message and a phone number, serialized by Gson as "Message" and "Phone" and
 * passed between components as a Parcelable.
 */
package com.dsi.v2.ui.texting.commands;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendTextMessageCommand implements Parcelable {
    @Expose
    @SerializedName("Message")
    public String message;

    @Expose
    @SerializedName("Phone")
    public String phone;

    /**
     * Leaves both fields null until they are assigned.
     */
    public SendTextMessageCommand() { }

    public SendTextMessageCommand(String message, String phone) {
        this.message = message;
        this.phone = phone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The message is written first, then the phone. The Parcel constructor must read them back
        // in this same order, and a null string comes back as null.
        dest.writeString(this.message);
        dest.writeString(this.phone);
    }

    public static final Parcelable.Creator<SendTextMessageCommand> CREATOR = new Parcelable.Creator<SendTextMessageCommand>() {
        @Override
        public SendTextMessageCommand createFromParcel(Parcel source) {
            return new SendTextMessageCommand(source);
        }

        @Override
        public SendTextMessageCommand[] newArray(int size) {
            return new SendTextMessageCommand[size];
        }
    };

    public SendTextMessageCommand(Parcel in) {
        this.message = in.readString();
        this.phone = in.readString();
    }
}
