package app.core.ui.screens.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Opens the e-mail app with a message to the address. */
public final class EmailActions {

    private EmailActions() {
    }

    public static void send(String email, Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
    }
}
