/*
 * Checks the reports area under Robolectric for an owner signed in through the test back end.
 * @Before seeds three tickets, two payments and one service, then stores the MainActivity it signs
 * into. The tests open a report from the more screen, search after the pending dialog, and read
 * the dashboard's widgets. The public static sell() drives a new ticket through the service search
 * and cash checkout, so the report test can change a total before it refreshes.
 */
package com.dsi.v2.ui.reports;

import static app.testing.AppDriver.fragment;
import static app.testing.AppDriver.idle;
import static app.testing.AppDriver.tap;
import static app.testing.AppDriver.type;
import static app.testing.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.more.ResourceIds;
import app.testing.AppDriver;
import app.testing.BackEndTest;

import com.dsi.v2.ui.home.MainActivity;
import com.dsi.v2.ui.tickets.EditTicketActivity;
import com.dsi.v2.ui.tickets.TicketItemSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest extends BackEndTest {

    private static final String OWNER = "sam@solo.example";

    private MainActivity main;

    @Before
    public void signIn() {
        startWithSubscribedOwner(OWNER, "solo", "Solo Grooming", "Sam Solo", "Kim Park");
        // The tickets total 40 plus 15.5, which is 55.50, for one employee and 25.00 for the
        // other, 80.50 in all.
        server.addTicket(OWNER, "Kim Park", 40);
        server.addTicket(OWNER, "Sam Solo", 25);
        server.addTicket(OWNER, "Kim Park", 15.5);
        // Payments of 25 cash and 55.5 card also total 80.50.
        server.addPayment(OWNER, "Cash", 25);
        server.addPayment(OWNER, "Card", 55.5);
        // sell() finds this service by the tag service_Wash.
        server.addServices(OWNER, "Wash");
        main = AppDriver.signIn(OWNER, "solo");
    }

    /** Sells the services on a new ticket as the signed-in employee does: New ticket, the service cell for each, Checkout, then Cash at its checkout. */
    public static void sell(MainActivity main, String... services) {
        tap(root(main), "new_ticket");
        EditTicketActivity screen = (EditTicketActivity) AppDriver.follow(main);
        for (int i = 0; i < services.length; i++) {
            String service = services[i];
            // Waiting for the tag edit_item_i makes sure each service is on the ticket before the
            // next one is added.
            String added = "edit_item_" + i;
            tap(root(screen), app.prefs.RequestCodes.ADD_SERVICE.getCode());
            // The search screen is started by hand from the Intent the ticket screen requested,
            // and its result is handed back with receiveResult.
            Intent next = shadowOf(screen).getNextStartedActivity();
            TicketItemSearchActivity search = AppDriver.start(TicketItemSearchActivity.class, next);
            tap(root(search), "service_" + service);
            waitFor("the service picked", search::isFinishing);
            shadowOf(screen).receiveResult(next, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
            waitFor("the service on the ticket", () -> root(screen).findViewWithTag(added) != null);
        }
        tap(root(screen), "checkout");
        tap(root(screen), "pay_cash");
        // The sale ends only when the ticket's status text reads "closed".
        waitFor("the ticket closed", () -> text(screen, "status").equals("closed"));
    }

    private static View results(ReportActivity screen) {
        return fragment(screen, "results").getView();
    }

    @Test
    public void aReportFromTheMoreScreenShowsItsTotalsAndRefreshes() {
        main.findViewById(ResourceIds.MoreReportsLayout).performClick();
        ReportActivity screen = (ReportActivity) AppDriver.follow(main);
        waitFor("the report list", () -> fragment(screen, "report_list").getView().findViewWithTag("report_sales_by_employee") != null);
        tap(fragment(screen, "report_list").getView(), "report_sales_by_employee");
        waitFor("the results", () -> results(screen).findViewWithTag("row_1") != null);
        // Rows are checked in order: 40 + 15.5 gives 55.50 on row_0, and the single 25 ticket
        // gives 25.00 on row_1.
        assertEquals("Kim Park: 55.50", text(results(screen), "row_0"));
        assertEquals("Sam Solo: 25.00", text(results(screen), "row_1"));

        sell(main, "Wash");
        tap(results(screen), "refresh");
        // The signed-in employee's row goes from 25.00 to 50.00, so the Wash sale adds 25.00 to
        // it; the screen only shows this after refresh.
        waitFor("the refreshed results", () -> text(results(screen), "row_1").equals("Sam Solo: 50.00"));

        tap(results(screen), "back");
        // Back removes the results fragment, shows the list again and keeps the activity open.
        assertNull(fragment(screen, "results"));
        assertTrue(fragment(screen, "report_list").isVisible());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void afterThePendingDialogTheSearchOpensTheReportFound() {
        // The controller is kept so the test can run a pause and resume cycle on the same activity
        // later.
        ActivityController<ReportActivity> controller = Robolectric.buildActivity(ReportActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)
                        .putExtra(ReportActivity.screenTypeExtra, ReportActivity.reportListScreen)).setup();
        ReportActivity screen = controller.get();
        waitFor("the report list", () -> fragment(screen, "report_list").getView().findViewWithTag("pending") != null);
        tap(fragment(screen, "report_list").getView(), "pending");
        // Tapping pending first shows the fragment tagged olb.
        assertNotNull(fragment(screen, "olb"));
        // The search dialog is looked up only after a pause, a resume and an idle; the test
        // expects it to be there by then.
        controller.pause().resume();
        idle();
        // A DialogFragment's views live in its dialog's window, so its fields are found through
        // the decor view.
        View search = ((DialogFragment) fragment(screen, "ReportSearchDialogs")).getDialog().getWindow().getDecorView();
        type(search, "name", "payments");
        tap(search, "search");
        waitFor("the found report", () -> fragment(screen, "results") != null && results(screen).findViewWithTag("row_1") != null);
        assertEquals("Payments by Type", text(results(screen), "title"));
        // Card, at 55.50, comes before the 25.00 cash payment on row_0.
        assertEquals("Card: 55.50", text(results(screen), "row_0"));
    }

    @Test
    public void theDashboardShowsEachWidgetsTotalAndRefreshes() {
        ReportActivity screen = AppDriver.start(ReportActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)
                .putExtra(ReportActivity.screenTypeExtra, "DASHBOARD"));
        View dashboard = fragment(screen, "dashboard").getView();
        tap(dashboard, "refresh");
        waitFor("the widgets", () -> dashboard.findViewWithTag("widget_payments_by_type") != null);
        // Both widgets show 80.50: tickets 40 + 25 + 15.5 and payments 25 + 55.5.
        assertEquals("Sales by Employee: 80.50", text(dashboard, "widget_sales_by_employee"));
        assertEquals("Payments by Type: 80.50", text(dashboard, "widget_payments_by_type"));
    }
}
