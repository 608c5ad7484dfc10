/*
 * Dialog that turns two numbers into a list of repeat dates for a ticket. newInstance stores the
 * ticket in the arguments. onCreateView builds fields for the interval in weeks and the number of
 * repetitions. Save computes one date per repetition from the ticket's scheduled date and hands
 * the list to the hosting activity's Callback, first through onScheduleDatesChanged, then through
 * onRecurringDatesSaved.
 */
package pos.app.core.ui.dialogs;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.core.modules.ui.Forms;
import app.prefs.AppUtils;

import com.dsi.v2.bll.tickets.DsiDateList;
import com.dsi.v2.bll.tickets.DsiDateTime;
import com.dsi.v2.bll.tickets.Ticket;

/**
 * Repeats the ticket: every so many weeks ("weeks"), so many times ("times"); "save" hands the
 * dates on.
 */
public class RecurringOptionsDialog extends DialogFragment {

    public interface Callback {
        void onRecurringDatesSaved(DsiDateList list);

        void onScheduleDatesChanged(DsiDateList list);
    }

    public static RecurringOptionsDialog newInstance(Ticket ticket, DsiDateList dateList) {
        RecurringOptionsDialog dialog = new RecurringOptionsDialog();
        Bundle args = new Bundle();
        args.putParcelable("ticket", ticket);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Ticket ticket = requireArguments().getParcelable("ticket");
        LinearLayout layout = Forms.column(requireContext());
        EditText weeks = Forms.field(layout, "weeks", "Every how many weeks", InputType.TYPE_CLASS_NUMBER);
        EditText times = Forms.field(layout, "times", "How many times", InputType.TYPE_CLASS_NUMBER);
        Forms.button(layout, "save", "Save", v -> {
            DsiDateList list = new DsiDateList();
            // Both fields are parsed again on every pass; a count of zero or less runs no
            // iterations, so both callbacks receive an empty list.
            for (int i = 1; i <= AppUtils.parseInt(times.getText().toString()); i++) {
                DsiDateTime date = ticket.getDateScheduled();
                // Repetition i lies 7 * i * weeks days after the date getDateScheduled returns:
                // with weeks 2 and times 3 the offsets are 14, 28 and 42 days.
                date.addDays(7 * i * AppUtils.parseInt(weeks.getText().toString()));
                list.getDates().add(date.toDateString());
            }
            // The dialog is dismissed before the host is told, and the same list object is passed
            // to both callbacks.
            dismiss();
            ((Callback) requireActivity()).onScheduleDatesChanged(list);
            ((Callback) requireActivity()).onRecurringDatesSaved(list);
        });
        return layout;
    }
}
