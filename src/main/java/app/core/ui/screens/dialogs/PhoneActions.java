package app.core.ui.screens.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentManager;

import app.main.core.ui.dialogs.ConfirmDialogFragment;

/** What can be done with a phone number: call it (after asking) or text it. */
public final class PhoneActions {

    private PhoneActions() {
    }

    /** Asks with the prompt, under the tag "phone"; Call opens the dialer. */
    public static void showPhoneOptions(final String phone, String prompt, final Activity activity, FragmentManager fm) {
        ConfirmDialogFragment.newInstance(prompt, "Call", "Cancel", new ConfirmDialogFragment.ConfirmListener() {
            @Override
            public void onConfirm() {
                PhoneDialer.dial(phone, activity);
            }

            @Override
            public void onCancel() {
            }
        }).show(fm, "phone");
    }

    /** Opens the messaging app with a text to the number. */
    public static void sendText(String phone, Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone)));
    }
}
