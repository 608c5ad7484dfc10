package com.dsi.v2.bll.tickets;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A ticket in a client's history or appointment list: its number, when it is scheduled and what it holds.
 */
public class TicketSimple implements Parcelable {

    @Expose
    @SerializedName("TicketID")
    public int id;

    @Expose
    @SerializedName("DateScheduled")
    public String date;

    @Expose
    @SerializedName("Description")
    public String description;

    public TicketSimple() {
    }

    protected TicketSimple(Parcel in) {
        id = in.readInt();
        date = in.readString();
        description = in.readString();
    }

    /** The scheduled time (the server's format). */
    public DsiDateTime getDate() {
        return new DsiDateTime(date);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(date);
        dest.writeString(description);
    }

    public static final Parcelable.Creator<TicketSimple> CREATOR = new Parcelable.Creator<TicketSimple>() {
        @Override
        public TicketSimple createFromParcel(Parcel source) {
            return new TicketSimple(source);
        }

        @Override
        public TicketSimple[] newArray(int size) {
            return new TicketSimple[size];
        }
    };
}
