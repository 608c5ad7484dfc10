package com.dsi.v2.ui.clients.importing;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.core.modules.ui.Forms;

/** Shows the progress of the contact import. */
public class ContactImportActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Forms.placeholder(this, "Importing contacts"));
    }
}
