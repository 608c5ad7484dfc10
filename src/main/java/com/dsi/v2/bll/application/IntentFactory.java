package com.dsi.v2.bll.application;

import android.content.Intent;

import app.prefs.App;

import com.dsi.v2.bll.clients.Client;

/**
 * Intents that carry a client: the screen to open with the client under "client", or a plain
 * result intent.
 */
public class IntentFactory extends Intent {

    public IntentFactory() {
    }

    public IntentFactory(Class<?> screen, Client client) {
        super(App.getContext(), screen);
        putExtra("client", client);
    }

    /** Carries the ticket under "ticket", as the ticket screen reads a result. */
    public IntentFactory putTicket(com.dsi.v2.bll.tickets.Ticket ticket) {
        putExtra("ticket", ticket);
        return this;
    }
}
