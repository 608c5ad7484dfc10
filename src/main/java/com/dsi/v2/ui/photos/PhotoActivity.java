package com.dsi.v2.ui.photos;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.prefs.RequestCodes;
import app.ui.fragments.HostActivity;

import com.dsi.v2.bll.photos.Photo;

/**
 * One photo (extra "photo"): where it is, and Use, which returns it (extra "photo").
 * View tags: "photo", "use".
 */
public class PhotoActivity extends HostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Photo photo = getIntent().getParcelableExtra("photo");
        LinearLayout layout = Forms.column(this);
        Forms.text(layout, "photo", photo.getUrl());
        Forms.button(layout, "use", "Use", v -> {
            setResult(RESULT_OK, new Intent().putExtra(RequestCodes.photoRequest.key(), photo));
            finish();
        });
        setContentView(layout);
    }
}
