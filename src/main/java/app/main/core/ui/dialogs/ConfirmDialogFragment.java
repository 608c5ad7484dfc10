/*
 * Shows a title and two buttons whose texts come from the arguments. Each button dismisses the
 * dialog and then calls the matching method of the listener passed to newInstance.
 */
package app.main.core.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.core.modules.ui.Forms;

/**
 * A question with a confirming and a cancelling button.
 * View tags: "title", "confirm", "cancel".
 */
public class ConfirmDialogFragment extends DialogFragment {

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Set only by newInstance and used by both buttons.
     */
    private ConfirmListener listener;

    /**
     * The three strings become the texts of the "title", "confirm" and "cancel" views.
     */
    public static ConfirmDialogFragment newInstance(String title, String positive, String negative, ConfirmListener listener) {
        ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("positive", positive);
        args.putString("negative", negative);
        dialog.setArguments(args);
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        Forms.text(layout, "title", requireArguments().getString("title"));
        Forms.button(layout, "confirm", requireArguments().getString("positive"), v -> {
            // Dismissed first, so the dialog is already closing when the listener runs, whatever
            // the listener does next.
            dismiss();
            listener.onConfirm();
        });
        Forms.button(layout, "cancel", requireArguments().getString("negative"), v -> {
            dismiss();
            listener.onCancel();
        });
        return layout;
    }
}
