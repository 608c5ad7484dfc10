package com.dsi.v2.bll.forms;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The online forms that a ticket needs the client to fill in, which of them were sent, and the ticket.
 */
public class RequiredForm implements JsonParcel {

    public static final Creator<RequiredForm> CREATOR = JsonParcel.creator(RequiredForm.class);

    @Expose
    @SerializedName("TicketID")
    public int ticketId;

    @Expose
    @SerializedName("FormIDs")
    public java.util.ArrayList<Integer> formIds;

    @Expose
    @SerializedName("FormNames")
    public java.util.ArrayList<String> formNames;

    @Expose
    @SerializedName("SentFormIDs")
    public java.util.ArrayList<Integer> sentFormIds;

    public void setTicketId(int ticketId) {
        this.ticketId = ticketId;
    }

    public java.util.ArrayList<Integer> getFormIds() {
        return formIds;
    }

    public void setSentFormIds(java.util.ArrayList<Integer> sentFormIds) {
        this.sentFormIds = sentFormIds;
    }
}
