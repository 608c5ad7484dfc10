/*
 * Exercises the supplier list screen against the test back end: adding, renaming, deleting and
 * refreshing suppliers, picking one to hand back to the caller, and refusing a supplier with no
 * name. The setup stores two suppliers, signs in and starts SuppliersListActivity directly, then
 * waits for the first row. The helpers reach the list fragment's view and the edit dialog's window
 * so that taps and typing can be made by tag, and each check reads both the list rows and the
 * stored records.
 */
package com.dsi.v2.ui.suppliers;

import static app.testing.AppDriver.fragment;
import static app.testing.AppDriver.idle;
import static app.testing.AppDriver.tap;
import static app.testing.AppDriver.type;
import static app.testing.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.prefs.RequestCodes;
import app.testing.AppDriver;
import app.testing.BackEndTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SupplierJobsTest extends BackEndTest {

    private static final String OWNER = "sam@solo.example";

    private SuppliersListActivity screen;

    /** The suppliers get item ids 1 (Acme) and 2 (Zenith). */
    @Before
    public void openSuppliers() {
        startWithSubscribedOwner(OWNER, "solo", "Solo Grooming", "Sam Solo");
        // The edit_2 and delete_1 taps below rely on the ids noted above, not on the order of
        // these arguments.
        server.addSuppliers(OWNER, "Zenith Supply", "Acme Tools");
        AppDriver.signIn(OWNER, "solo");
        // Started with no extras; the pick at the end of the first test reads its result from this
        // activity.
        screen = AppDriver.start(SuppliersListActivity.class, null);
        waitFor("the suppliers", () -> list().findViewWithTag("supplier_1") != null);
    }

    private View list() {
        return screen.listFragment.getView();
    }

    private View editDialog() {
        return ((DialogFragment) fragment(screen, "EditSupplierDialogFragment")).getDialog().getWindow().getDecorView();
    }

    @Test
    public void suppliersAreAddedEditedDeletedAndOnePickedForTheCaller() {
        tap(list(), "add_supplier");
        type(editDialog(), "name", "Beta Beauty");
        tap(editDialog(), "save");
        // The new supplier takes id 3, after the two stored ones, and its edit dialog must be gone
        // once it is saved.
        waitFor("the added supplier", () -> list().findViewWithTag("supplier_3") != null);
        assertNull(fragment(screen, "EditSupplierDialogFragment"));

        tap(list(), "edit_2");
        type(editDialog(), "name", "Zenith Salon Supply");
        tap(editDialog(), "save");
        // The wait holds until both the stored record and the list row's text carry the new name.
        waitFor("the renamed supplier", () -> server.item(OWNER, "suppliers", "Zenith Salon Supply") != null
                && "Zenith Salon Supply".equals(((TextView) list().findViewWithTag("supplier_2")).getText().toString()));

        tap(list(), "delete_1");
        waitFor("the deletion", () -> list().findViewWithTag("supplier_1") == null);
        assertNull(server.item(OWNER, "suppliers", "Acme Tools"));

        // Added on the back end only, so the new row, supplier_4, can appear only after the
        // refresh tap.
        server.addSuppliers(OWNER, "Cosmo Care");
        tap(list(), "refresh");
        waitFor("the refreshed list", () -> list().findViewWithTag("supplier_4") != null);

        // Tapping a row, not its edit button, ends the activity with RESULT_OK and the supplier's
        // name under the SUPPLIER key.
        tap(list(), "supplier_3");
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("Beta Beauty", shadowOf(screen).getResultIntent().getStringExtra(RequestCodes.SUPPLIER.getKey()));
    }

    @Test
    public void aSupplierWithoutANameIsRefused() {
        tap(list(), "add_supplier");
        // Saving with an empty name must show the message dialog, keep the edit dialog open and
        // store nothing, so there is no supplier_3 row.
        tap(editDialog(), "save");
        waitFor("the refusal", () -> fragment(screen, "message") != null);
        // idle runs pending work first, so a late dismissal of the dialog or a late new row would
        // fail the asserts below.
        idle();
        assertNotNull(fragment(screen, "EditSupplierDialogFragment"));
        assertNull(list().findViewWithTag("supplier_3"));
    }
}
