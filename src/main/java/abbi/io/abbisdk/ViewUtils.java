/*
 * Reports the whole display's size in pixels, read from the system display metrics, with no
 * Context needed.
 */
package abbi.io.abbisdk;

import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * Screen measurements for the overlays.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Width comes back as x and height as y.
     */
    public static Point getScreenSize() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
