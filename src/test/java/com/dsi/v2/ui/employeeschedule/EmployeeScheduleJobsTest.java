/*
 * Robolectric tests of the employee schedule editor, started directly with an intent that carries
 * an entry for employee 1 and business hours of one day from 08:00 to 18:30. The first test checks
 * that the hours row shows those business hours, types new hours, adds days and saves. It then
 * waits for the entry to get a server id, deletes one day and finishes with the entry as the
 * result. The second test saves hours that end before they start and checks that the entry gets no
 * id, then that Back asks for confirmation before the screen closes.
 */
package com.dsi.v2.ui.employeeschedule;

import static app.testing.AppDriver.fragment;
import static app.testing.AppDriver.tap;
import static app.testing.AppDriver.type;
import static app.testing.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.core.ResourceIds;
import app.prefs.RequestCodes;
import app.testing.AppDriver;
import app.testing.BackEndTest;

import com.dsi.v2.bll.employeeschedule.EmployeeScheduleEntry;
import com.dsi.v2.bll.settings.BusinessHours;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EmployeeScheduleJobsTest extends BackEndTest {

    private static final String OWNER = "sam@solo.example";

    @Before
    public void signIn() {
        startWithSubscribedOwner(OWNER, "solo", "Solo Grooming", "Sam Solo");
        // Sign-in happens here because open() starts the editor directly rather than navigating to
        // it.
        AppDriver.signIn(OWNER, "solo");
    }

    /** Opens the schedule editor as its caller does: an entry of employee 1 and the business hours. */
    private static EmployeeScheduleActivity open() {
        EmployeeScheduleEntry entry = new EmployeeScheduleEntry();
        entry.setEmployeeId(1);
        BusinessHours hours = new BusinessHours();
        // Given as ISO local date-times; the form shows them as "8:00 AM" and "6:30 PM".
        hours.addDay("2026-01-05T08:00:00", "2026-01-05T18:30:00");
        return AppDriver.start(EmployeeScheduleActivity.class, new Intent(RuntimeEnvironment.getApplication(), EmployeeScheduleActivity.class)
                .putExtra("employee_schedule", entry).putExtra("business_hours", hours));
    }

    private static View form(EmployeeScheduleActivity screen) {
        return fragment(screen, "edit").getView();
    }

    /**
     * Types a day into the new_date field and taps add_date to add it to the entry.
     */
    private static void addDay(View form, String day) {
        type(form, "new_date", day);
        tap(form, "add_date");
    }

    @Test
    public void anEntryIsSavedOnItsDaysADayIsDeletedAndTheEntryReturned() {
        EmployeeScheduleActivity screen = open();
        View form = form(screen);
        View hours = AppDriver.view(form, "hours");
        assertEquals("8:00 AM", ((TextView) hours.findViewById(ResourceIds.EmployeeScheduleWorkingHoursRowStartTime)).getText().toString());
        assertEquals("6:30 PM", ((TextView) hours.findViewById(ResourceIds.EmployeeScheduleWorkingHoursRowEndTime)).getText().toString());
        type(form, "start", "9:00");
        type(form, "end", "17:00");
        addDay(form, "2026-01-05");
        addDay(form, "2026-01-06");
        // "Monday" is no date; the server record afterwards holds only the two real dates, so this
        // input adds nothing.
        addDay(form, "Monday");
        tap(form, "save");
        // The entry's id stays 0 until a save succeeds, as the refusal test confirms.
        waitFor("the saved entry", () -> screen.entry.getEntryId() > 0);
        int id = screen.entry.getEntryId();
        // The stub's schedule text is "start-end [dates]", with the times in 24-hour form.
        assertEquals("09:00-17:00 [2026-01-05, 2026-01-06]", server.schedule(OWNER, id));

        tap(form, "delete_2026-01-05");
        // Deleting a day updates the server right away and removes that day's row from the form.
        waitFor("the deleted day", () -> server.schedule(OWNER, id).endsWith("[2026-01-06]"));
        assertEquals(null, form.findViewWithTag("date_2026-01-05"));

        tap(form, "done");
        assertTrue(screen.isFinishing());
        // The edited entry is returned in the result intent under the RequestCodes result key and
        // carries the server id and the new end time.
        EmployeeScheduleEntry returned = shadowOf(screen).getResultIntent().getParcelableExtra(RequestCodes.resultKey.get());
        assertEquals(id, returned.getEntryId());
        assertEquals("17:00", returned.getEndTime());
    }

    @Test
    public void hoursThatEndBeforeTheyStartAreRefusedAndBackAsksBeforeDroppingThem() {
        EmployeeScheduleActivity screen = open();
        View form = form(screen);
        type(form, "start", "17:00");
        type(form, "end", "9:00");
        addDay(form, "2026-01-05");
        tap(form, "save");
        waitFor("the refusal", () -> fragment(screen, "message") != null);
        // A refused save leaves the entry without an id, so nothing was stored.
        assertEquals(0, screen.entry.getEntryId());

        screen.onBackPressed();
        AppDriver.idle();
        tap(((DialogFragment) fragment(screen, "confirm")).getDialog().getWindow().getDecorView(), "confirm");
        assertTrue(screen.isFinishing());
    }
}
