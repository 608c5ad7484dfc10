/*
 * Rounds a bitmap's corners for Glide, turning the dp radius into whole pixels once in the
 * constructor; the cache key, equals and hashCode all use that pixel radius, so requests with the
 * same radius share cached results.
 */
package app.mobile.core.common.image;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Rounds a picture's corners by the radius, given in dp. */
public class RoundedTransform extends BitmapTransformation {

    private final int radius;

    public RoundedTransform(Context context, float radiusDp) {
        // The cast truncates: 4 dp at density 2.625 is 10.5, stored as 10 px.
        radius = (int) (radiusDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used; the corners are cut on the bitmap at the size it is
        // given.
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(("rounded" + radius).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RoundedTransform && ((RoundedTransform) other).radius == radius;
    }

    @Override
    public int hashCode() {
        return radius;
    }
}
