/*
 * Builds a ConfirmDialogFragment from the given texts and listener, and shows it through the
 * activity's support fragment manager under the tag "confirm".
 */
package app.main.core.ui.dialogs;

import androidx.fragment.app.FragmentActivity;

/** Shows a ConfirmDialogFragment on a screen, under the tag "confirm". */
public final class ConfirmDialogs {

    private ConfirmDialogs() {
    }

    public static void show(String title, String positive, String negative, FragmentActivity activity,
                            ConfirmDialogFragment.ConfirmListener listener) {
        ConfirmDialogFragment.newInstance(title, positive, negative, listener)
                .show(activity.getSupportFragmentManager(), "confirm");
    }
}
