/*
 * Shows the contact import's progress: it starts from the last text ContactUploadService stored,
 * then shows each text the service broadcasts while this screen exists; Close finishes only this
 * screen, not the import.
 */
package com.dsi.v2.ui.clients.importing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.modules.ui.Forms;

/**
 * Shows the progress of the contact import that ContactUploadService runs.
 * View tags: "progress" (TextView), "close" (Button).
 */
public class ContactImportActivity extends AppCompatActivity {

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // LocalBroadcastManager delivers on the main thread, so the TextView is set directly;
            // it exists because onCreate creates it before registering.
            progress.setText(intent.getStringExtra("text"));
        }
    };

    private TextView progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = Forms.column(this);
        // The stored text covers progress reported before this screen opened.
        progress = Forms.text(layout, "progress", ContactUploadService.progress);
        Forms.button(layout, "close", "Close", v -> finish());
        setContentView(layout);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(ContactUploadService.PROGRESS));
    }

    @Override
    protected void onDestroy() {
        // Stops broadcasts from reaching the view of a destroyed screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }
}
