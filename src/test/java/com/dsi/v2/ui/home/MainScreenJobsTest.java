package com.dsi.v2.ui.home;

import static app.testing.AppDriver.fragment;
import static app.testing.AppDriver.tap;
import static app.testing.AppDriver.type;
import static app.testing.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.data.realm.AppQueries;
import app.more.ResourceIds;
import app.prefs.AppPreferences;
import app.prefs.SortedTimedItem;
import app.testing.AppDriver;

import com.dsi.v2.bll.clients.Client;
import com.dsi.v2.bll.pets.Pet;
import com.dsi.v2.bll.products.Product;
import com.dsi.v2.bll.services.Service;
import com.dsi.v2.ui.login.Login;
import com.dsi.v2.ui.login.StartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.BackEnd;

@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {

    private static final String OWNER = "sam@solo.example";

    private BackEnd server;

    @Before
    public void startBackEnd() {
        AppQueries.clearData(d.a.u.N0());
        server = BackEnd.start();
        new AppDriver(server);
        server.addAccount(OWNER, "solo", "Solo Grooming", "Sam Solo");
        server.markSubscribed(OWNER);
    }

    @After
    public void stopBackEnd() {
        server.stop();
    }

    private static String[] names(String prefix, int count) {
        String[] names = new String[count];
        for (int i = 0; i < count; i++) {
            names[i] = prefix + " " + (char) ('A' + i % 26) + "name" + i;
        }
        return names;
    }

    /** Signs in through the login screen, starts the main screen it opens and lets its first sync end. */
    private MainActivity signIn() {
        AppPreferences.disableAutoLogin();
        Login login = (Login) AppDriver.follow(AppDriver.start(StartActivity.class, null));
        View form = fragment(login, "LoginFragment").getView();
        type(form, "email", OWNER);
        type(form, "password", "solo");
        tap(form, "sign_in");
        MainActivity main = (MainActivity) AppDriver.start(MainActivity.class, opened(login));
        waitFor("the end of the first sync", () -> fragment(main, "sync") == null);
        return main;
    }

    private static Intent opened(Activity from) {
        waitFor("the next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    private static <T> int stored(Class<T> type, MainActivity main) {
        return AppQueries.getAll(type, main.getDatabase()).size();
    }

    @Test
    public void theFirstSyncBringsEveryPageOfEveryListIntoTheLocalDatabase() {
        server.setPetsEnabled(OWNER, true);
        server.addClients(OWNER, names("Client", 4000));
        server.addServices(OWNER, names("Service", 1901));
        server.addProducts(OWNER, names("Product", 5));
        server.addPets(OWNER, names("Pet", 3));
        MainActivity main = signIn();
        assertEquals(4000, stored(Client.class, main));
        assertEquals(1901, stored(Service.class, main));
        assertEquals(5, stored(Product.class, main));
        assertEquals(3, stored(Pet.class, main));
        for (int key = 1; key <= 4; key++) {
            assertNotNull("sync marker " + key, AppQueries.getSyncDateTime(key, main.getDatabase()));
        }
        assertFalse(AppPreferences.isSyncingDisabled(main));
    }

    @Test
    public void withoutPetsTheSyncCompletesOnTheOtherThreeLists() {
        server.addClients(OWNER, "Ann Lee", "Bo Park");
        server.addPets(OWNER, "Rex");
        MainActivity main = signIn();
        assertEquals(2, stored(Client.class, main));
        assertEquals(0, stored(Pet.class, main));
    }

    @Test
    public void aFailedFirstSyncClearsWhatItStoredAndTurnsSyncingOff() {
        server.addClients(OWNER, names("Client", 10));
        server.failCommand("get_product_list");
        MainActivity main = signIn();
        assertNotNull(AppPreferences.getFailedSyncDateTime());
        assertEquals(0, stored(Client.class, main));
        assertEquals(0, AppQueries.getAll(SortedTimedItem.class, main.getDatabase()).size());
        assertTrue(AppPreferences.isSyncingDisabled(main));
        assertNull(AppQueries.getSyncDateTime(5, main.getDatabase()));
    }

    @Test
    public void theMoreScreenShowsTheAccountAndItsLicensedParts() {
        MainActivity main = signIn();
        View root = main.getWindow().getDecorView();
        assertEquals("Salon", ((TextView) root.findViewById(ResourceIds.MoreAccountTypeTextView)).getText().toString());
        assertTrue(((TextView) root.findViewById(ResourceIds.MoreServerTextView)).getText().toString()
                .endsWith(":" + server.port()));
        assertEquals("1", ((TextView) root.findViewById(ResourceIds.MoreBuildTextView)).getText().toString());
        assertFalse(((TextView) root.findViewById(ResourceIds.MoreCustomerIdtextView)).getText().toString().isEmpty());
        assertEquals(View.GONE, main.moreFeatures.optionalLayout.getVisibility());
        assertEquals(View.GONE, main.moreSettings.contentLayout.getVisibility());

        server.licenseFeatures(OWNER);
        MainActivity licensed = signIn();
        assertEquals(View.VISIBLE, licensed.moreFeatures.optionalLayout.getVisibility());
        assertEquals(View.VISIBLE, licensed.moreSettings.contentLayout.getVisibility());
    }

    @Test
    public void logOutSignsOutAndReturnsToSignIn() {
        MainActivity main = signIn();
        int sessions = server.sessionCount();
        main.getWindow().getDecorView().findViewById(ResourceIds.MoreLogOutButton).performClick();
        assertEquals(Login.class.getName(), opened(main).getComponent().getClassName());
        assertEquals(sessions - 1, server.sessionCount());
    }
}
