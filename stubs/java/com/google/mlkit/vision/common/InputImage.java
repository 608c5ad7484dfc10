// Stand-in for ML Kit's vision common classes (com.google.mlkit.vision.common, not served): InputImage, a picture to scan.
package com.google.mlkit.vision.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * A picture to scan, read whole from a file or content Uri.
 */
public class InputImage {

    private final Bitmap bitmap;

    private InputImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Reads the picture; IOException when it can't be read as one. */
    public static InputImage fromFilePath(Context context, Uri uri) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = in == null ? null : BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Not a picture: " + uri);
            }
            return new InputImage(bitmap);
        }
    }

    /** The picture (no counterpart in the library's API; the scanner reads it). */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
