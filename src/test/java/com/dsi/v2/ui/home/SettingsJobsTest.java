/*
 * Robolectric tests of the settings and setup screens. MoneyStaffJobsTest reuses the static
 * helpers open, shows and message. Each test opens a FragmentContainerActivity from a More panel
 * entry, fills forms by view tag, and checks the saved values in the fake server's settings
 * objects or in the intents and results the screen produces. The instance open keeps the latest
 * screen's controller in controller, so a test can recreate, pause or resume that screen; a test
 * that opens two screens only keeps the second. message reads and closes the one message dialog,
 * so each message has to be read before the next one can be awaited.
 */
package com.dsi.v2.ui.home;

import static app.testing.AppDriver.fragment;
import static app.testing.AppDriver.tap;
import static app.testing.AppDriver.type;
import static app.testing.AppDriver.view;
import static app.testing.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.core.modules.data.api.ApiClient;
import app.data.realm.AppQueries;
import app.main.core.ui.messaging.BusinessInformationFragment;
import app.main.core.ui.quickbooks.QuickbooksPromoFragment;
import app.main.core.ui.quickbooks.QuickbooksSettingsFragment;
import app.main.core.ui.setup.SetupChecklistFragment;
import app.more.ResourceIds;
import app.testing.AppDriver;
import app.testing.BackEndTest;

import com.dsi.v2.ui.messaging.MessagingSetupActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/** The settings and setup jobs, each from the More entry that opens it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest extends BackEndTest {

    private static final String OWNER = "sam@solo.example";

    private MainActivity main;
    /**
     * Set by every call to the instance open; only the latest screen's controller is kept.
     */
    private ActivityController<FragmentContainerActivity> controller;

    @Before
    public void startBackEnd() {
        startWithSubscribedOwner(OWNER, "solo", "Solo Grooming", "Sam Solo");
        // Licensed features make the More panel's optional layouts visible, so their entries can
        // be clicked.
        server.licenseFeatures(OWNER);
        main = AppDriver.signIn(OWNER, "solo");
    }

    /** Taps the More entry and waits for its screen to show under the tag. */
    private FragmentContainerActivity open(View root, int entry, String tag) {
        controller = open(main, root, entry, tag);
        return controller.get();
    }

    static ActivityController<FragmentContainerActivity> open(MainActivity main, View root, int entry, String tag) {
        // The wait only peeks at the started intent. getNextStartedActivity then takes it off the
        // queue, so a later open waits for a new one.
        root.findViewById(entry).performClick();
        waitFor("the next screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        // setup() runs the screen through create, start and resume before the wait for the tagged
        // fragment's view.
        ActivityController<FragmentContainerActivity> controller = Robolectric.buildActivity(FragmentContainerActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        waitFor("the screen " + tag, () -> shows(controller.get(), tag));
        return controller;
    }

    static boolean shows(FragmentContainerActivity screen, String tag) {
        Fragment fragment = fragment(screen, tag);
        // A fragment counts as shown only once its view exists; a fragment that has been added but
        // not yet laid out has none.
        return fragment != null && fragment.getView() != null;
    }

    /** The screen shown in the container. */
    private static Fragment top(FragmentContainerActivity screen) {
        // Returns whatever fragment is in the container right now, whatever its tag; tests use it
        // when a screen swaps its content in place.
        return screen.getSupportFragmentManager().findFragmentById(app.main.R.id.fragment_container);
    }

    private View features() {
        // The features panel holds the entries that licensing makes visible.
        return main.moreFeatures.getRoot();
    }

    /** Waits for the message dialog, returns its text and closes it. */
    static String message(FragmentContainerActivity screen) {
        waitFor("a message", () -> fragment(screen, "message") != null);
        DialogFragment dialog = (DialogFragment) fragment(screen, "message");
        // The text is read from the dialog's own window, because a dialog's views are not under
        // the activity's view tree.
        String text = ((TextView) dialog.getDialog().getWindow().getDecorView().findViewWithTag("message")).getText().toString();
        dialog.dismiss();
        // dismiss goes through the fragment manager, and idling lets it finish, so the next wait
        // for a message does not find this same dialog.
        AppDriver.idle();
        return text;
    }

    @Test
    public void salesTaxIsSavedAndReadBack() {
        FragmentContainerActivity screen = open(main.moreSettings.getRoot(), ResourceIds.MoreSettingsTaxSettingsLayout, "fragment_tag");
        View form = fragment(screen, "fragment_tag").getView();
        type(form, "rate", "8.25");
        tap(form, "save");
        waitFor("the screen to close", screen::isFinishing);
        assertEquals(8.25, server.settings(OWNER, "Settings").get("SalesTaxRate").getAsDouble(), 0);

        // This second open replaces controller, and the new screen must load the rate that the
        // first one saved on the server.
        FragmentContainerActivity again = open(features(), ResourceIds.TaxSettingsLayout, "fragment_tag");
        assertEquals("8.25", text(fragment(again, "fragment_tag").getView(), "rate"));
    }

    @Test
    public void businessInformationPicksTimeZoneAndCountryAndSetsUpMessaging() {
        FragmentContainerActivity screen = open(features(), ResourceIds.UpdateBusinessInfoLayout, "fragment_tag");
        View form = fragment(screen, "fragment_tag").getView();
        assertEquals("Solo Grooming", text(form, "business_name"));
        type(form, "phone", "555-0100");
        tap(form, "time_zone");
        waitFor("the time zone picker", () -> shows(screen, "dialog"));
        tap(fragment(screen, "dialog").getView(), "value:America/Chicago");
        waitFor("the picked time zone", () -> text(form, "time_zone").equals("America/Chicago"));
        tap(form, "country");
        // Both pickers use the tag "dialog", so this wait also needs the Canada value; otherwise
        // it could match the time-zone picker on its way out.
        waitFor("the country picker", () -> shows(screen, "dialog") && view(fragment(screen, "dialog").getView(), "value:Canada") != null);
        tap(fragment(screen, "dialog").getView(), "value:Canada");
        waitFor("the picked country", () -> text(form, "country").equals("Canada"));
        tap(form, "save");
        waitFor("the screen to close", screen::isFinishing);

        List<JsonObject> sent = server.cloudMessaging.accounts();
        // Saving sends exactly one account to the messaging fake, carrying the picked time zone.
        // It also stores the picked country with messaging enabled.
        assertEquals(1, sent.size());
        assertEquals("America/Chicago", sent.get(0).get("TimeZone").getAsString());
        JsonObject messaging = server.settings(OWNER, "CloudMessagingSettings");
        assertEquals("Canada", messaging.get("Country").getAsString());
        assertTrue(messaging.get("Enabled").getAsBoolean());
    }

    @Test
    public void businessHoursAreSavedFromTheChecklistWhichBackLeavesWithAResult() {
        FragmentContainerActivity screen = open(features(), ResourceIds.SetupLayout, "fragment_tag");
        tap(fragment(screen, "fragment_tag").getView(), "business_hours");
        waitFor("the business hours", () -> shows(screen, "business_hours"));
        View form = fragment(screen, "business_hours").getView();
        type(form, "open1", "09:00");
        type(form, "close1", "17:00");
        tap(form, "save");
        waitFor("the checklist again", () -> fragment(screen, "business_hours") == null);
        // open1 and close1 are stored as index 1 of the days array, as ["09:00","17:00"].
        assertEquals("[\"09:00\",\"17:00\"]", server.settings(OWNER, "BusinessHours").getAsJsonArray("days").get(1).toString());

        // The checklist survives recreation, and Back from it closes the screen with a result.
        FragmentContainerActivity recreated = controller.recreate().get();
        assertTrue(recreated.setupChecklistFragment != null);
        recreated.onBackPressed();
        assertTrue(recreated.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(recreated).getResultCode());
    }

    @Test
    public void checklistSetsUpMessagingInItsOwnScreenFirstThenInPlace() {
        FragmentContainerActivity checklist = open(main.moreList.getRoot(), ResourceIds.SetupLayout, "fragment_tag");
        tap(fragment(checklist, "fragment_tag").getView(), "messaging");
        // The first tap starts a separate activity; the cast below needs it to be a
        // FragmentContainerActivity.
        waitFor("the messaging setup", () -> shadowOf(checklist).peekNextStartedActivity() != null);
        FragmentContainerActivity setup = (FragmentContainerActivity) AppDriver.follow(checklist);
        assertTrue(setup instanceof MessagingSetupActivity);
        waitFor("its form", () -> shows(setup, "fragment_tag"));
        type(fragment(setup, "fragment_tag").getView(), "phone", "555-0100");
        tap(fragment(setup, "fragment_tag").getView(), "save");
        waitFor("the setup to close", setup::isFinishing);

        // With the business information now known, the form opens in place.
        tap(fragment(checklist, "fragment_tag").getView(), "messaging");
        waitFor("the form in place", () -> top(checklist) instanceof BusinessInformationFragment);
        View form = top(checklist).getView();
        // The phone saved in the separate setup screen comes back pre-filled in the in-place form.
        assertEquals("555-0100", text(form, "phone"));
        tap(form, "time_zone");
        waitFor("the time zone picker", () -> shows(checklist, "dialog"));
        tap(fragment(checklist, "dialog").getView(), "value:America/Denver");
        waitFor("the picked time zone", () -> text(form, "time_zone").equals("America/Denver"));
        tap(form, "save");
        // Saving puts the checklist back in the container and replaces the stored time zone with
        // the new pick.
        waitFor("the checklist again", () -> top(checklist) instanceof SetupChecklistFragment);
        assertEquals("America/Denver", server.settings(OWNER, "CloudMessagingSettings").get("TimeZone").getAsString());
    }

    @Test
    public void syncSettingsShowTheFirstSyncAndRefreshWhenBackInFront() {
        FragmentContainerActivity screen = open(features(), ResourceIds.SyncSettingsLayout, "fragment_tag");
        View form = fragment(screen, "fragment_tag").getView();
        // The expected text comes from the database's last sync time, which the sign-in sync set.
        String last = "Last sync: " + AppQueries.getLastSyncDateTime(screen.getDatabase()).toDateTimeString();
        assertEquals(last, text(form, "sync_status"));
        ((TextView) view(form, "sync_status")).setText("");
        controller.pause().resume();
        assertEquals(last, text(form, "sync_status"));
        tap(form, "done");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void loyaltyPointsAreSaved() {
        FragmentContainerActivity screen = open(main.moreSettings.getRoot(), ResourceIds.MoreSettingsLoyaltyPointsLayout, "fragment_tag");
        View form = fragment(screen, "fragment_tag").getView();
        tap(form, "enabled");
        // Loyalty points are switched on, and the 2 typed here is stored as PointsPerDollar.
        type(form, "points", "2");
        tap(form, "save");
        waitFor("the screen to close", screen::isFinishing);
        JsonObject saved = server.settings(OWNER, "LoyaltyPointSettings");
        assertTrue(saved.get("Enabled").getAsBoolean());
        assertEquals(2, saved.get("PointsPerDollar").getAsDouble(), 0);
    }

    @Test
    public void messagingSettingsTurnTextingOn() {
        FragmentContainerActivity screen = open(main.moreSettings.getRoot(), ResourceIds.MoreSettingsMessagingLayout, "fragment_tag");
        View form = fragment(screen, "fragment_tag").getView();
        tap(form, "enabled");
        tap(form, "save");
        assertEquals("Texting is on", message(screen));
        assertTrue(server.settings(OWNER, "CloudMessagingSettings").get("Enabled").getAsBoolean());
        // The status button reports the setup state in a message of its own, which is read after
        // the first one has been closed.
        tap(form, "status");
        assertEquals("Messaging is set up and can be found on the Messages tab", message(screen));
    }

    @Test
    public void cardConnectSettingsAreKeptOnlyWhenCardConnectAcceptsTheMerchant() {
        FragmentContainerActivity screen = open(main.moreList.getRoot(), ResourceIds.CreditCardLayout, "fragment_tag");
        tap(fragment(screen, "fragment_tag").getView(), "set_up");
        waitFor("the card settings", () -> shows(screen, "CCSettings"));
        View form = fragment(screen, "CCSettings").getView();
        type(form, "merchant_id", "M-1");
        tap(form, "save");
        // The fake processor does not know M-1 yet, so the save is refused: the screen stays open
        // and no MerchantId is stored.
        assertEquals("CardConnect did not accept the Merchant ID.", message(screen));
        assertTrue(!screen.isFinishing());
        assertTrue(!server.settings(OWNER, "NewCreditCardSettings").has("MerchantId"));

        server.cardConnect.addMerchant("M-1");
        // The same form is saved again after the merchant is added; this time it stores M-1,
        // finishes and returns the settings in its result intent.
        tap(form, "save");
        waitFor("the screen to close", screen::isFinishing);
        assertEquals("M-1", server.settings(OWNER, "NewCreditCardSettings").get("MerchantId").getAsString());
        assertEquals("M-1", shadowOf(screen).getResultIntent().<com.dsi.v2.bll.creditcard.NewCreditCardSettings>getParcelableExtra("new_credit_card_settings").merchantId);
    }

    @Test
    public void quickBooksImportsOnceItsConnectPageReturnsAndIsConnected() {
        FragmentContainerActivity screen = open(features(), ResourceIds.QuickbooksLayout, "fragment_tag");
        View form = fragment(screen, "fragment_tag").getView();
        tap(form, "export_tickets");
        tap(form, "save");
        assertEquals("QuickBooks settings saved", message(screen));

        tap(form, "connect");
        // Connecting starts a page for a result. The test checks that the request code is 100 and
        // that the URL holds the API base URL and the current session key.
        ShadowActivity.IntentForResult page = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(100, page.requestCode);
        assertTrue(page.intent.getDataString().startsWith(ApiClient.getBaseUrl() + "/Account/QuickBooksConnect?sessionKey=" + ApiClient.getSessionKey()));
        // Coming back before the account is authorized reports that it is not connected and leaves
        // the last-import text empty.
        shadowOf(screen).receiveResult(page.intent, Activity.RESULT_OK, null);
        assertEquals("QuickBooks is not connected.", message(screen));
        assertEquals("", text(form, "last_import"));

        server.quickBooks.authorize(OWNER);
        // The same result is delivered again after authorizing, and this time it runs the import,
        // whose time fills last_import.
        shadowOf(screen).receiveResult(page.intent, Activity.RESULT_OK, null);
        waitFor("the import", () -> text(screen, "last_import").startsWith("Last import: "));
        View imported = fragment(screen, "fragment_tag").getView();
        assertEquals("Connected", text(imported, "connected"));
        tap(imported, "export_tickets");
        tap(imported, "save");
        assertEquals("QuickBooks settings saved", message(screen));
        JsonObject saved = server.settings(OWNER, "QuickbooksSettings");
        assertTrue(saved.get("Connected").getAsBoolean());
        assertTrue(saved.has("LastImport"));
        // export_tickets is tapped once before connecting and once here, and the flag stored after
        // the second save must be false.
        assertTrue(!saved.get("ExportTickets").getAsBoolean());
    }

    @Test
    public void cardDevicesAreAddedAndTheirConnectionChecked() {
        FragmentContainerActivity cards = open(main.moreList.getRoot(), ResourceIds.CreditCardLayout, "fragment_tag");
        tap(fragment(cards, "fragment_tag").getView(), "devices");
        FragmentContainerActivity screen = (FragmentContainerActivity) AppDriver.follow(cards);
        waitFor("the devices", () -> shows(screen, "fragment_tag"));
        View list = fragment(screen, "fragment_tag").getView();
        tap(list, "add");
        waitFor("the device editor", () -> shows(screen, "EditCardConnectDeviceDialogFragment"));
        type(fragment(screen, "EditCardConnectDeviceDialogFragment").getView(), "name", "Front desk");
        tap(fragment(screen, "EditCardConnectDeviceDialogFragment").getView(), "save");
        // Saving adds a device:name row to the list and closes the editor.
        waitFor("the new device", () -> list.findViewWithTag("device:Front desk") != null);
        assertTrue(fragment(screen, "EditCardConnectDeviceDialogFragment") == null);
        tap(list, "device:Front desk");
        waitFor("its editor", () -> shows(screen, "EditCardConnectDeviceDialogFragment"));
        ViewGroup editor = (ViewGroup) fragment(screen, "EditCardConnectDeviceDialogFragment").getView();
        // Every child of the editor must be a TextView that reads either the device name or Save;
        // any other child fails the test.
        for (int i = 0; i < editor.getChildCount(); i++)
            assertTrue(List.of("Front desk", "Save").contains(((TextView) editor.getChildAt(i)).getText().toString()));

        tap(list, "status:Front desk");
        // Each status tap asks the fake processor about the terminal, and connectTerminal changes
        // the answer given for the next tap.
        assertEquals("Device is not connected", message(screen));
        server.cardConnect.connectTerminal("Front desk", true);
        tap(list, "status:Front desk");
        assertEquals("Device is connected and currently in use", message(screen));
    }

    @Test
    public void checklistOffersQuickBooksUntilConnectedAndOnlineBooking() {
        FragmentContainerActivity checklist = open(main.moreList.getRoot(), ResourceIds.SetupLayout, "fragment_tag");
        // The account is authorized before connecting, so the first return from the connect page
        // already runs the import.
        server.quickBooks.authorize(OWNER);
        tap(fragment(checklist, "fragment_tag").getView(), "quickbooks");
        waitFor("the QuickBooks offer", () -> top(checklist) instanceof QuickbooksPromoFragment);
        tap(top(checklist).getView(), "connect");
        ShadowActivity.IntentForResult page = shadowOf(checklist).getNextStartedActivityForResult();
        shadowOf(checklist).receiveResult(page.intent, Activity.RESULT_OK, null);
        waitFor("the import", () -> server.settings(OWNER, "QuickbooksSettings").has("LastImport"));
        AppDriver.idle();
        checklist.onBackPressed();
        // Once the account is connected, the same checklist entry opens the settings instead of
        // the offer.
        tap(fragment(checklist, "fragment_tag").getView(), "quickbooks");
        waitFor("the QuickBooks settings", () -> top(checklist) instanceof QuickbooksSettingsFragment);
        assertEquals("Connected", text(top(checklist).getView(), "connected"));

        checklist.onBackPressed();
        tap(fragment(checklist, "fragment_tag").getView(), "online_booking");
        waitFor("the online booking offer", () -> shows(checklist, "OLBPromo"));
        tap(fragment(checklist, "OLBPromo").getView(), "contact");
        waitFor("the question", () -> shows(checklist, "yesno"));
        tap(fragment(checklist, "yesno").getView(), "yes");
        assertEquals("A member of our team will contact you as soon as possible.", message(checklist));
        // Answering yes records exactly one sales contact on the server.
        assertEquals(List.of(4), server.salesContacts());
    }

    @Test
    public void aPromoAsksTheSalesTeamToGetInTouch() {
        FragmentContainerActivity screen = open(features(), ResourceIds.ReputationManagementLayout, "fragment_tag");
        tap(fragment(screen, "fragment_tag").getView(), "contact");
        waitFor("the question", () -> shows(screen, "yesno"));
        tap(fragment(screen, "yesno").getView(), "yes");
        assertEquals("A member of our team will contact you as soon as possible.", message(screen));
        // The contact recorded from this offer differs from the one recorded from the checklist's
        // online booking offer.
        assertEquals(List.of(1), server.salesContacts());
    }

    @Test
    public void aboutShowsTheBuild() {
        FragmentContainerActivity screen = open(main.moreList.getRoot(), ResourceIds.MoreSupportLayout, "fragment_tag");
        // The version label starts with "Version ".
        assertTrue(text(fragment(screen, "fragment_tag").getView(), "version").startsWith("Version "));
    }
}
