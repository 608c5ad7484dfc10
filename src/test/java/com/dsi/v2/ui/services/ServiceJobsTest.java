/*
 * Drives the service screens through Robolectric against the test back end and checks what each
 * flow stores there. The setup stores a subscribed owner with two employees, two levels and one
 * service. It then opens the service list from the main screen and waits until the list is built.
 * Each test opens a ServiceActivity from that list through open and works its fragments and
 * dialogs by view tag with the AppDriver helpers. It then reads the result back from server by
 * list and name. The main activity and the OWNER key are shared by every test, and every server
 * call and the sign-in use that key to reach the owner's data.
 */
package com.dsi.v2.ui.services;

import static app.testing.AppDriver.fragment;
import static app.testing.AppDriver.idle;
import static app.testing.AppDriver.tap;
import static app.testing.AppDriver.type;
import static app.testing.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.more.ResourceIds;
import app.testing.AppDriver;
import app.testing.BackEndTest;

import com.dsi.v2.ui.home.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest extends BackEndTest {

    /**
     * Key of the owner whose data the back end holds; the sign-in and every server lookup below
     * use it, so all of them change together.
     */
    private static final String OWNER = "sam@solo.example";

    private MainActivity main;

    /** Levels get item ids 1 and 2, the service "Cut" id 3; employees are 1 (Sam) and 2 (Kim). */
    @Before
    public void signIn() {
        // The edit test's exception_2 row and its stored EmployeeID 2 depend on the second
        // employee name given here.
        startWithSubscribedOwner(OWNER, "solo", "Solo Grooming", "Sam Solo", "Kim Park");
        // Level order matters here: price_level_2 and LevelID 2 in the edit test refer to the
        // second name, Senior.
        server.addLevels(OWNER, "Junior", "Senior");
        server.addServices(OWNER, "Cut");
        main = AppDriver.signIn(OWNER, "solo");
        // The click only starts showing the list; idle and the wait below let it build before any
        // test taps a row.
        main.findViewById(ResourceIds.ServicesLayout).performClick();
        idle();
        // Waiting for the add_service tag, not just the fragment, ensures the list view holds its
        // rows before open taps into it.
        waitFor("the service list", () -> fragment(main, "service_list").getView().findViewWithTag("add_service") != null);
    }

    /**
     * Taps a row of the list by tag, service_<item id> or add_service, and returns the activity
     * that tap started.
     */
    private ServiceActivity open(String tag) {
        tap(fragment(main, "service_list").getView(), tag);
        return (ServiceActivity) AppDriver.awaitNext(main);
    }

    private static View screen(ServiceActivity activity, String tag) {
        return fragment(activity, tag).getView();
    }

    /**
     * A dialog fragment's controls live in the dialog's window, so the window's decor view is
     * searched for tags instead of getView.
     */
    private static View dialog(ServiceActivity activity, String tag) {
        return ((DialogFragment) fragment(activity, tag)).getDialog().getWindow().getDecorView();
    }

    @Test
    public void aServiceIsEditedWithColourExceptionAndLevelPriceAndSaved() {
        // Service 3 is Cut, stored at price 25 as the discard test confirms.
        ServiceActivity activity = open("service_3");
        type(screen(activity, "edit"), "price", "30");
        tap(screen(activity, "edit"), "select_color_code");
        tap(screen(activity, "select_color_code"), "color_#43A047");
        tap(screen(activity, "edit"), "exceptions");
        tap(screen(activity, "employee_exceptions"), "exception_2");
        // The exception price goes in through a dialog, and the row text checked below shows it
        // with two decimals, 35 as 35.00.
        type(dialog(activity, "EditServiceExceptionDialogFragment"), "price", "35");
        tap(dialog(activity, "EditServiceExceptionDialogFragment"), "save");
        assertEquals("Kim Park: 35.00", ((android.widget.TextView) AppDriver.view(screen(activity, "employee_exceptions"), "exception_2")).getText().toString());
        tap(screen(activity, "employee_exceptions"), "done");
        tap(screen(activity, "edit"), "price_levels");
        tap(screen(activity, "price_levels"), "price_level_2");
        type(dialog(activity, "EditPriceLevelOnServiceDialogFragment"), "price", "40");
        tap(dialog(activity, "EditPriceLevelOnServiceDialogFragment"), "save");
        tap(screen(activity, "price_levels"), "done");
        tap(screen(activity, "edit"), "save");
        // Saving finishes the activity, and the stored values are read only after that, once the
        // write has reached the back end.
        waitFor("the saved service", activity::isFinishing);

        Map<String, Object> saved = server.item(OWNER, "services", "Cut");
        assertEquals(30.0, saved.get("Price"));
        assertEquals("#43A047", saved.get("ColorCode"));
        // Exceptions are compared as JSON text, so field order and the number format 35.0 are part
        // of the expectation.
        assertEquals("[{\"EmployeeID\":2,\"Price\":35.0}]", saved.get("Exceptions").toString());
        // Containment rather than equality, so other entries in PriceLevels do not fail the check.
        assertTrue(saved.get("PriceLevels").toString().contains("{\"LevelID\":2,\"LevelName\":\"Senior\",\"Price\":40.0}"));
        assertEquals(android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(activity).getResultCode());
    }

    @Test
    public void aNewServiceNeedsANameAndIsAddedThenDeleted() {
        ServiceActivity activity = open("add_service");
        // Saving with no name must be refused with a message dialog and leave the activity open
        // for the entries typed next.
        tap(screen(activity, "edit"), "save");
        waitFor("the refusal", () -> fragment(activity, "message") != null);
        type(screen(activity, "edit"), "name", "Color");
        type(screen(activity, "edit"), "price", "60");
        tap(screen(activity, "edit"), "save");
        waitFor("the added service", activity::isFinishing);
        assertEquals(60.0, server.item(OWNER, "services", "Color").get("Price"));

        ((app.main.core.ui.services.ServiceListFragment) fragment(main, "service_list")).refresh();
        waitFor("the new row", () -> fragment(main, "service_list").getView().findViewWithTag("service_4") != null);
        ServiceActivity color = open("service_4");
        // Deleting finishes the activity, and the lookup by name returning null then proves the
        // record is gone.
        tap(screen(color, "edit"), "delete");
        waitFor("the deletion", color::isFinishing);
        assertNull(server.item(OWNER, "services", "Color"));
    }

    @Test
    public void backWithUnsavedChangesAsksAndDiscardLeavesTheServiceAsItWas() {
        ServiceActivity activity = open("service_3");
        type(screen(activity, "edit"), "name", "Trim");
        // Back with an edited name must raise the confirm dialog; idle lets that dialog show
        // before it is tapped.
        activity.onBackPressed();
        idle();
        tap(dialog(activity, "confirm"), "confirm");
        assertTrue(activity.isFinishing());
        // Finding the item still under the name Cut with price 25 shows that discarding wrote
        // neither the new name nor anything else.
        assertEquals(25.0, server.item(OWNER, "services", "Cut").get("Price"));
    }
}
