/*
 * Pairs a ticket with a client membership, which Gson writes under "Ticket" and
 * "ClientMembership"; both fields are public, and the empty constructor leaves them null for later
 * assignment.
 */
package com.dsi.v2.ui.tickets.commands;

import com.dsi.v2.bll.api.JsonParcel;
import com.dsi.v2.bll.tickets.Ticket;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Changes a client's membership sold on a ticket.
 */
public class EditClientMembershipCommand implements JsonParcel {

    public static final Creator<EditClientMembershipCommand> CREATOR = JsonParcel.creator(EditClientMembershipCommand.class);

    @Expose
    @SerializedName("Ticket")
    public Ticket ticket;

    @Expose
    @SerializedName("ClientMembership")
    public com.dsi.v2.bll.memberships.ClientMembership membership;

    public EditClientMembershipCommand() {
    }

    /**
     * Keeps both references exactly as given; nothing is copied.
     */
    public EditClientMembershipCommand(Ticket ticket, com.dsi.v2.bll.memberships.ClientMembership membership) {
        this.ticket = ticket;
        this.membership = membership;
    }
}
