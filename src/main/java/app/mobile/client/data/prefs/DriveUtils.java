package app.mobile.client.data.prefs;

import android.net.Uri;

/**
 * Tells documents that live in Google Drive apart from files on the device.
 */
public final class DriveUtils {

    /** Drive's document provider; its legacy provider's authority starts the same way. */
    private static final String DRIVE_AUTHORITY = "com.google.android.apps.docs.storage";

    private DriveUtils() {
    }

    /** Whether the Uri is served by Google Drive's document provider. */
    public static boolean isGoogleDriveUri(Uri uri) {
        return uri != null && uri.getAuthority() != null && uri.getAuthority().startsWith(DRIVE_AUTHORITY);
    }
}
