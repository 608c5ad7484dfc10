package app.mobile.client.ui.dialogs;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.dsi.v2.bll.tickets.DsiDateTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks one day. Arguments: "date", the day to start on (DsiDateTime.toDateString()); "with_clear",
 * whether a Clear button is offered. The choice goes to the target fragment's onActivityResult
 * under its request code with RESULT_OK: extra "date" holds the day (its start, in DsiDateTime's
 * server form); Clear sends no "date". Cancelling sends nothing.
 */
public class DatePickerDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        DsiDateTime day = new DsiDateTime();
        String text = args.getString("date");
        if (text != null) {
            try {
                day = new DsiDateTime(new SimpleDateFormat(DsiDateTime.DATE_FORMAT, Locale.US).parse(text));
            } catch (ParseException e) {
                // an unreadable day opens on today
            }
        }

        DatePickerDialog dialog = new DatePickerDialog(requireContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                DsiDateTime picked = new DsiDateTime();
                picked.clearTime();
                picked.getCalendar().set(year, month, dayOfMonth);
                sendResult(picked);
            }
        }, day.getCalendar().get(Calendar.YEAR), day.getCalendar().get(Calendar.MONTH),
                day.getCalendar().get(Calendar.DAY_OF_MONTH));

        if (args.getBoolean("with_clear")) {
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Clear", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    sendResult(null);
                }
            });
        }
        return dialog;
    }

    private void sendResult(DsiDateTime day) {
        Fragment target = getTargetFragment();
        if (target != null) {
            Intent data = new Intent();
            if (day != null) {
                data.putExtra("date", day.toDateTimeString());
            }
            target.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
        }
    }
}
