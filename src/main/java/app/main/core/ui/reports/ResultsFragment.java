/*
 * Shows a report's name, one line per result row, and Refresh and Back buttons that defer to the
 * host. The screen first draws the report it was given, then asks the back end to run it again. A
 * successful answer is wrapped in a ServiceResponse and passed to the host's onReportResponse, and
 * the host can redraw through setReport. A failed answer shows its message and leaves the screen
 * as it was.
 */
package app.main.core.ui.reports;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.modules.data.api.ApiResponse;
import app.core.modules.ui.Forms;
import app.mobile.core.data.api.ServiceResponse;
import app.ui.fragments.HostActivity;
import app.ui.fragments.HostTask;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.reports.Report;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Locale;

/**
 * A report's results, run by the back end when the screen opens and on Refresh; the run report
 * goes to the host (onReportResponse), which shows it here.
 * View tags: "title", "row_<n>" per result row, "refresh", "back".
 */
public class ResultsFragment extends PhotoCaptureFragment {

    public interface Callbacks {
        void onRefreshResults();

        void onNavigateBack();

        void onReportResponse(ServiceResponse response);
    }

    /**
     * Gson reads the run report from the JSON key "Report".
     */
    public static class ReportResponse extends ApiResponse {
        @Expose
        @SerializedName("Report")
        public Report report;
    }

    private Report report;
    private LinearLayout layout;

    public static ResultsFragment newInstance(Report report) {
        ResultsFragment fragment = new ResultsFragment();
        fragment.report = report;
        return fragment;
    }

    public void setReport(Report report) {
        this.report = report;
        // Before onCreateView the report is only stored, and onCreateView draws it.
        if (layout != null) {
            show();
        }
    }

    /** Runs the report again on the back end. */
    public void refreshResults() {
        ((HostActivity) requireActivity()).startRequest(new HostTask<ReportResponse>("get_report", report, ReportResponse.class) {
            @Override
            public void onResult(HostActivity host, ReportResponse response) {
                // Any answer for which is("Success") is false stops here, so the host never gets
                // that report.
                if (!response.is("Success")) {
                    host.showMessage(response.message);
                    return;
                }
                // The run report is added to a new ServiceResponse, the form onReportResponse
                // takes.
                ServiceResponse loaded = new ServiceResponse(null);
                loaded.addResult(response.report);
                ((Callbacks) host).onReportResponse(loaded);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = Forms.column(requireContext());
        show();
        // The request's body is the current report, and the earlier rows stay on screen until the
        // answer comes.
        refreshResults();
        return layout;
    }

    private void show() {
        final Callbacks callbacks = (Callbacks) requireActivity();
        layout.removeAllViews();
        Forms.text(layout, "title", report.getName());
        // Tags use the row index, so the first row is row_0 and the third is row_2.
        for (int i = 0; i < report.getRows().size(); i++) {
            Report.Row row = report.getRows().get(i);
            Forms.text(layout, "row_" + i, String.format(Locale.US, "%s: %.2f", row.label, row.amount));
        }
        Forms.button(layout, "refresh", "Refresh", v -> callbacks.onRefreshResults());
        Forms.button(layout, "back", "Back", v -> callbacks.onNavigateBack());
    }
}
