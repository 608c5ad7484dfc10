/*
 * Stores the starting percent in the arguments and shows it in the field. OK dismisses the dialog,
 * then hands the host, which must implement Listener, the value Forms.number reads from the field.
 */
package app.main.ui.screens.dialogs;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.core.modules.ui.Forms;

/**
 * Asks for a discount percent; OK hands it to the host.
 */
public class PercentDialogFragment extends DialogFragment {

    public interface Listener {
        void onPercentEntered(double percent);
    }

    public static PercentDialogFragment newInstance(Double percent) {
        PercentDialogFragment dialog = new PercentDialogFragment();
        Bundle args = new Bundle();
        // A null percent is stored as 0, so the field starts at "0.0"; String.valueOf of a double
        // always keeps a decimal part, so 10 shows as "10.0".
        args.putDouble("percent", percent == null ? 0 : percent);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Listener listener = (Listener) requireActivity();
        LinearLayout layout = Forms.column(requireContext());
        EditText field = Forms.field(layout, "percent", "Percent", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, String.valueOf(requireArguments().getDouble("percent")));
        Forms.button(layout, "ok", "OK", v -> {
            dismiss();
            listener.onPercentEntered(Forms.number(field));
        });
        return layout;
    }
}
