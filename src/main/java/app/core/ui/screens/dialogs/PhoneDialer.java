package app.core.ui.screens.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Opens the phone's dialer with the number filled in. */
public final class PhoneDialer {

    private PhoneDialer() {
    }

    public static void dial(String phone, Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
