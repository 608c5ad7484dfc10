/*
 * Builds a column with one image view per photo in the "photos_list" extra, in list order, and
 * Glide loads each view from that photo's URL.
 */
package com.dsi.v2.ui.photos;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.ui.fragments.HostActivity;

import com.bumptech.glide.Glide;
import com.dsi.v2.bll.photos.Photo;

import java.util.ArrayList;

/**
 * A client's photos (extra "photos_list"), each picture loaded from its URL (tag "photo").
 */
public class PhotoGallery extends HostActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = Forms.column(this);
        // The extra must be present, because iterating a null list throws; the cast is unchecked,
        // hence the suppression, and every view gets the same tag "photo".
        for (Photo photo : (ArrayList<Photo>) getIntent().getSerializableExtra("photos_list")) {
            ImageView picture = new ImageView(this);
            picture.setTag("photo");
            layout.addView(picture);
            Glide.with(this).load(photo.getUrl()).into(picture);
        }
        setContentView(layout);
    }
}
