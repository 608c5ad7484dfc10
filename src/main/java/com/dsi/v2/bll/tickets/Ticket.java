package com.dsi.v2.bll.tickets;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A ticket: its number, client, schedule, what it holds and its status.
 */
public class Ticket implements Parcelable {

    @Expose
    @SerializedName("TicketID")
    public int id;

    @Expose
    @SerializedName("ClientID")
    public int clientId;

    @Expose
    @SerializedName("DateScheduled")
    public String date;

    @Expose
    @SerializedName("Description")
    public String description;

    @Expose
    @SerializedName("Status")
    public String status;

    public int getId() {
        return id;
    }

    /** The ticket's items: the client they were sold to. */
    public TicketItems getTicketItems() {
        return new TicketItems(clientId);
    }

    public Ticket() {
    }

    protected Ticket(Parcel in) {
        id = in.readInt();
        clientId = in.readInt();
        date = in.readString();
        description = in.readString();
        status = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(clientId);
        dest.writeString(date);
        dest.writeString(description);
        dest.writeString(status);
    }

    public static final Parcelable.Creator<Ticket> CREATOR = new Parcelable.Creator<Ticket>() {
        @Override
        public Ticket createFromParcel(Parcel source) {
            return new Ticket(source);
        }

        @Override
        public Ticket[] newArray(int size) {
            return new Ticket[size];
        }
    };
}
