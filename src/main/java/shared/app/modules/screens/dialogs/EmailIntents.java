package shared.app.modules.screens.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the phone's e-mail app on a new message to the address.
 */
public final class EmailIntents {

    private EmailIntents() {
    }

    public static void sendEmail(String address, Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address)));
    }
}
