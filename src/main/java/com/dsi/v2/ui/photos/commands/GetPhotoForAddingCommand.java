package com.dsi.v2.ui.photos.commands;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks for a new photo entry for the client, to be filled by a capture.
 */
public class GetPhotoForAddingCommand {

    @Expose
    @SerializedName("ClientID")
    public int clientId;

    @Expose
    @SerializedName("FromCamera")
    public boolean fromCamera;

    /** A photo of the ticket's client. */
    public GetPhotoForAddingCommand(com.dsi.v2.bll.tickets.Ticket ticket, boolean fromCamera) {
        this(ticket.getClientId(), fromCamera);
    }

    public GetPhotoForAddingCommand(int clientId, boolean fromCamera) {
        this.clientId = clientId;
        this.fromCamera = fromCamera;
    }
}
