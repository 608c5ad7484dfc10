/*
 * A dialog with one name field. Search fetches the whole report list through the host's
 * startRequest and scans it for the first name containing the typed text. On a hit it closes and
 * hands that report to the host as DashboardFragment.Callbacks. When nothing matches, the host
 * shows a message and the dialog stays open.
 */
package app.main.core.ui.shared.dialogs;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.core.modules.ui.Forms;
import app.main.core.ui.reports.DashboardFragment;
import app.main.core.ui.reports.ReportListFragment;
import app.ui.fragments.HostActivity;
import app.ui.fragments.HostTask;

import com.dsi.v2.bll.reports.Report;

/**
 * Finds a report by a part of its name and opens the first that matches.
 * View tags: "name", "search".
 */
public class ReportSearchDialogs extends DialogFragment {

    public static DialogFragment newInstance() {
        return new ReportSearchDialogs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        final EditText name = Forms.field(layout, "name", "Report name", InputType.TYPE_CLASS_TEXT);
        // The text is trimmed and lowercased here, and each report name is lowercased in search,
        // so case never matters; an empty field matches the first report in the list, since every
        // string contains "".
        Forms.button(layout, "search", "Search", v -> search(name.getText().toString().trim().toLowerCase()));
        return layout;
    }

    private void search(final String text) {
        ((HostActivity) requireActivity()).startRequest(new HostTask<ReportListFragment.ListResponse>("get_report_list", new Object(),
                ReportListFragment.ListResponse.class) {
            @Override
            public void onResult(HostActivity host, ReportListFragment.ListResponse response) {
                // Reports are checked in list order and the loop returns at the first hit, so with
                // "Sales" and "Sales by staff" both listed, typing "sales" opens whichever comes
                // first.
                for (Report report : response.reports) {
                    if (report.getName().toLowerCase().contains(text)) {
                        // dismissAllowingStateLoss is used because the result may arrive after the
                        // activity saved its state, where plain dismiss would throw.
                        dismissAllowingStateLoss();
                        ((DashboardFragment.Callbacks) host).onReportSelected(report);
                        return;
                    }
                }
                host.showMessage("No report is named like that.");
            }
        });
    }
}
