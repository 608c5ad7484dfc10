package com.dsi.v2.ui.clients.notes;

import android.os.Bundle;

import app.core.modules.ui.Forms;
import app.ui.fragments.HostActivity;

import com.dsi.v2.bll.clients.Client;

/**
 * The notes screen of a client (extra "client"); in its plain form it names the client.
 * (The notes themselves come with the client-notes work.)
 */
public class ClientNoteListActivity extends HostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Client client = getIntent().getParcelableExtra("client");
        setContentView(Forms.placeholder(this, "Notes for " + client.getName()));
    }
}
