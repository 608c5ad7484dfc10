/*
 * Robolectric tests of the employee screen opened from the More screen, against the back-end stub.
 * Setup adds an owner with two employees and two levels on the server and empties the local store
 * of levels, so any level seen later came from the screen's own load. openKim signs in, opens the
 * list, taps the second employee and waits until both levels reach the screen's database. Tests
 * that need the record grant permission LOAD_EMPLOYEE before opening it; the permission test skips
 * the grant and checks that nothing is fetched. The rest cover saving edits, required names, the
 * Back confirmation, the contact actions and testing a merchant ID with the card processor stub.
 */
package com.dsi.v2.ui.employees;

import static app.testing.AppDriver.fragment;
import static app.testing.AppDriver.idle;
import static app.testing.AppDriver.tap;
import static app.testing.AppDriver.type;
import static app.testing.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.core.R;
import app.data.realm.AppQueries;
import app.more.ResourceIds;
import app.testing.AppDriver;
import app.testing.BackEndTest;

import com.dsi.v2.bll.services.EmployeeLevel;
import com.dsi.v2.ui.home.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EmployeeJobsTest extends BackEndTest {

    private static final String OWNER = "sam@solo.example";
    private static final String KIM = "kim@solo.example";
    /**
     * Permission id the tests grant the owner before openKim; without it the screen shows a
     * permission toast and loads nothing.
     */
    private static final int LOAD_EMPLOYEE = 13;

    @Before
    public void startBackEnd() {
        startWithSubscribedOwner(OWNER, "solo", "Solo Grooming", "Sam Solo", "Kim Park");
        server.addLevels(OWNER, "Junior", "Senior");
        // Saving an empty list starts the local level count at 0, which the permission test
        // expects to remain 0 and openKim waits to reach 2.
        AppQueries.saveEmployeeLevels(new java.util.ArrayList<>(), io.realm.Realm.getDefaultInstance());
    }

    /** Signs in, opens Employees on the More screen and taps Kim, waiting for her record to load. */
    private EmployeeActivity openKim() {
        MainActivity main = AppDriver.signIn(OWNER, "solo");
        main.findViewById(ResourceIds.EmployeesLayout).performClick();
        // Runs the queued main-thread work so the employee list fragment exists before it is
        // tapped.
        idle();
        tap(fragment(main, "employee_list").getView(), "employee_2");
        EmployeeActivity screen = (EmployeeActivity) AppDriver.follow(main);
        // Two is the number of levels added in setup; until they arrive the level choices on the
        // form would be empty.
        waitFor("the levels", () -> AppQueries.getAll(EmployeeLevel.class, screen.getDatabase()).size() == 2);
        idle();
        return screen;
    }

    /**
     * Taps edit on the view fragment and returns the view of the edit fragment that replaces it.
     */
    private static View edit(EmployeeActivity screen) {
        tap(fragment(screen, "view").getView(), "edit");
        return fragment(screen, "edit").getView();
    }

    /**
     * Looks up a dialog fragment by its tag and reads the text of the view tagged viewTag inside
     * the dialog's window.
     */
    private static String dialogText(EmployeeActivity screen, String tag, String viewTag) {
        return ((TextView) ((DialogFragment) fragment(screen, tag)).getDialog().getWindow().getDecorView().findViewWithTag(viewTag)).getText().toString();
    }

    @Test
    public void anEmployeeOpenedFromTheMoreScreenIsEditedAndSaved() {
        server.grant(OWNER, LOAD_EMPLOYEE);
        EmployeeActivity screen = openKim();
        View form = edit(screen);
        type(form, "first_name", "Kimberly");
        // The second level button; saving it gives LevelID 2 on the server and the name "Senior",
        // the second level added in setup.
        tap(form, "level_2");
        ((TextView) form.findViewById(R.id.ContactInformationMobileEditText)).setText("5551234567");
        tap(form, "save");
        // Saving swaps the edit fragment back to the view fragment, so the wait first checks that
        // the view exists before reading the name from it.
        waitFor("the saved employee shown", () -> fragment(screen, "view") != null && fragment(screen, "view").getView() != null
                && "Kimberly Park".equals(((TextView) fragment(screen, "view").getView().findViewWithTag("name")).getText().toString()));

        JsonObject saved = server.employee(KIM);
        assertEquals("Kimberly Park", saved.get("Name").getAsString());
        assertEquals(2, saved.get("LevelID").getAsInt());
        // Non-digits are removed so the check holds however the app formats the number it sends.
        assertEquals("5551234567", saved.get("MobilePhone").getAsString().replaceAll("\\D", ""));
        View view = fragment(screen, "view").getView();
        assertEquals("Kimberly Park", ((TextView) view.findViewWithTag("name")).getText().toString());
        assertEquals("Senior", ((TextView) view.findViewWithTag("level")).getText().toString());
        // A successful save sets RESULT_OK, which the calling screen receives when this one
        // closes.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("Kimberly Park", AppQueries.getEmployees(screen.getDatabase()).get(0).getName());
    }

    @Test
    public void withoutTheLoadPermissionNoRecordIsFetched() {
        MainActivity main = AppDriver.signIn(OWNER, "solo");
        main.findViewById(ResourceIds.EmployeesLayout).performClick();
        idle();
        tap(fragment(main, "employee_list").getView(), "employee_2");
        EmployeeActivity screen = (EmployeeActivity) AppDriver.follow(main);
        idle();
        assertEquals("You do not have permission to do this.", ShadowToast.getTextOfLatestToast());
        // No category fragment and a level count still at 0 show that the record was never
        // requested.
        assertNull(fragment(screen, "employee_category"));
        assertEquals(0, AppQueries.getAll(EmployeeLevel.class, screen.getDatabase()).size());
    }

    @Test
    public void savingNeedsBothNamesAndBackAsksBeforeDroppingEdits() {
        server.grant(OWNER, LOAD_EMPLOYEE);
        EmployeeActivity screen = openKim();
        View form = edit(screen);
        // Clearing the last name alone is enough to trigger the required-names message, and the
        // server name stays as it was.
        type(form, "last_name", "");
        tap(form, "save");
        assertEquals("A first and last name are required to save this employee.", dialogText(screen, "message", "message"));
        assertEquals("Kim Park", server.employee(KIM).get("Name").getAsString());

        // Back with unsaved edits opens a confirm dialog; confirming drops the edits and brings
        // back the view with the stored name.
        screen.onBackPressed();
        idle();
        tap(((DialogFragment) fragment(screen, "confirm")).getDialog().getWindow().getDecorView(), "confirm");
        assertTrue(fragment(screen, "view").isVisible());
        assertEquals("Kim Park", ((TextView) fragment(screen, "view").getView().findViewWithTag("name")).getText().toString());

        // Cancel leaves the edit form without a prompt, so the next Back has no edits to confirm
        // and closes the screen at once.
        tap(edit(screen), "cancel");
        assertTrue(fragment(screen, "view").isVisible());
        screen.onBackPressed();
        assertTrue("the first Back leaves the screen", screen.isFinishing());
    }

    @Test
    public void theMobileNumberOffersATextOrACallAndTheAddressAnEmail() {
        server.grant(OWNER, LOAD_EMPLOYEE);
        EmployeeActivity screen = openKim();
        View form = edit(screen);
        ((TextView) form.findViewById(R.id.ContactInformationMobileEditText)).setText("5551234567");
        tap(form, "save");
        waitFor("the view", () -> fragment(screen, "view").isVisible());
        idle();
        View view = fragment(screen, "view").getView();

        view.findViewById(R.id.ViewContactInformationMobilePhoneLayout).performClick();
        idle();
        // choice_0 sends a text: it starts ACTION_SENDTO with the saved digits in the URI's
        // scheme-specific part.
        assertEquals("Send Kim a text message", dialogText(screen, "dialog", "choice_0"));
        tap(((DialogFragment) fragment(screen, "dialog")).getDialog().getWindow().getDecorView(), "choice_0");
        Intent text = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, text.getAction());
        assertEquals("5551234567", text.getData().getSchemeSpecificPart().replaceAll("\\D", ""));

        view.findViewById(R.id.ViewContactInformationMobilePhoneLayout).performClick();
        idle();
        // choice_1 does not dial at once; it opens a confirm dialog titled with the full name, and
        // confirming starts ACTION_DIAL.
        tap(((DialogFragment) fragment(screen, "dialog")).getDialog().getWindow().getDecorView(), "choice_1");
        assertEquals("Call Kim Park", dialogText(screen, "phone", "title"));
        tap(((DialogFragment) fragment(screen, "phone")).getDialog().getWindow().getDecorView(), "confirm");
        assertEquals(Intent.ACTION_DIAL, shadowOf(screen).getNextStartedActivity().getAction());

        view.findViewById(R.id.ViewContactInformationEmailLayout).performClick();
        // The email row starts an activity with a mailto URI holding the employee's address.
        assertEquals("mailto:" + KIM, shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void theMerchantIdIsRequiredAndTestedWithCardConnect() {
        server.grant(OWNER, LOAD_EMPLOYEE);
        // The processor stub accepts only this merchant ID; any other ID it receives gets a
        // refusal.
        server.cardConnect.addMerchant("496160873888");
        EmployeeActivity screen = openKim();
        View form = edit(screen);
        // With the field empty, the app shows a required-ID dialog and sends nothing, which is why
        // the tested list at the end has two entries.
        tap(form, "test_merchant_id");
        assertEquals("Merchant ID Required", dialogText(screen, "message", "title"));
        ((DialogFragment) fragment(screen, "message")).dismiss();
        idle();

        type(form, "merchant_id", "123");
        tap(form, "test_merchant_id");
        waitFor("the processor's answer", () -> fragment(screen, "message") != null);
        assertEquals("CardConnect did not accept the Merchant ID.", dialogText(screen, "message", "message"));
        ((DialogFragment) fragment(screen, "message")).dismiss();
        idle();

        type(form, "merchant_id", "496160873888");
        tap(form, "test_merchant_id");
        waitFor("the processor's answer", () -> fragment(screen, "message") != null);
        assertEquals("CardConnect accepted the Merchant ID.", dialogText(screen, "message", "message"));
        // The stub records every ID it was sent, in order: the refused one, then the accepted one.
        assertEquals(java.util.List.of("123", "496160873888"), server.cardConnect.tested());
    }
}
