package app.prefs;

import android.content.Context;
import android.content.pm.PackageManager;

import com.dsi.v2.bll.tickets.DsiDateTime;

import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Small text and number helpers shared by the screens.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static boolean isEmpty(List<?> list) {
        return isEmptyList(list);
    }

    /** Whether a pet's (or client's) status is the active one, 0. */
    public static boolean isActive(int status) {
        return status == 0;
    }

    /** The lists show pets first when the business keeps pets. */
    public static boolean isPetMode() {
        return isPetsEnabled();
    }

    public static float dpToPx(float dp) {
        return dp * App.getContext().getResources().getDisplayMetrics().density;
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** Throws NumberFormatException when the text is not a whole number. */
    public static int parseInt(String text) {
        return Integer.parseInt(text.trim());
    }

    /** The amount that a text of digits (and an optional decimal point) spells; none is 0. */
    public static double parseCurrency(String text) {
        return isBlank(text) ? 0 : Double.parseDouble(text.trim());
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isEmptyText(String text) {
        return isNullOrEmpty(text);
    }

    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static String newUniqueId() {
        return UUID.randomUUID().toString();
    }

    /** The installed build's version code, 0 when it can't be read. */
    @SuppressWarnings("deprecation")
    public static int getBuildNumber(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getBuildNumberText(Context context) {
        return String.valueOf(getBuildNumber(context));
    }

    public static boolean isNullOrEmpty(List<?> list) {
        return isEmptyList(list);
    }

    /** Whether the business keeps pets, so that pet lists sync and show. */
    public static boolean isPetsEnabled() {
        return AppDefaults.isPetsEnabled();
    }

    /** Whether appointment cards name the staff member; on unless turned off. */
    public static boolean isStaffShown() {
        return AppPreferences.getBoolean(App.getContext(), "CMJPreferences", "show_staff", true);
    }

    /** The date that a server text ("yyyy-MM-dd'T'HH:mm:ss") gives; null for no text or another form. */
    public static Date parseDate(String text) {
        try {
            return isBlank(text) ? null : new DsiDateTime(text).toDate();
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Whether clients are picked from the stored list rather than added on the spot: so for an employee who holds access code 200. */
    public static boolean isClientListMode() {
        return app.data.realm.AppQueries.hasAccess(200, io.realm.Realm.getDefaultInstance());
    }

    public static boolean hasValue(String text) {
        return !isEmpty(text);
    }

    /** A text as a key: trimmed, or empty for none. */
    public static String toKey(String text) {
        return text == null ? "" : text.trim();
    }

    /** The key under which a feature's licence is looked up: its tag, trimmed and lower case. */
    public static String getFeatureKey(String tag) {
        return tag.trim().toLowerCase(java.util.Locale.US);
    }

    public static boolean isEmpty(String text) {
        return isNullOrEmpty(text);
    }

    /** A round picture of the text (initials), for a person without a photo; the size is the text's, in dp. */
    public static android.graphics.drawable.Drawable createTextPlaceholder(Context context, final String text, float size) {
        final android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(size * context.getResources().getDisplayMetrics().density);
        paint.setTextAlign(android.graphics.Paint.Align.CENTER);
        final int side = (int) (paint.getTextSize() * 2);
        return new android.graphics.drawable.Drawable() {
            @Override
            public void draw(android.graphics.Canvas canvas) {
                android.graphics.Rect bounds = getBounds();
                paint.setColor(0xFF607D8B);
                canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), Math.min(bounds.width(), bounds.height()) / 2f, paint);
                paint.setColor(0xFFFFFFFF);
                canvas.drawText(text == null ? "" : text, bounds.exactCenterX(), bounds.exactCenterY() - (paint.descent() + paint.ascent()) / 2, paint);
            }

            @Override
            public int getIntrinsicWidth() {
                return side;
            }

            @Override
            public int getIntrinsicHeight() {
                return side;
            }

            @Override
            public void setAlpha(int alpha) {
                paint.setAlpha(alpha);
            }

            @Override
            public void setColorFilter(android.graphics.ColorFilter filter) {
                paint.setColorFilter(filter);
            }

            @Override
            public int getOpacity() {
                return android.graphics.PixelFormat.TRANSLUCENT;
            }
        };
    }

    /** The first letters of the name's words, e.g. "KC". */
    public static String initials(String name) {
        StringBuilder initials = new StringBuilder();
        for (String word : String.valueOf(name).trim().split("\\s+"))
            if (!word.isEmpty())
                initials.append(word.charAt(0));
        return initials.toString();
    }
}
