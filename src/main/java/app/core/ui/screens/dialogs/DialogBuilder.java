/*
 * Builds the yes/no/cancel dialog that asks how to handle a returned item. createYesNoCancelDialog
 * puts the title and message in the fragment arguments. YesNoCancelDialog shows them with three
 * buttons, and each button dismisses the dialog and then calls the matching Listener method on the
 * host activity.
 */
package app.core.ui.screens.dialogs;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.core.modules.ui.Forms;

/** Builds the yes/no/cancel question of a return: yes returns the item, no makes it a discount. */
public final class DialogBuilder {

    private DialogBuilder() {
    }

    /**
     * Implemented by the host activity; Yes, No and Cancel map one-to-one onto these three calls.
     */
    public interface Listener {
        void onAddReturnItem();

        void onAddDiscountItem();

        void onDismissed();
    }

    /**
     * Returns the dialog unshown; the caller shows it with its own FragmentManager and tag.
     */
    public static DialogFragment createYesNoCancelDialog(String title, String message) {
        YesNoCancelDialog dialog = new YesNoCancelDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Public and static so the framework can recreate it from its class name and restore the
     * arguments.
     */
    public static class YesNoCancelDialog extends DialogFragment {
        @Override
        public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, Bundle state) {
            // The cast happens when the view is built, so a host without Listener fails on
            // opening, not on a tap.
            Listener listener = (Listener) requireActivity();
            LinearLayout layout = Forms.column(requireContext());
            Forms.text(layout, "title", requireArguments().getString("title"));
            // The message gets no tag, unlike the title and the buttons.
            Forms.text(layout, requireArguments().getString("message"));
            Forms.button(layout, "yes", "Yes", v -> { dismiss(); listener.onAddReturnItem(); });
            Forms.button(layout, "no", "No", v -> { dismiss(); listener.onAddDiscountItem(); });
            // Cancel also reports through onDismissed; closing the dialog any other way does not
            // call the listener here.
            Forms.button(layout, "cancel", "Cancel", v -> { dismiss(); listener.onDismissed(); });
            return layout;
        }
    }
}
