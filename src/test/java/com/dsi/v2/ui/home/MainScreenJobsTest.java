/*
 * Robolectric tests of what the main screen does at sign-in, on its More panel and at log-out,
 * each run against the fake back end that BackEndTest starts. Each test seeds the owner's data on
 * the fake server first. It then signs in through AppDriver, which hands back the MainActivity,
 * and checks the local database, the preferences or the views. The @Before step must run before
 * any seeding, because it creates the subscribed owner that every server call names.
 */
package com.dsi.v2.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import app.data.realm.AppQueries;
import app.more.ResourceIds;
import app.prefs.AppPreferences;
import app.prefs.SortedTimedItem;
import app.testing.AppDriver;
import app.testing.BackEndTest;

import com.dsi.v2.bll.clients.Client;
import com.dsi.v2.bll.pets.Pet;
import com.dsi.v2.bll.products.Product;
import com.dsi.v2.bll.services.Service;
import com.dsi.v2.ui.login.Login;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest extends BackEndTest {

    private static final String OWNER = "sam@solo.example";

    @Before
    public void startBackEnd() {
        startWithSubscribedOwner(OWNER, "solo", "Solo Grooming", "Sam Solo");
    }

    /**
     * Builds count distinct names from the prefix, a space, a letter cycling from A to Z, "name"
     * and the index. For example, names("Client", 2) gives "Client Aname0" and "Client Bname1".
     * Index 26 wraps back to "Client Aname26", so the index is what keeps every name unique.
     */
    private static String[] names(String prefix, int count) {
        String[] names = new String[count];
        for (int i = 0; i < count; i++) {
            names[i] = prefix + " " + (char) ('A' + i % 26) + "name" + i;
        }
        return names;
    }

    /**
     * Counts every row of the type stored in the activity's local database, so the assertions
     * compare exact totals.
     */
    private static <T> int stored(Class<T> type, MainActivity main) {
        return AppQueries.getAll(type, main.getDatabase()).size();
    }

    @Test
    public void theFirstSyncBringsEveryPageOfEveryListIntoTheLocalDatabase() {
        // Pets are switched on for this owner so the fourth list is synced too; the next test
        // leaves them off.
        server.setPetsEnabled(OWNER, true);
        server.addClients(OWNER, names("Client", 4000));
        server.addServices(OWNER, names("Service", 1901));
        server.addProducts(OWNER, names("Product", 5));
        server.addPets(OWNER, names("Pet", 3));
        MainActivity main = AppDriver.signIn(OWNER, "solo");
        // Exact counts fail on lost rows as well as on duplicated ones.
        assertEquals(4000, stored(Client.class, main));
        assertEquals(1901, stored(Service.class, main));
        assertEquals(5, stored(Product.class, main));
        assertEquals(3, stored(Pet.class, main));
        // A successful sync must leave each of the markers 1 to 4 set.
        for (int key = 1; key <= 4; key++) {
            assertNotNull("sync marker " + key, AppQueries.getSyncDateTime(key, main.getDatabase()));
        }
        assertFalse(AppPreferences.isSyncingDisabled(main));
    }

    @Test
    public void withoutPetsTheSyncCompletesOnTheOtherThreeLists() {
        server.addClients(OWNER, "Ann Lee", "Bo Park");
        // The server holds a pet, but pets are not enabled for this owner, so none may reach the
        // local database while both clients do.
        server.addPets(OWNER, "Rex");
        MainActivity main = AppDriver.signIn(OWNER, "solo");
        assertEquals(2, stored(Client.class, main));
        assertEquals(0, stored(Pet.class, main));
    }

    @Test
    public void aFailedFirstSyncClearsWhatItStoredAndTurnsSyncingOff() {
        server.addClients(OWNER, names("Client", 10));
        // Failing this command makes the first sync fail after the clients can already be stored,
        // so the client count of zero below shows that they were cleared again.
        server.failCommand("get_product_list");
        MainActivity main = AppDriver.signIn(OWNER, "solo");
        assertNotNull(AppPreferences.getFailedSyncDateTime());
        assertEquals(0, stored(Client.class, main));
        assertEquals(0, AppQueries.getAll(SortedTimedItem.class, main.getDatabase()).size());
        assertTrue(AppPreferences.isSyncingDisabled(main));
        // Marker 5 must stay unset after the failure.
        assertNull(AppQueries.getSyncDateTime(5, main.getDatabase()));
    }

    @Test
    public void theMoreScreenShowsTheAccountAndItsLicensedParts() {
        MainActivity main = AppDriver.signIn(OWNER, "solo");
        View root = main.getWindow().getDecorView();
        assertEquals("Salon", ((TextView) root.findViewById(ResourceIds.MoreAccountTypeTextView)).getText().toString());
        // The server text must end with the running fake server's port, which ties the panel to
        // this back end.
        assertTrue(((TextView) root.findViewById(ResourceIds.MoreServerTextView)).getText().toString()
                .endsWith(":" + server.port()));
        assertEquals("1", ((TextView) root.findViewById(ResourceIds.MoreBuildTextView)).getText().toString());
        assertFalse(((TextView) root.findViewById(ResourceIds.MoreCustomerIdtextView)).getText().toString().isEmpty());
        // Without licensed features both optional layouts are hidden; licensing them and signing
        // in again must show both.
        assertEquals(View.GONE, main.moreFeatures.optionalLayout.getVisibility());
        assertEquals(View.GONE, main.moreSettings.contentLayout.getVisibility());

        server.licenseFeatures(OWNER);
        MainActivity licensed = AppDriver.signIn(OWNER, "solo");
        assertEquals(View.VISIBLE, licensed.moreFeatures.optionalLayout.getVisibility());
        assertEquals(View.VISIBLE, licensed.moreSettings.contentLayout.getVisibility());
    }

    @Test
    public void logOutSignsOutAndReturnsToSignIn() {
        MainActivity main = AppDriver.signIn(OWNER, "solo");
        // The session count is read after sign-in, so the check below sees exactly the one session
        // that log-out ends.
        int sessions = server.sessionCount();
        main.getWindow().getDecorView().findViewById(ResourceIds.MoreLogOutButton).performClick();
        // opened(main) gives the intent that the main screen started; log-out must start the
        // sign-in activity.
        assertEquals(Login.class.getName(), opened(main).getComponent().getClassName());
        assertEquals(sessions - 1, server.sessionCount());
    }
}
