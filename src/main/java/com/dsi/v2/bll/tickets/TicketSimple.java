package com.dsi.v2.bll.tickets;


import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A ticket in a client's history or appointment list: its number, when it is scheduled and what it holds.
 */
public class TicketSimple implements JsonParcel {

    public static final Creator<TicketSimple> CREATOR = JsonParcel.creator(TicketSimple.class);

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

    /** The scheduled time (the server's format). */
    public DsiDateTime getDate() {
        return new DsiDateTime(date);
    }

}
