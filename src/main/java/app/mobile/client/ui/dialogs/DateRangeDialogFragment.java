/*
 * newInstance stores the start and end days in server form, plus a flag for clearing.
 * onCreateDialog builds two DatePickers from them, stacks them with labels in a scroll view and
 * places that inside an AlertDialog. OK turns the pickers into the first day's start and the last
 * day's end and sends them through sendResult; Show all sends neither. Results go directly to the
 * target fragment's onActivityResult, so nothing arrives unless a target has been set.
 */
package app.mobile.client.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.dsi.v2.bll.tickets.DsiDateTime;

import java.util.Calendar;

/**
 * Picks a range of days, from a first to a last day. OK sends the range to the target fragment's
 * onActivityResult under its request code with result code 1: extras "start" (the first day's
 * start) and "end" (the last day's end), in DsiDateTime's server form. When clearing is allowed,
 * "Show all" sends result code 1 with neither extra. Cancelling sends nothing.
 */
public class DateRangeDialogFragment extends DialogFragment {

    /** The result code of a chosen (or cleared) range. */
    public static final int RESULT_RANGE = 1;

    /** Opens on the given days (today where one is null). */
    public static DateRangeDialogFragment newInstance(DsiDateTime start, DsiDateTime end, boolean allowClear) {
        Bundle args = new Bundle();
        // A null day is left out of the arguments, and newPicker then opens on today.
        if (start != null) {
            args.putString("start", start.toDateTimeString());
        }
        if (end != null) {
            args.putString("end", end.toDateTimeString());
        }
        args.putBoolean("with_clear", allowClear);
        DateRangeDialogFragment fragment = new DateRangeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // Each picker starts on the day parsed from its stored text; a missing key means today.
        final DatePicker startPicker = newPicker(args.getString("start"));
        final DatePicker endPicker = newPicker(args.getString("end"));

        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(label("From"));
        layout.addView(startPicker);
        layout.addView(label("To"));
        layout.addView(endPicker);
        // The scroll view keeps both pickers reachable when the screen is too short for them.
        ScrollView scroll = new ScrollView(requireContext());
        scroll.addView(layout);

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), getTheme())
                .setView(scroll)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DsiDateTime start = day(startPicker);
                        DsiDateTime end = day(endPicker);
                        // The end moves to one second before the next midnight: a picked day at
                        // 00:00:00 plus one day minus one second gives 23:59:59 of that same day.
                        // Nothing checks that the first day is not after the last.
                        end.addDays(1);
                        end.getCalendar().add(Calendar.SECOND, -1);
                        sendResult(start, end);
                    }
                })
                .setNegativeButton("Cancel", null);
        if (args.getBoolean("with_clear")) {
            builder.setNeutralButton("Show all", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    sendResult(null, null);
                }
            });
        }
        return builder.create();
    }

    private DatePicker newPicker(String serverText) {
        // The server-form text goes through the DsiDateTime(String) constructor, and only year,
        // month and day are passed to the picker.
        DsiDateTime day = serverText != null ? new DsiDateTime(serverText) : new DsiDateTime();
        DatePicker picker = new DatePicker(requireContext());
        Calendar calendar = day.getCalendar();
        picker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        return picker;
    }

    private TextView label(String text) {
        TextView label = new TextView(requireContext());
        // 16dp converted to pixels: at a density of 2.0 this is 32 px.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        label.setPadding(pad, pad, pad, 0);
        label.setText(text);
        return label;
    }

    /** The start of the picker's day. */
    private static DsiDateTime day(DatePicker picker) {
        // With the time cleared, only the date fields are then set from the picker. The picker's
        // month is zero-based like Calendar's, so it is passed through unchanged.
        DsiDateTime day = new DsiDateTime();
        day.clearTime();
        day.getCalendar().set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return day;
    }

    private void sendResult(DsiDateTime start, DsiDateTime end) {
        Fragment target = getTargetFragment();
        // Without a target fragment the result is dropped without notice.
        if (target != null) {
            Intent data = new Intent();
            if (start != null) {
                data.putExtra("start", start.toDateTimeString());
            }
            if (end != null) {
                data.putExtra("end", end.toDateTimeString());
            }
            // The result code is RESULT_RANGE (1), not Activity.RESULT_OK, so targets have to test
            // for this value.
            target.onActivityResult(getTargetRequestCode(), RESULT_RANGE, data);
        }
    }
}
