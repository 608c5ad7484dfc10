package com.dsi.v2.ui.clients.importing;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Uploads the phone's contacts as clients; it stops once started, as the upload is not in the build yet. */
public class ContactUploadService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
