/*
 * Shows each dashboard widget as one line with its name and the sum of its row amounts, followed
 * by a Refresh button that defers to the host. The widget list is held in a field set by
 * newInstance or setWidgetList, and show draws it once the layout exists. refreshWidgets fetches a
 * new list and passes the answer to the host's onWidgetListLoaded.
 */
package app.main.core.ui.reports;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.core.modules.data.api.ApiResponse;
import app.core.modules.ui.Forms;
import app.ui.fragments.HostActivity;
import app.ui.fragments.HostTask;

import com.dsi.v2.bll.reports.DashboardWidgetList;
import com.dsi.v2.bll.reports.Report;
import com.dsi.v2.bll.tickets.DsiDateTime;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Locale;

/**
 * The dashboard: each widget is a report with its total. Refresh loads the widgets again through
 * the host.
 * View tags: "widget_<report id>" per widget, "refresh".
 */
public class DashboardFragment extends Fragment {

    public interface Callbacks {
        void onReportSelected(Report report);

        void onDateRangeSelected(DsiDateTime start, DsiDateTime end);

        void onWidgetListLoaded(DashboardWidgetList widgetList);

        void onRefreshDashboard();

        void onOpenPendingDialog();
    }

    public static class DashboardResponse extends ApiResponse {
        @Expose
        @SerializedName("Dashboard")
        public DashboardWidgetList dashboard;
    }

    private DashboardWidgetList widgetList;
    private LinearLayout layout;

    public static DashboardFragment newInstance(DashboardWidgetList widgetList) {
        DashboardFragment fragment = new DashboardFragment();
        // A null list becomes an empty one, so show can loop over it without a check.
        fragment.widgetList = widgetList == null ? new DashboardWidgetList() : widgetList;
        return fragment;
    }

    public void setWidgetList(DashboardWidgetList widgetList) {
        this.widgetList = widgetList;
        show();
    }

    /** Loads the widgets from the back end; the host hears of them (onWidgetListLoaded). */
    public void refreshWidgets() {
        ((HostActivity) requireActivity()).startRequest(new HostTask<DashboardResponse>("get_dashboard", new Object(), DashboardResponse.class) {
            @Override
            public void onResult(HostActivity host, DashboardResponse response) {
                ((Callbacks) host).onWidgetListLoaded(response.dashboard);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = Forms.column(requireContext());
        show();
        return layout;
    }

    private void show() {
        // setWidgetList can call this before onCreateView; the stored list is then drawn when the
        // view is built.
        if (layout == null) {
            return;
        }
        layout.removeAllViews();
        for (Report widget : widgetList.getWidgets()) {
            // The total restarts at 0 for each widget, so a widget with no rows shows 0.00. For
            // example, rows of 10 and 2.5 under the name Sales show "Sales: 12.50".
            double total = 0;
            for (Report.Row row : widget.getRows()) {
                total += row.amount;
            }
            Forms.text(layout, "widget_" + widget.getReportId(), String.format(Locale.US, "%s: %.2f", widget.getName(), total));
        }
        // Refresh is rebuilt with the rest each time show runs, so it stays last.
        Forms.button(layout, "refresh", "Refresh", v -> ((Callbacks) requireActivity()).onRefreshDashboard());
    }
}
