package app.main.core.ui.payroll;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.core.modules.ui.Forms;

import com.dsi.v2.bll.tickets.DsiDateTime;

/** Runs a payroll for a period. */
public class RunPayrollDialog extends DialogFragment {

    public static RunPayrollDialog newInstance(DsiDateTime start, DsiDateTime end, boolean showPrevious) {
        RunPayrollDialog dialog = new RunPayrollDialog();
        Bundle args = new Bundle();
        args.putString("start", start.toDateString());
        args.putString("end", end.toDateString());
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        Forms.text(layout, "period", requireArguments().getString("start") + " - " + requireArguments().getString("end"));
        return layout;
    }
}
