/*
 * Passes a title, the two button labels, the activity and a DiscardListener straight to
 * ConfirmDialogs.show; it adds nothing and cannot be instantiated.
 */
package app.main.ui.screens.dialogs;

import androidx.fragment.app.FragmentActivity;

import app.main.core.ui.dialogs.ConfirmDialogs;
import app.main.ui.screens.dialogs.listeners.DiscardListener;

/** Asks a yes/no question through the one confirm dialog. */
public final class DialogHelper {

    private DialogHelper() {
    }

    public static void showConfirmDialog(String title, String positive, String negative, FragmentActivity activity, DiscardListener listener) {
        ConfirmDialogs.show(title, positive, negative, activity, listener);
    }
}
