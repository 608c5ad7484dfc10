package com.dsi.v2.bll.photos;

import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.content.FileProvider;

import app.prefs.App;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import d.a.d0;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A picture kept under its number (id, the primary key in the local database), at a URL.
 */
public class Photo extends d0 implements Parcelable {

    @Expose
    @SerializedName("PhotoID")
    private int id;

    @Expose
    @SerializedName("Url")
    private String url;

    public Photo() {
    }

    protected Photo(Parcel in) {
        id = in.readInt();
        url = in.readString();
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(url);
    }

    public static final Parcelable.Creator<Photo> CREATOR = new Parcelable.Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel source) {
            return new Photo(source);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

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
