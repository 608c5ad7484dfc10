package com.dsi.v2.ui.clients.commands;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Cancels a client's appointment (by the ticket that starts it) and asks for the client's remaining appointments.
 */
public class CancelTicketAndRefreshClientCommand {

    @Expose
    @SerializedName("ClientID")
    public int clientId;

    @Expose
    @SerializedName("TicketID")
    public int ticketId;

    public CancelTicketAndRefreshClientCommand(int clientId, int ticketId) {
        this.clientId = clientId;
        this.ticketId = ticketId;
    }
}
