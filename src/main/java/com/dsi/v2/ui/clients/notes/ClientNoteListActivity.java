package com.dsi.v2.ui.clients.notes;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.prefs.RequestCodes;
import app.ui.fragments.HostActivity;

import com.dsi.v2.bll.clients.Client;

import java.util.List;
import java.util.Map;

import shared.app.modules.screens.clients.loaders.ClientRequest;

/**
 * The notes screen of a client (extra "client"): its notes from the back end (tag "note"), and a
 * new one typed in "note_text" that "add" has the back end keep; once one is added the client is
 * the result (under clientRequest.key()).
 */
public class ClientNoteListActivity extends HostActivity {

    private LinearLayout notes;
    private boolean noteAdded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Client client = getIntent().getParcelableExtra("client");
        LinearLayout layout = Forms.column(this);
        Forms.text(layout, "title", "Notes for " + client.getName());
        notes = Forms.column(this);
        layout.addView(notes);
        EditText text = Forms.field(layout, "note_text", "Note", InputType.TYPE_CLASS_TEXT);
        Forms.button(layout, "add", "Add note", v -> runCommand(new ClientRequest("save_client_note",
                Map.of("ClientID", client.getId(), "Text", text.getText().toString().trim()), (host, answer) -> {
                    text.setText("");
                    noteAdded = true;
                    showNotes(answer.notes);
                    setResult(RESULT_OK, new Intent().putExtra(RequestCodes.clientRequest.key(), client));
                })));
        setContentView(layout);
        runCommand(new ClientRequest("get_client_notes", Map.of("ClientID", client.getId()), (host, answer) -> {
            if (!noteAdded) // the answer to an added note, which lists them all, came first
                showNotes(answer.notes);
        }));
    }

    private void showNotes(List<String> texts) {
        notes.removeAllViews();
        for (String note : texts) {
            Forms.text(notes, "note", note);
        }
    }
}
