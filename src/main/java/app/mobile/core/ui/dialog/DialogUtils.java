package app.mobile.core.ui.dialog;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

/** The texting screens' error message, shown on the screen the context is. */
public final class DialogUtils {

    private DialogUtils() {
    }

    public static void showError(String message, String title, Context context) {
        app.core.modules.ui.dialogs.DialogUtils.showMessage(message, title, ((FragmentActivity) context).getSupportFragmentManager());
    }
}
