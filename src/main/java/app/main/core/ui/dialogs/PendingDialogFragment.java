package app.main.core.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.core.modules.ui.Forms;

/**
 * Says that the reports' search opens next, when the user is back on the screen.
 * View tags: "title", "ok".
 */
public class PendingDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        Forms.text(layout, "title", "Pending");
        Forms.button(layout, "ok", "OK", v -> dismiss());
        return layout;
    }
}
