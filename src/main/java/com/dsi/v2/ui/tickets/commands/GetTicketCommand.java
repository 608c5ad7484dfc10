/*
 * Carries a single ticket id, which Gson writes under "TicketID" and the constructor sets.
 */
package com.dsi.v2.ui.tickets.commands;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks for one ticket.
 */
public class GetTicketCommand {

    @Expose
    @SerializedName("TicketID")
    public int ticketId;

    public GetTicketCommand(int ticketId) {
        this.ticketId = ticketId;
    }
}
