package com.dsi.v2.bll.photos;

import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import app.prefs.App;

import d.a.d0;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A picture kept under its number (id, the primary key in the local database), at a URL.
 */
public class Photo extends d0 {

    private int id;
    private String url;

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    /**
     * A new, empty file for the camera to write a photo to, in the app's own pictures folder, as
     * a Uri that other apps may write through (the FileProvider "<package>.provider").
     */
    public static Uri createImageUri() throws IOException {
        File directory = App.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (directory == null || !(directory.isDirectory() || directory.mkdirs())) {
            throw new IOException("No storage for pictures");
        }
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File file = File.createTempFile("IMG_" + stamp + "_", ".jpg", directory);
        return FileProvider.getUriForFile(App.getInstance(), App.getInstance().context.getPackageName() + ".provider", file);
    }
}
