package com.dsi.v2.ui.clients;

import static app.testing.AppDriver.fragment;
import static app.testing.AppDriver.tap;
import static app.testing.AppDriver.type;
import static app.testing.AppDriver.view;
import static app.testing.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.data.realm.AppQueries;
import app.prefs.AppPreferences;
import app.testing.AppDriver;

import com.dsi.v2.ui.home.MainActivity;
import com.dsi.v2.ui.login.Login;
import com.dsi.v2.ui.login.StartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackEnd;

@RunWith(RobolectricTestRunner.class)
public class ClientsJobsTest {

    private static final String OWNER = "kim@clip.example";

    private BackEnd server;

    @Before
    public void startBackEnd() {
        AppQueries.clearData(d.a.u.N0());
        server = BackEnd.start();
        new AppDriver(server);
        server.addAccount(OWNER, "clip", "Clip Salon", "Kim Clip");
        server.markSubscribed(OWNER);
    }

    @After
    public void stopBackEnd() {
        server.stop();
    }

    private MainActivity signIn() {
        AppPreferences.disableAutoLogin();
        Login login = (Login) AppDriver.follow(AppDriver.start(StartActivity.class, null));
        View form = fragment(login, "LoginFragment").getView();
        type(form, "email", OWNER);
        type(form, "password", "clip");
        tap(form, "sign_in");
        waitFor("the main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = (MainActivity) AppDriver.follow(login);
        waitFor("the end of the first sync", () -> fragment(main, "sync") == null);
        return main;
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static View searchBar(AppCompatActivity activity) {
        return activity.getSupportActionBar().getCustomView();
    }

    @Test
    public void theClientsListFiltersAsTheUserTypesAndOpensTheTappedClient() {
        server.addClients(OWNER, "Ann Lee", "Bo Park", "Anna Kim");
        ClientsListActivity list = (ClientsListActivity) AppDriver.follow(tapped(signIn(), "clients"));
        assertNotNull(root(list).findViewWithTag("client:Bo Park"));

        tap(root(list), "search");
        type(searchBar(list), "search_text", "ann");
        AppDriver.idle();
        assertNull(root(list).findViewWithTag("client:Bo Park"));
        assertNotNull(root(list).findViewWithTag("client:Ann Lee"));
        assertNotNull(root(list).findViewWithTag("client:Anna Kim"));

        tap(root(list), "client:Anna Kim");
        ClientActivity client = (ClientActivity) AppDriver.follow(list);
        assertEquals("Anna Kim", ((TextView) view(root(client), "name")).getText().toString());
    }

    private static Activity tapped(Activity activity, String tag) {
        tap(root(activity), tag);
        return activity;
    }
}
