/*
 * Offers the next payroll period as two editable date fields prefilled from the arguments, and
 * runs the payroll for whatever dates are entered. The button sends the trimmed field text through
 * PayrollCommands.run, whose answer reaches the host's onPayrollRunCompleted. The text is not
 * parsed or checked here.
 */
package app.main.core.ui.payroll;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.core.modules.ui.Forms;
import app.main.core.ui.payroll.commands.PayrollCommands;
import app.ui.fragments.HostActivity;

import com.dsi.v2.bll.tickets.DsiDateTime;

/** Runs a payroll for a period, offered from the next payroll's dates. */
public class RunPayrollDialog extends DialogFragment {

    public static RunPayrollDialog newInstance(DsiDateTime start, DsiDateTime end, boolean showPrevious) {
        RunPayrollDialog dialog = new RunPayrollDialog();
        Bundle args = new Bundle();
        // Dates are kept as text from toDateString so they fit in the Bundle and fill the fields
        // directly.
        args.putString("start", start.toDateString());
        args.putString("end", end.toDateString());
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        EditText start = Forms.field(layout, "start", "Start (yyyy-mm-dd)", InputType.TYPE_CLASS_DATETIME, requireArguments().getString("start"));
        EditText end = Forms.field(layout, "end", "End (yyyy-mm-dd)", InputType.TYPE_CLASS_DATETIME, requireArguments().getString("end"));
        // Trimming removes spaces around each typed date before it becomes StartDate or EndDate.
        Forms.button(layout, "run", "Run payroll", v -> ((HostActivity) requireActivity()).runCommand(
                PayrollCommands.run(start.getText().toString().trim(), end.getText().toString().trim())));
        return layout;
    }
}
