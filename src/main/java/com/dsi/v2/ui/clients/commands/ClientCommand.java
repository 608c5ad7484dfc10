package com.dsi.v2.ui.clients.commands;

import com.dsi.v2.bll.clients.Client;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Carries a client to the back end (to save it, or to ask for its details); a new client when none is given.
 */
public class ClientCommand {

    @Expose
    @SerializedName("Client")
    public Client client;

    public ClientCommand() {
        this(new Client());
    }

    public ClientCommand(Client client) {
        this.client = client;
    }
}
