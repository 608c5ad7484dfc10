package com.dsi.v2.ui.tickets.commands;

import com.dsi.v2.bll.api.JsonParcel;
import com.dsi.v2.bll.tickets.Ticket;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Saves a ticket: a new one gets its id and number.
 */
public class TicketCommand implements JsonParcel {

    public static final Creator<TicketCommand> CREATOR = JsonParcel.creator(TicketCommand.class);

    @Expose
    @SerializedName("Ticket")
    public Ticket ticket;

    public TicketCommand() {
    }

    public TicketCommand(Ticket ticket) {
        this.ticket = ticket;
    }
}
