/*
 * Hosts one of three report screens in a single fragment container, chosen by the screen type
 * string in the launching intent: the report list, the dashboard built from a "widget_list" extra,
 * or results for a "report" extra. Report selections and report responses both end in
 * showReportResults. That method fills an empty container, stacks results over the list, or hands
 * the new report to results already on screen. Fragment references are kept in fields and looked
 * up again by tag after recreation, so the tag used when adding a fragment must match the one used
 * in lookups.
 */
package com.dsi.v2.ui.reports;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.main.ResourceIds;
import app.main.ResourceLayouts;
import app.mobile.core.data.api.ServiceResponse;
import app.ui.fragments.HostActivity;
import app.ui.fragments.PhotoCaptureFragment;
import app.main.core.ui.dialogs.PendingDialogFragment;
import app.main.core.ui.reports.DashboardFragment;
import app.main.core.ui.reports.ReportListFragment;
import app.main.core.ui.reports.ResultsFragment;
import app.main.core.ui.shared.dialogs.ReportSearchDialogs;

import com.dsi.v2.bll.reports.DashboardWidgetList;
import com.dsi.v2.bll.reports.Report;
import com.dsi.v2.bll.tickets.DsiDateTime;

import app.prefs.AppDefaults;

public class ReportActivity extends HostActivity
    implements DashboardFragment.Callbacks, ResultsFragment.Callbacks {

  /**
   * These strings are both the accepted screen type values and the fragment tags, so the fragment
   * added for a screen type can later be found with the same string.
   */
  public static String reportListScreen = "report_list";
  public static String dashboardScreen = "dashboard";
  public static String resultsTag = "results";
  public static String screenTypeExtra = "report_screen_type";

  public ReportListFragment reportListFragment;
  public DashboardFragment dashboardFragment;
  public ResultsFragment resultsFragment;
  public String screenType;

  // Set when the "olb" dialog is opened; the next resume then shows the follow-up dialog.
  public boolean showPendingDialog;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(ResourceLayouts.fragment_base);

    Bundle extras = getIntent().getExtras();
    // The intent is expected to carry extras with this key; the value is matched
    // case-insensitively below, so "Dashboard" and "dashboard" pick the same screen.
    screenType = extras.getString(screenTypeExtra);
    Fragment containerFragment =
        getSupportFragmentManager().findFragmentById(ResourceIds.fragment_container);

    // A non-null container fragment means the framework restored it after recreation, and adding
    // another would stack a duplicate; a screen type matching none of the three leaves the
    // container empty.
    if (containerFragment == null) {
      if (screenType.equalsIgnoreCase(reportListScreen)) {
        reportListFragment = new ReportListFragment();
        getSupportFragmentManager().beginTransaction()
            .replace(ResourceIds.fragment_container, reportListFragment, reportListScreen)
            .commit();
      } else if (screenType.equalsIgnoreCase(dashboardScreen)) {
        dashboardFragment = DashboardFragment
            .newInstance(getIntent().getParcelableExtra("widget_list"));
        getSupportFragmentManager().beginTransaction()
            .replace(ResourceIds.fragment_container, dashboardFragment, dashboardScreen)
            .commit();
      } else if (screenType.equalsIgnoreCase(resultsTag)) {
        // The results screen reuses the selection path; with the container still empty,
        // showReportResults adds results with a plain replace, so there is no back stack entry and
        // onNavigateBack finishes the activity.
        onReportSelected(extras.getParcelable("report"));
      }
    }

    // After recreation the fields start null, so they are bound again to the restored fragments by
    // tag; a lookup for a screen that was never shown yields null.
    if (savedInstanceState != null) {
      reportListFragment =
          (ReportListFragment) getSupportFragmentManager().findFragmentByTag(reportListScreen);
      dashboardFragment =
          (DashboardFragment) getSupportFragmentManager().findFragmentByTag(dashboardScreen);
      resultsFragment =
          (ResultsFragment) getSupportFragmentManager().findFragmentByTag(resultsTag);
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    if (showPendingDialog) {
      showDialogFragment(ReportSearchDialogs.newInstance());
      showPendingDialog = false;
    }
  }

  @Override
  public void onBackPressed() {
    Intent intent = new Intent();
    // The result is set before super so that it is already in place if the default back handling
    // finishes the activity.
    setResult(Activity.RESULT_OK, intent);
    super.onBackPressed();
  }

  @Override
  public void onReportSelected(Report report) {
    showReportResults(report);
  }

  @Override
  public void onRefreshResults() {
    // Looked up again instead of trusting the field, which may hold an instance that was never
    // attached; the options menu is rebuilt once results are refreshed.
    resultsFragment =
        (ResultsFragment) getSupportFragmentManager().findFragmentByTag(resultsTag);
    if (resultsFragment != null) {
      resultsFragment.refreshResults();
      supportInvalidateOptionsMenu();
    }
  }

  @Override
  public void onDateRangeSelected(DsiDateTime start, DsiDateTime end) {}

  @Override
  public void onNavigateBack() {
    // Results opened from the list pop back to it; with no back stack entry there is nothing to
    // pop inside this activity, so the activity closes.
    if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
      popFragment();
    } else {
      finish();
    }
  }

  @Override
  public void onReportResponse(ServiceResponse response) {
    // Only the first item of the response is used, cast to Report, and it then takes the same path
    // as a report the user selected.
    onReportSelected((Report) response.getItem(0));
  }

  @Override
  public void onWidgetListLoaded(DashboardWidgetList widgetList) {
    // Guarded because the dashboard field is null when another screen type was chosen, or the
    // fragment may no longer be attached when the callback arrives.
    if (dashboardFragment != null && dashboardFragment.isAdded()) {
      dashboardFragment.setWidgetList(widgetList);
    }
  }

  @Override
  public void onRefreshDashboard() {
    if (dashboardFragment != null && dashboardFragment.isAdded()) {
      try {
        dashboardFragment.refreshWidgets();
      } catch (Exception ignored) {}
    }
  }

  @Override
  public void onOpenPendingDialog() {
    showPendingDialog = true;

    DialogFragment pendingFragment = new PendingDialogFragment();
    pendingFragment.setStyle(DialogFragment.STYLE_NORMAL, AppDefaults.getDialogTheme().getDialogStyle());
    pendingFragment.show(getSupportFragmentManager(), "olb");
  }

  public void showReportResults(Report report) {
    // A new results fragment is built on every call, but it is only added when the container is
    // empty or holds the list; when results are already shown, the existing fragment is kept and
    // given the new report.
    resultsFragment = ResultsFragment.newInstance(report);

    // The cast assumes any fragment in the container extends PhotoCaptureFragment; for a fragment
    // type other than the list or results, no transaction runs.
    PhotoCaptureFragment currentFragment =
        (PhotoCaptureFragment) getSupportFragmentManager()
            .findFragmentById(ResourceIds.fragment_container);
    if (currentFragment == null) {
      getSupportFragmentManager().beginTransaction()
          .replace(ResourceIds.fragment_container, resultsFragment, resultsTag)
          .commit();
    } else {
      if (currentFragment instanceof ReportListFragment) {
        // Stacked over the list through HostActivity.showFragment with true, which is the case
        // onNavigateBack pops back from.
        showFragment(resultsFragment, resultsTag, true);
      } else if (currentFragment instanceof ResultsFragment) {
        // The field is pointed at the attached fragment so later calls such as onRefreshResults
        // reach the one on screen rather than the unattached instance built above.
        resultsFragment =
            (ResultsFragment) getSupportFragmentManager().findFragmentByTag(resultsTag);
        if (resultsFragment != null) {
          resultsFragment.setReport(report);
        }
      }
    }
  }
}
