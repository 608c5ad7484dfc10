/*
 * Shows a title, a message and a yes and a no button, all with texts from the arguments, along
 * with an int value. Yes calls requestSalesContact and no calls onSalesContactDeclined on the
 * activity's Listener, each with that same value.
 */
package app.main.core.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.core.modules.ui.Forms;

/** A question with a yes and a no; the value goes back with the answer. */
public class YesNoDialog extends DialogFragment {

    public interface Listener {
        void requestSalesContact(int feature);
        void onSalesContactDeclined(int feature);
    }

    public static YesNoDialog newInstance(String title, String message, String yes, String no, int value) {
        YesNoDialog dialog = new YesNoDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("yes", yes);
        args.putString("no", no);
        args.putInt("value", value);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        // Cast while the view is built, so the activity must implement Listener before the dialog
        // is shown.
        Listener listener = (Listener) requireActivity();
        Bundle args = requireArguments();
        Forms.text(layout, "title", args.getString("title"));
        Forms.text(layout, "message", args.getString("message"));
        // The value is read from the arguments at tap time, so the number given to newInstance,
        // say 4, comes back unchanged to whichever method runs.
        Forms.button(layout, "yes", args.getString("yes"), v -> listener.requestSalesContact(args.getInt("value")));
        Forms.button(layout, "no", args.getString("no"), v -> listener.onSalesContactDeclined(args.getInt("value")));
        return layout;
    }
}
