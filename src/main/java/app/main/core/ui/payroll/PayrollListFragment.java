/*
 * Lists the payroll runs loaded from the back end as one button per run, and offers a button that
 * asks for the next payroll's dates. The list is requested when the view is built. The host
 * answers through setPayrolls, which replaces the held runs, or through setReport, which appends
 * one. Both redraw from the held list, but only once the row container exists.
 */
package app.main.core.ui.payroll;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.main.core.ui.payroll.commands.PayrollCommands;
import app.ui.fragments.HostActivity;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.payroll.PayrollDisplayList;
import com.dsi.v2.bll.payroll.PayrollReport;
import com.dsi.v2.ui.application.commands.BaseIdCommand;

import java.util.ArrayList;

/** The payrolls run so far, each opening its view, and the control that runs the next one. */
public class PayrollListFragment extends PhotoCaptureFragment {

    /**
     * Runs in display order and the only thing showReports draws from, so replacing or appending
     * here is how the screen changes.
     */
    private final ArrayList<PayrollReport> reports = new ArrayList<>();
    private LinearLayout rows;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        // The answer to nextDates reaches the host's showRunPayrollDialog through PayrollCommands.
        Forms.button(layout, "run", "Run payroll", v -> host().runCommand(PayrollCommands.nextDates()));
        rows = Forms.column(requireContext());
        layout.addView(rows);
        refresh();
        return layout;
    }

    public void refresh() {
        host().runCommand(PayrollCommands.list());
    }

    public void setPayrolls(PayrollDisplayList list) {
        reports.clear();
        reports.addAll(list.reports);
        showReports();
    }

    public void setReport(PayrollReport report) {
        reports.add(report);
        showReports();
    }

    private void showReports() {
        // Null until onCreateView has run; runs set before then are kept in reports but not drawn
        // here.
        if (rows == null)
            return;
        rows.removeAllViews();
        // Each button opens its run by id, sent as a string inside BaseIdCommand. A run with total
        // 1234.5 shows its period followed by 1234.50.
        for (PayrollReport report : reports)
            Forms.button(rows, "payroll:" + report.period, report.period + "  " + PayrollViewFragment.money(report.total),
                    v -> host().runCommand(PayrollCommands.create(new BaseIdCommand(String.valueOf(report.id)), report.period)));
    }

    private HostActivity host() {
        return (HostActivity) requireActivity();
    }
}
