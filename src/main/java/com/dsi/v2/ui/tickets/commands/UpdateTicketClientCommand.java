/*
 * Carries the ticket with a client id and an optional pet id under "Ticket", "ClientID" and
 * "PetID"; the three-argument constructor chains to the two-argument one and then adds the pet.
 */
package com.dsi.v2.ui.tickets.commands;

import com.dsi.v2.bll.api.JsonParcel;
import com.dsi.v2.bll.tickets.Ticket;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Puts a client (and one of the client's pets) on a ticket.
 */
public class UpdateTicketClientCommand implements JsonParcel {

    public static final Creator<UpdateTicketClientCommand> CREATOR = JsonParcel.creator(UpdateTicketClientCommand.class);

    @Expose
    @SerializedName("Ticket")
    public Ticket ticket;

    @Expose
    @SerializedName("ClientID")
    public int clientId;

    @Expose
    @SerializedName("PetID")
    public int petId;

    public UpdateTicketClientCommand() {
    }

    /**
     * Leaves petId at 0, the int default, when no pet is given.
     */
    public UpdateTicketClientCommand(Ticket ticket, int clientId) {
        this.ticket = ticket;
        this.clientId = clientId;
    }

    public UpdateTicketClientCommand(Ticket ticket, int clientId, int petId) {
        this(ticket, clientId);
        this.petId = petId;
    }
}
