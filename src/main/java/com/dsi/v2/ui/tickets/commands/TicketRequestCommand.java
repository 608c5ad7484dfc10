/*
 * Carries a ticket id and an approve flag, which Gson writes under "TicketID" and "Approve".
 */
package com.dsi.v2.ui.tickets.commands;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Approves or declines an online request for a ticket.
 */
public class TicketRequestCommand implements JsonParcel {

    public static final Creator<TicketRequestCommand> CREATOR = JsonParcel.creator(TicketRequestCommand.class);

    @Expose
    @SerializedName("TicketID")
    public int ticketId;

    @Expose
    @SerializedName("Approve")
    public boolean approve;

    /**
     * Leaves ticketId at 0 and approve at false, so an unfilled command reads as declining ticket
     * 0.
     */
    public TicketRequestCommand() {
    }

    public TicketRequestCommand(int ticketId, boolean approve) {
        this.ticketId = ticketId;
        this.approve = approve;
    }
}
