/*
 * create stores the date in the fragment's arguments as epoch milliseconds. Picker reads that
 * value back to preselect the year, month and day. On a pick it builds that day at midnight and
 * hands it to the activity, which must implement Listener or the cast fails.
 */
package shared.app.modules.screens.dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.dsi.v2.bll.tickets.DsiDateTime;

import java.util.Calendar;

/**
 * The date picker: shows the date given and hands the picked day to the host's Listener.
 */
public final class DatePickerFactory {

    private DatePickerFactory() {
    }

    public interface Listener {
        void onDateSelected(DsiDateTime date);

        void onDateChanged(DsiDateTime date, int picker);

        void onTimeChanged(DsiDateTime time, int picker);
    }

    public static DialogFragment create(DsiDateTime date) {
        Picker picker = new Picker();
        Bundle args = new Bundle();
        // A null date is replaced with a default-constructed DsiDateTime before its milliseconds
        // are taken.
        args.putLong("date", (date == null ? new DsiDateTime() : date).getDate().getTime());
        picker.setArguments(args);
        return picker;
    }

    public static class Picker extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Calendar shown = new DsiDateTime(requireArguments().getLong("date")).getCalendar();
            // The month from the dialog is zero-based, the same as Calendar's, so it is passed to
            // set unchanged.
            return new DatePickerDialog(requireContext(), (view, year, month, day) -> {
                Calendar picked = Calendar.getInstance();
                // Clearing first drops the current time of day, so the result is the picked day at
                // 00:00 rather than at the moment of picking.
                picked.clear();
                picked.set(year, month, day);
                ((Listener) requireActivity()).onDateSelected(new DsiDateTime(picked.getTime()));
            }, shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH));
        }
    }
}
