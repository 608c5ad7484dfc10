package com.dsi.v2.ui.home;

import static app.testing.AppDriver.fragment;
import static app.testing.AppDriver.tap;
import static app.testing.AppDriver.type;
import static app.testing.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;

import app.more.ResourceIds;
import app.testing.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackEnd;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    private static final String OWNER = "sam@solo.example";

    private BackEnd server;

    @Before
    public void startBackEnd() {
        server = BackEnd.start();
        new AppDriver(server);
        server.addAccount(OWNER, "solo", "Solo Grooming", "Sam Solo");
        server.markSubscribed(OWNER);
        server.licenseFeatures(OWNER);
    }

    @After
    public void stopBackEnd() {
        server.stop();
    }

    @Test
    public void salesTaxIsSavedFromItsMoreEntry() {
        MainActivity main = AppDriver.signIn(OWNER, "solo");
        main.findViewById(ResourceIds.MoreSettingsTaxSettingsLayout).performClick();
        waitFor("the settings to load", () -> org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null);
        FragmentContainerActivity screen = (FragmentContainerActivity) AppDriver.follow(main);
        waitFor("the sales tax screen", () -> fragment(screen, "fragment_tag") != null && fragment(screen, "fragment_tag").getView() != null);
        View view = fragment(screen, "fragment_tag").getView();
        type(view, "rate", "8.25");
        tap(view, "save");
        waitFor("the screen to close", screen::isFinishing);
        assertEquals(8.25, server.settings(OWNER, "Settings").get("SalesTaxRate").getAsDouble(), 0);
    }
}
