/*
 * Shows a title and one button per string given in the arguments. A tap passes that button's index
 * to the activity's Listener and closes the dialog. The list is copied into an ArrayList so that
 * any List fits in the Bundle.
 */
package app.main.core.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.core.modules.ui.Forms;

import java.util.ArrayList;
import java.util.List;

/** A list to pick one value from: a time zone or a country. */
public class TimeZoneDialog extends DialogFragment {

    public interface Listener {
        void selectTimeZoneOrCountry(int position);
    }

    public static TimeZoneDialog newInstance(List<String> values, String title) {
        TimeZoneDialog dialog = new TimeZoneDialog();
        Bundle args = new Bundle();
        args.putStringArrayList("values", new ArrayList<>(values));
        args.putString("title", title);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        Listener listener = (Listener) requireActivity();
        Forms.text(layout, "title", requireArguments().getString("title"));
        ArrayList<String> values = requireArguments().getStringArrayList("values");
        for (int i = 0; i < values.size(); i++) {
            // A per-iteration copy of i, because the lambda can only capture an effectively final
            // value; tapping the third entry sends 2.
            int position = i;
            Forms.button(layout, "value:" + values.get(i), values.get(i), v -> {
                // Only the index goes back, so the host must look it up in the same list it passed
                // to newInstance.
                listener.selectTimeZoneOrCountry(position);
                dismiss();
            });
        }
        return layout;
    }
}
