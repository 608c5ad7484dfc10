// Stand-in for the obfuscated ML Kit vision library (b.k.c.b.b = com.google.mlkit.vision.common, not served): a_2 stands for InputImage, a picture to scan.
package b.k.c.b.b;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * A picture to scan, read whole from a file or content Uri.
 */
public class a_2 {

    private final Bitmap bitmap;

    private a_2(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** InputImage.fromFilePath: reads the picture; IOException when it can't be read as one. */
    public static a_2 a(Context context, Uri uri) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = in == null ? null : BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Not a picture: " + uri);
            }
            return new a_2(bitmap);
        }
    }

    /** The picture (no counterpart in the library's API; the scanner reads it). */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
