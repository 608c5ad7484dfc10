package com.dsi.v2.bll.photos;

import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import app.prefs.App;

import com.dsi.v2.bll.api.JsonParcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A picture kept under its number (id, the primary key in the local database), at a URL.
 */
public class Photo extends RealmObject implements JsonParcel {

    public static final Creator<Photo> CREATOR = JsonParcel.creator(Photo.class);

    @Expose
    @SerializedName("PhotoID")
    private int id;

    @Expose
    @SerializedName("Url")
    private String url;

    public Photo() {
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    /** Points the photo at a picture on this device (a captured one). */
    public void setUri(String uri) {
        this.url = uri;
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
