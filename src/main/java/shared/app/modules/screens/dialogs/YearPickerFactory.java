/*
 * create stores the year in the fragment's arguments. Picker builds a NumberPicker bounded to
 * 1900–2100, preset to that year, and an OK button. OK turns the chosen year into 00:00 on its
 * first of January, hands it to the activity, which must implement Listener, and then closes the
 * dialog.
 */
package shared.app.modules.screens.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;

import app.core.modules.ui.Forms;

import com.dsi.v2.bll.tickets.DsiDateTime;

import java.util.Calendar;

/**
 * The year picker: shows the year given; OK hands the first day of the picked year to the host's
 * Listener. View tags: "year" (NumberPicker), "ok".
 */
public final class YearPickerFactory {

    private YearPickerFactory() {
    }

    public interface Listener {
        void onDateSelected(DsiDateTime date);
    }

    public static DialogFragment create(int year) {
        Picker picker = new Picker();
        Bundle args = new Bundle();
        args.putInt("year", year);
        picker.setArguments(args);
        return picker;
    }

    public static class Picker extends DialogFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LinearLayout layout = Forms.column(requireContext());
            NumberPicker year = new NumberPicker(requireContext());
            year.setTag("year");
            // The bounds are set before the value, so setValue is checked against the final range
            // rather than the picker's defaults.
            year.setMinValue(1900);
            year.setMaxValue(2100);
            // The year comes from the arguments, so it survives recreation of the fragment.
            year.setValue(requireArguments().getInt("year"));
            layout.addView(year);
            Forms.button(layout, "ok", "OK", v -> {
                Calendar picked = Calendar.getInstance();
                // Clearing drops the current month, day and time, so choosing year Y always gives
                // 1 January of Y at midnight.
                picked.clear();
                picked.set(year.getValue(), Calendar.JANUARY, 1);
                ((Listener) requireActivity()).onDateSelected(new DsiDateTime(picked.getTime()));
                // The dialog dismisses itself only after the listener has been called.
                dismiss();
            });
            return layout;
        }
    }
}
