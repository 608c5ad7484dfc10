/*
 * Lists the reports the back end offers as buttons and adds a Pending button after them. The list
 * is requested while the view is built, and the buttons are added when the answer arrives, so the
 * screen starts empty. A tap on a report or on Pending goes to the host through
 * DashboardFragment.Callbacks.
 */
package app.main.core.ui.reports;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.modules.data.api.ApiResponse;
import app.core.modules.ui.Forms;
import app.ui.fragments.HostActivity;
import app.ui.fragments.HostTask;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.reports.Report;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The reports the back end offers; a tap opens one's results. Pending opens the pending dialog.
 * View tags: "report_<id>" per report, "pending".
 */
public class ReportListFragment extends PhotoCaptureFragment {

    /**
     * Gson reads reports from the JSON key "Reports".
     */
    public static class ListResponse extends ApiResponse {
        @Expose
        @SerializedName("Reports")
        public ArrayList<Report> reports;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final LinearLayout layout = Forms.column(requireContext());
        // The host must implement DashboardFragment.Callbacks; if it does not, this cast fails
        // before any request is sent.
        final DashboardFragment.Callbacks callbacks = (DashboardFragment.Callbacks) requireActivity();
        ((HostActivity) requireActivity()).startRequest(new HostTask<ListResponse>("get_report_list", new Object(), ListResponse.class) {
            @Override
            public void onResult(HostActivity host, ListResponse response) {
                for (final Report report : response.reports) {
                    // Each button captures its own report, which onReportSelected receives as is.
                    Forms.button(layout, "report_" + report.getReportId(), report.getName(), v -> callbacks.onReportSelected(report));
                }
                Forms.button(layout, "pending", "Pending", v -> callbacks.onOpenPendingDialog());
            }
        });
        return layout;
    }
}
