package com.dsi.v2.ui.clients.importing;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;
import android.provider.ContactsContract;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.modules.data.api.ApiClient;

import com.dsi.v2.bll.clients.Client;
import com.dsi.v2.ui.clients.commands.ClientCommand;

import java.util.ArrayList;
import java.util.List;

import shared.app.modules.screens.clients.loaders.ClientResponse;

/**
 * Uploads the phone's contacts as clients (save_client, one a contact: the display name split into
 * first and last name, the number as the mobile phone), off the main thread, then stops. After each
 * contact it broadcasts the progress (PROGRESS, extra "text"), which ContactImportActivity shows.
 */
public class ContactUploadService extends Service {

    public static final String PROGRESS = "contact_import_progress";

    /** The last progress said, for a screen that opens while the import runs. */
    public static volatile String progress = "Reading contacts";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        progress = "Reading contacts";
        new Thread(() -> {
            List<Client> contacts = readContacts();
            int added = 0;
            for (int i = 0; i < contacts.size(); i++) {
                try {
                    if (ApiClient.post("save_client", new ClientCommand(contacts.get(i)), ClientResponse.class).is("Success"))
                        added++;
                } catch (Exception e) {
                    // A contact that could not be uploaded is left out; the count says so.
                }
                report("Imported " + (i + 1) + " of " + contacts.size() + " contacts");
            }
            report("Import finished: " + added + " clients added");
            stopSelf(startId);
        }).start();
        return START_NOT_STICKY;
    }

    private List<Client> readContacts() {
        List<Client> contacts = new ArrayList<>();
        String[] columns = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        try (Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, columns, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String[] names = String.valueOf(cursor.getString(0)).trim().split(" ", 2);
                Client client = new Client();
                client.setFirstName(names[0]);
                client.setLastName(names.length > 1 ? names[1] : "");
                client.getAddress().setMobilePhone(cursor.getString(1));
                contacts.add(client);
            }
        }
        return contacts;
    }

    private void report(String text) {
        progress = text;
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(PROGRESS).putExtra("text", text));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
