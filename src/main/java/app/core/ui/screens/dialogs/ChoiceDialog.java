/*
 * Dialog listing one button per option under a title. A tap dismisses the dialog and reports the
 * option's position in the array to the host activity through Listener. Options and title travel
 * in the fragment arguments, so the buttons are rebuilt from them whenever the view is created.
 */
package app.core.ui.screens.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.core.modules.ui.Forms;

/**
 * A title and one button per option; a tap hands the option's index to the host activity.
 * View tags: "title", "choice_0", "choice_1", ...
 */
public class ChoiceDialog extends DialogFragment {

    public interface Listener {
        void onActionSelected(int which);
    }

    /**
     * Storing both values in arguments rather than in fields lets the framework restore them when
     * it recreates the dialog.
     */
    public static ChoiceDialog newInstance(String[] options, String title) {
        ChoiceDialog dialog = new ChoiceDialog();
        Bundle args = new Bundle();
        args.putStringArray("options", options);
        args.putString("title", title);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        Forms.text(layout, "title", requireArguments().getString("title"));
        String[] options = requireArguments().getStringArray("options");
        // Button order follows the array, so with options {"Edit", "Delete"}, "Delete" gets tag
        // "choice_1" and reports 1.
        for (int i = 0; i < options.length; i++) {
            // A final copy of i is needed because the lambda cannot capture the changing loop
            // variable.
            final int which = i;
            Forms.button(layout, "choice_" + i, options[i], v -> {
                // Dismissed before the listener runs, so a host that opens another dialog does not
                // stack it over this one.
                dismiss();
                ((Listener) requireActivity()).onActionSelected(which);
            });
        }
        return layout;
    }
}
