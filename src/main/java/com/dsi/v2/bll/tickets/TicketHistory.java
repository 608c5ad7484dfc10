/*
 * Holds the visits a ticket shows, each a TicketSimple, read by Gson from the JSON key "Visits".
 */
package com.dsi.v2.bll.tickets;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The client's visits that a ticket shows.
 */
public class TicketHistory implements JsonParcel {

    public static final Creator<TicketHistory> CREATOR = JsonParcel.creator(TicketHistory.class);

    /**
     * Stays null when the JSON has no "Visits" key.
     */
    @Expose
    @SerializedName("Visits")
    public java.util.ArrayList<TicketSimple> visits;
}
