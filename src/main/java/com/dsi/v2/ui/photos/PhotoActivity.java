/*
 * Shows the photo's picture from its URL and, on Use, uploads the picture with the photo id, then
 * returns the saved photo. The click builds a mutable map holding the id. The request's overridden
 * run reads the file and adds the Base64 picture to that map before the inherited run proceeds.
 */
package com.dsi.v2.ui.photos;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.prefs.RequestCodes;
import app.ui.fragments.HostActivity;

import com.bumptech.glide.Glide;
import com.dsi.v2.bll.photos.Photo;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import shared.app.modules.screens.clients.loaders.ClientRequest;
import shared.app.modules.screens.clients.loaders.ClientResponse;

/**
 * One photo (extra "photo") that a capture filled: its picture, and Use, which sends the picture to
 * the back end to keep under the photo and returns the kept photo (extra "photo").
 * View tags: "photo", "use".
 */
public class PhotoActivity extends HostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Photo photo = getIntent().getParcelableExtra("photo");
        LinearLayout layout = Forms.column(this);
        ImageView picture = new ImageView(this);
        picture.setTag("photo");
        layout.addView(picture);
        Glide.with(this).load(photo.getUrl()).into(picture);
        Forms.button(layout, "use", "Use", v -> {
            // Map.of is immutable, so it is copied into a HashMap; without the copy, the later put
            // of "Picture" would throw UnsupportedOperationException.
            Map<String, Object> upload = new HashMap<>(Map.of("PhotoID", photo.getId()));
            runCommand(new ClientRequest("save_photo", upload, (host, answer) -> {
                setResult(RESULT_OK, new Intent().putExtra(RequestCodes.photoRequest.key(), answer.photo));
                finish();
            }) {
                @Override
                public ClientResponse run() throws IOException {
                    // Reads the whole file into memory; NO_WRAP keeps line breaks out of the
                    // string, and Base64 grows data by a third, so 3 MB of picture becomes a 4 MB
                    // string.
                    try (InputStream in = getContentResolver().openInputStream(Uri.parse(photo.getUrl()))) {
                        upload.put("Picture", Base64.encodeToString(in.readAllBytes(), Base64.NO_WRAP));
                    }
                    return super.run();
                }
            });
        });
        setContentView(layout);
    }
}
