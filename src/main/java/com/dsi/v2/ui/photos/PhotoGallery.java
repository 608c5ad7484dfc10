package com.dsi.v2.ui.photos;

import android.os.Bundle;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.ui.fragments.HostActivity;

import com.dsi.v2.bll.photos.Photo;

import java.util.ArrayList;

/**
 * A client's photos (extra "photos_list"), one line each (tag "photo").
 */
public class PhotoGallery extends HostActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = Forms.column(this);
        for (Photo photo : (ArrayList<Photo>) getIntent().getSerializableExtra("photos_list")) {
            Forms.text(layout, "photo", photo.getUrl());
        }
        setContentView(layout);
    }
}
