package com.dsi.v2.bll.tickets;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * What the rebook dialog needs: the ticket and whether it came from the standalone checkout.
 */
public class RebookTicketDialogBundle implements JsonParcel {

    public static final Creator<RebookTicketDialogBundle> CREATOR = JsonParcel.creator(RebookTicketDialogBundle.class);

    @Expose
    @SerializedName("Ticket")
    public Ticket ticket;

    @Expose
    @SerializedName("IsStandalone")
    public boolean standalone;

    public RebookTicketDialogBundle() {
    }

    public RebookTicketDialogBundle(Ticket ticket, boolean standalone) {
        this.ticket = ticket;
        this.standalone = standalone;
    }
}
