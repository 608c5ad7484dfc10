package shared.app.modules.screens.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the phone's messaging app on a new text to the number.
 */
public final class SmsIntents {

    private SmsIntents() {
    }

    public static void sendText(String phoneNumber, Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber)));
    }
}
