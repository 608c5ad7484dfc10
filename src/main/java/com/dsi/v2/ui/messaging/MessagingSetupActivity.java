package com.dsi.v2.ui.messaging;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.core.modules.ui.Forms;

/** Sets up text messaging for an account without business information; a placeholder until the texting work. */
public class MessagingSetupActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Forms.placeholder(this, "Messaging setup"));
    }
}
