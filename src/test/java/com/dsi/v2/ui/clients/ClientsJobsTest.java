/*
 * Robolectric tests of the clients screens, run against the fake back end that BackEndTest sets
 * up. Each test seeds data on server, signs in through AppDriver, drives views located by tag, and
 * checks both the screen and what the back end stored. AppDriver.follow yields the activity a
 * screen has just started, and waitFor is given a description and a condition to wait on.
 * returnResult delivers a finished screen's result to the screen that opened it. The main field
 * lets a test reopen the clients list from the same signed-in main screen.
 */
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
import app.ui.fragments.ContactInfoFragment;
import app.ui.fragments.EmptyStateFragment;
import app.testing.AppDriver;
import app.testing.BackEndTest;

import com.dsi.v2.ui.home.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClientsJobsTest extends BackEndTest {

    /**
     * Account that startBackEnd creates and that every test signs in with; startBackEnd runs
     * before each test, so each test starts from a fresh subscribed owner.
     */
    private static final String OWNER = "kim@clip.example";

    @Before
    public void startBackEnd() {
        startWithSubscribedOwner(OWNER, "clip", "Clip Salon", "Kim Clip");
    }

    /**
     * The search field sits in the action bar's custom view rather than under the content root, so
     * typing must start from this view.
     */
    private static View searchBar(AppCompatActivity activity) {
        return activity.getSupportActionBar().getCustomView();
    }

    @Test
    public void theClientsListFiltersAsTheUserTypesAndOpensTheTappedClient() {
        // Of the three seeded names, the lowercase query keeps the two containing "Ann" and drops
        // the third, so the filter ignores case.
        server.addClients(OWNER, "Ann Lee", "Bo Park", "Anna Kim");
        ClientsListActivity list = (ClientsListActivity) AppDriver.follow(tapped(AppDriver.signIn(OWNER, "clip"), "clients"));
        assertNotNull(root(list).findViewWithTag("client:Bo Park"));

        tap(root(list), "search");
        type(searchBar(list), "search_text", "ann");
        // idle lets pending main-thread work run so the list reflects the typed text before it is
        // checked.
        AppDriver.idle();
        assertNull(root(list).findViewWithTag("client:Bo Park"));
        assertNotNull(root(list).findViewWithTag("client:Ann Lee"));
        assertNotNull(root(list).findViewWithTag("client:Anna Kim"));

        tap(root(list), "client:Anna Kim");
        ClientActivity client = (ClientActivity) AppDriver.follow(list);
        assertEquals("Anna Kim", ((TextView) view(root(client), "name")).getText().toString());
    }

    /**
     * Set only by clientsScreen; clientsScreenAgain reads it, so clientsScreenAgain must follow
     * clientsScreen in the same test or it dereferences null.
     */
    private MainActivity main;

    /** Opens the clients screen from the main screen's "clients" button. */
    private ClientsListActivity clientsScreen() {
        main = AppDriver.signIn(OWNER, "clip");
        return (ClientsListActivity) AppDriver.follow(tapped(main, "clients"));
    }

    /** Opens the clients screen again from the same main screen. */
    private ClientsListActivity clientsScreenAgain() {
        return (ClientsListActivity) AppDriver.follow(tapped(main, "clients"));
    }

    /** Opens the client with that name from the clients list; the list's request is kept for its result. */
    private ClientActivity open(ClientsListActivity list, String name) {
        tap(root(list), "client:" + name);
        return (ClientActivity) AppDriver.follow(list);
    }

    /** Hands the screen's result to the list, as the system does when it finishes. */
    private static void returnResult(Activity from, Activity to) {
        shadowOf(to).receiveResult(new Intent(to, from.getClass()), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /**
     * Waits until a view with the tag exists under the activity's root; what labels the wait for
     * waitFor.
     */
    private static void settle(String what, Activity activity, String tag) {
        waitFor(what, () -> root(activity).findViewWithTag(tag) != null);
    }

    @Test
    public void addingAClientSavesItOnTheBackEndAndAddsItToTheList() {
        // The permission granted here is what lets add open the client form; the next test shows
        // the add button does nothing without it.
        server.grant(OWNER, 102);
        ClientsListActivity list = clientsScreen();
        tap(root(list), "add");
        ClientActivity client = (ClientActivity) AppDriver.follow(list);
        assertNotNull(fragment(client, "add"));
        type(root(client), "first_name", "Cy");
        type(root(client), "last_name", "Dunn");
        type(root(client), "email", "cy@dunn.example");
        tap(root(client), "save");
        // The form finishing marks the save as done; the back end keeps the email inside the
        // client's Address object.
        waitFor("the saved client", client::isFinishing);
        assertEquals("cy@dunn.example", ((com.google.gson.JsonObject) server.client(OWNER, "Cy Dunn").get("Address")).get("Email").getAsString());

        // Once the result arrives, the open list shows the new client, and a fresh visit to the
        // list shows it too.
        returnResult(client, list);
        assertNotNull(root(list).findViewWithTag("client:Cy Dunn"));
        assertNotNull(root(clientsScreenAgain()).findViewWithTag("client:Cy Dunn"));
    }

    @Test
    public void withoutPermissionToAddClientsTheAddButtonOpensNothing() {
        ClientsListActivity list = clientsScreen();
        tap(root(list), "add");
        // Without the permission no activity is started and a toast names the refusal.
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals("You do not have permission to do this.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aClientWithoutANameIsNotSaved() {
        server.grant(OWNER, 102);
        ClientsListActivity list = clientsScreen();
        tap(root(list), "add");
        ClientActivity client = (ClientActivity) AppDriver.follow(list);
        tap(root(client), "save");
        // Saving an empty form shows a message dialog, and the back end still holds no clients.
        waitFor("the answer", () -> fragment(client, "message") != null);
        assertEquals("Please enter the client's name", ((app.core.modules.ui.dialogs.DialogUtils.MessageDialog) fragment(client, "message")).getMessage());
        assertEquals(0, server.items(OWNER, "clients").size());
    }

    @Test
    public void editingAClientSavesTheChangeAndShowsIt() {
        server.addClients(OWNER, "Ann Lee");
        // Loyalty points set only on the server stay at 120 after the edit, so saving the form
        // does not overwrite fields it does not show.
        server.setLoyaltyPoints(OWNER, "Ann Lee", 120);
        ClientActivity client = open(clientsScreen(), "Ann Lee");
        tap(root(client), "edit");
        type(root(client), "last_name", "Park");
        type(root(client), "mobile_phone", "5550100");
        tap(root(client), "save");
        waitFor("the view again", () -> fragment(client, "edit") == null);
        assertEquals("Ann Park", text(client, "name"));
        // Digits typed into the mobile field come back formatted with a dash.
        assertEquals("555-0100", text(client, "mobile_phone"));
        assertEquals(120, server.client(OWNER, "Ann Park").get("LoyaltyPoints"));
        // The edited client is also placed in the activity's result under "client", and a reopened
        // list shows only the new name.
        assertEquals("Ann Park", ((com.dsi.v2.bll.clients.Client) shadowOf(client).getResultIntent().getParcelableExtra("client")).getName());
        ClientsListActivity again = clientsScreenAgain();
        assertNotNull(root(again).findViewWithTag("client:Ann Park"));
        assertNull(root(again).findViewWithTag("client:Ann Lee"));
    }

    @Test
    public void aPetOpenedWithUnsavedChangesSavesTheClientFirstAndTheNextSaveShowsTheClient() {
        server.addClients(OWNER, "Ann Lee");
        server.addPets(OWNER, "Rex");
        ClientActivity client = open(clientsScreen(), "Ann Lee");
        // The pet row must be loaded before it can be tapped during the edit.
        settle("the pet", client, "pet:Rex");
        tap(root(client), "edit");
        type(root(client), "last_name", "Park");
        // Tapping a pet while the edit is unsaved first saves the client, so the back end already
        // has the new last name, and then opens the pet with the pet in its intent.
        tap(root(client), "pet:Rex");
        assertEquals("Rex", ((com.dsi.v2.bll.pets.Pet) opened(client).getParcelableExtra("pet")).getName());
        assertNotNull(server.client(OWNER, "Ann Park"));
        // Consumes the pet screen's intent, so the final check sees only what the second save
        // starts, which is nothing.
        shadowOf(client).getNextStartedActivity();

        type(root(client), "last_name", "Parker");
        tap(root(client), "save");
        waitFor("the view again", () -> fragment(client, "edit") == null);
        assertEquals("Ann Parker", text(client, "name"));
        assertNull(shadowOf(client).getNextStartedActivity());
    }

    @Test
    public void backWithUnsavedChangesAsksAndDiscardingShowsTheSavedClient() {
        server.addClients(OWNER, "Ann Lee");
        ClientActivity client = open(clientsScreen(), "Ann Lee");
        tap(root(client), "edit");
        type(root(client), "first_name", "Annie");
        // Leaving a changed form asks for confirmation; confirming drops the edit, shows the saved
        // name again and leaves the back end record as it was.
        client.onBackPressed();
        AppDriver.idle();
        View dialog = fragment(client, "confirm").getView();
        tap(dialog, "confirm");
        assertNull(fragment(client, "edit"));
        assertEquals("Ann Lee", text(client, "name"));
        assertNotNull(server.client(OWNER, "Ann Lee"));
    }

    @Test
    public void backFromAnUnchangedEditReturnsToTheClientWithoutAsking() {
        server.addClients(OWNER, "Ann Lee");
        ClientActivity client = open(clientsScreen(), "Ann Lee");
        tap(root(client), "edit");
        // Leaving an unchanged form shows no confirmation and returns straight to the client view.
        client.onBackPressed();
        AppDriver.idle();
        assertNull(fragment(client, "confirm"));
        assertNull(fragment(client, "edit"));
        assertEquals("Ann Lee", text(client, "name"));
    }

    @Test
    public void theWalkInClientHasNoPhotos() {
        // A client with id 0 is built by hand and opened directly, without the list; its photos
        // button shows a message instead of opening the gallery.
        com.dsi.v2.bll.clients.Client walkIn = new com.dsi.v2.bll.clients.Client();
        walkIn.setId(0);
        walkIn.setFirstName("Walk In");
        AppDriver.signIn(OWNER, "clip");
        ClientActivity client = AppDriver.start(ClientActivity.class, new com.dsi.v2.bll.application.IntentFactory(ClientActivity.class, walkIn));
        tap(root(client), "photos");
        assertEquals("Photos are not available for the Walk In client.",
                ((app.core.modules.ui.dialogs.DialogUtils.MessageDialog) fragment(client, "message")).getMessage());
    }

    @Test
    public void theContactInfoHidesWhatIsEmptyAndHandsTapsOnToTheHost() {
        // After a save that fills email and mobile but leaves home phone and address empty, only
        // the filled rows are visible.
        server.grant(OWNER, 87);
        server.addClients(OWNER, "Ann Lee");
        ClientActivity client = open(clientsScreen(), "Ann Lee");
        tap(root(client), "edit");
        type(root(client), "email", "ann@lee.example");
        type(root(client), "mobile_phone", "5550100");
        tap(root(client), "save");
        waitFor("the view again", () -> fragment(client, "edit") == null);
        ContactInfoFragment info = (ContactInfoFragment) fragment(client, "view").getChildFragmentManager().findFragmentByTag("contact_info");
        assertEquals(View.VISIBLE, info.emailLayout.getVisibility());
        assertEquals(View.GONE, info.homePhoneLayout.getVisibility());
        assertEquals(View.GONE, info.addressLayout.getVisibility());

        // An email tap starts a mailto intent with the address; a mobile tap shows a phone_call
        // dialog titled with the client's name.
        info.emailLayout.performClick();
        Intent email = shadowOf(client).getNextStartedActivity();
        assertEquals("mailto:ann@lee.example", email.getDataString());
        info.mobilePhoneLayout.performClick();
        AppDriver.idle();
        assertEquals("Call Ann Lee", ((TextView) view(fragment(client, "phone_call").getView(), "title")).getText().toString());
    }

    @Test
    public void anEmptyStateShowsWhatItsTypeSays() {
        MainActivity main = AppDriver.signIn(OWNER, "clip");
        // Type 3 shows the "Not included" title, and the action bar title is the given text with
        // two leading spaces.
        main.showFragment(EmptyStateFragment.newInstanceWithTitle(3, "Texting"), "empty", true);
        AppDriver.idle();
        assertEquals("Not included", text(main, "empty_title"));
        assertEquals("  Texting", main.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void afterAFailedSyncTheClientsListSaysTheDataIsNotAvailable() {
        server.addClients(OWNER, "Ann Lee");
        // When the sync command fails, the list shows "Data not available" and no rows, even
        // though a client exists on the back end.
        server.failCommand("get_product_list");
        ClientsListActivity list = clientsScreen();
        assertEquals("Data not available", text(list, "empty_title"));
        assertNull(root(list).findViewWithTag("client:Ann Lee"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "sw600dp")
    public void onATabletTheMainScreenHoldsTheClientSearchList() {
        server.addClients(OWNER, "Ann Lee", "Bo Park");
        MainActivity main = AppDriver.signIn(OWNER, "clip");
        assertNull(root(main).findViewWithTag("clients"));
        tap(root(main), "search");
        type(searchBar(main), "search_text", "ann");
        AppDriver.idle();
        assertNull(root(main).findViewWithTag("client:Bo Park"));
        tap(root(main), "client:Ann Lee");
        ClientActivity client = (ClientActivity) AppDriver.follow(main);
        assertEquals("Ann Lee", text(client, "name"));
    }

    @Test
    public void theHistoryListsVisitsByDayAndItsDrawerShowsAPurchase() {
        server.addClients(OWNER, "Ann Lee");
        server.addServices(OWNER, "Cut", "Color");
        // Two visits, each for a different service, are seeded; the history lists them as rows
        // tagged by description.
        int cut = server.addTicket(OWNER, "Ann Lee", "2025-03-04T10:00:00", "Cut", 1);
        server.addTicket(OWNER, "Ann Lee", "2025-05-06T10:00:00", "Color", 1);
        ClientActivity client = open(clientsScreen(), "Ann Lee");
        tap(root(client), "history");
        settle("the visits", client, "visit:Cut");
        tap(root(client), "purchases");
        // Robolectric draws no frames, so the drawer's slide is ended at once, as a person sees it once slid in.
        client.drawerLayout.openDrawer(android.view.Gravity.END, false);
        // Tapping a purchase in the drawer shows a transaction line ending in the service name,
        // and closing the drawer removes the fragment tagged "tag".
        tap(root(client), "purchase:Cut");
        assertTrue(text(client, "transaction").endsWith("Cut"));
        client.drawerLayout.closeDrawer(android.view.Gravity.END, false);
        AppDriver.idle();
        assertNull(client.getSupportFragmentManager().findFragmentByTag("tag"));

        view(root(client), "visit:Cut").performLongClick();
        // A long press on a visit leads to a back end ticket with status 5, which the ticket rules
        // read as canceled, for that visit's service.
        waitFor("the cancel", () -> server.items(OWNER, "tickets").stream().anyMatch(t -> t.get("Status").equals(5)));
        assertEquals("Cut", server.items(OWNER, "tickets").stream().filter(t -> t.get("Status").equals(5)).findFirst().get().get("Description"));
    }

    @Test
    public void anUpcomingAppointmentCanBeCanceled() {
        server.addClients(OWNER, "Ann Lee");
        server.addServices(OWNER, "Trim");
        // Both tickets have status 0, one far in the future and one in the past; once the future
        // one is canceled no appointment row remains, so the past one was never listed.
        int trim = server.addTicket(OWNER, "Ann Lee", "2099-01-02T09:00:00", "Trim", 0);
        server.addTicket(OWNER, "Ann Lee", "2020-01-02T09:00:00", "Trim", 0);
        ClientActivity client = open(clientsScreen(), "Ann Lee");
        tap(root(client), "upcoming");
        settle("the appointment", client, "appointment");
        tap(root(client), "appointment");
        tap(fragment(client, "CancelAppointmentDialog").getView(), "cancel_appointment");
        waitFor("the canceled appointment", () -> root(client).findViewWithTag("appointment") == null);
        // The canceled ticket's status on the back end becomes 5, and the dialog is dismissed.
        assertEquals(5, server.item(OWNER, "tickets", trim).get("Status"));
        assertNull(fragment(client, "CancelAppointmentDialog"));
    }

    @Test
    public void thePrepaidsShowWhatRemains() {
        server.addClients(OWNER, "Ann Lee");
        // A prepaid with 2 uses remaining is shown as "service: 2 left".
        server.addPrepaid(OWNER, "Ann Lee", "Color", 2);
        ClientActivity client = open(clientsScreen(), "Ann Lee");
        tap(root(client), "prepaids");
        settle("the prepaids", client, "prepaid");
        assertEquals("Color: 2 left", text(client, "prepaid"));
    }

    @Test
    public void aPetAddedToAClientIsSavedAndShownOnTheClient() {
        server.grant(OWNER, 200);
        server.addClients(OWNER, "Ann Lee");
        ClientActivity client = open(clientsScreen(), "Ann Lee");
        tap(root(client), "add_pet");
        // The pet screen is started only after a wait, so the test waits for the intent before
        // following it.
        waitFor("the pet screen", () -> shadowOf(client).peekNextStartedActivity() != null);
        Activity pet = AppDriver.follow(client);
        type(root(pet), "pet_name", "Rex");
        tap(root(pet), "save");
        waitFor("the saved pet", pet::isFinishing);
        assertEquals("Rex", server.items(OWNER, "pets").get(0).get("Name"));
        // With the result returned, the client screen lists the new pet.
        returnResult(pet, client);
        assertNotNull(root(client).findViewWithTag("pet:Rex"));
    }

    @Test
    public void inPetModeAPetIsAddedForTheClientPickedFromTheClientList() {
        server.setPetsEnabled(OWNER, true);
        server.addClients(OWNER, "Ann Lee");
        ClientsListActivity list = clientsScreen();
        tap(root(list), "add");
        // In pet mode, add first opens a ClientList fragment to pick the owner, then the pet
        // screen for that client; the returned pet is listed as "pet (client)".
        tap(fragment(list, "ClientList").getView(), "client:Ann Lee");
        waitFor("the pet screen", () -> shadowOf(list).peekNextStartedActivity() != null);
        Activity pet = AppDriver.follow(list);
        type(root(pet), "pet_name", "Tom");
        tap(root(pet), "save");
        waitFor("the saved pet", pet::isFinishing);
        returnResult(pet, list);
        assertEquals("Tom (Ann Lee)", text(list, "pet:Tom"));
    }

    @Test
    public void todaysAppointmentOpensItsTicketReadOnly() throws Exception {
        server.addClients(OWNER, "Ann Lee");
        server.addServices(OWNER, "Wash");
        int ticketId = server.addTicket(OWNER, "Ann Lee", "2026-01-02T09:00:00", "Wash", 0);
        AppDriver.signIn(OWNER, "clip");
        // A summary is built by hand and passed under "todays_clients"; tapping it loads the
        // ticket into the list screen. The screen then shows the formatted date, the item line,
        // the total and status 0 as "open".
        com.dsi.v2.bll.appointments.ClientsAppointmentSummary today = new com.dsi.v2.bll.appointments.ClientsAppointmentSummary();
        today.id = ticketId;
        today.date = "2026-01-02T09:00:00";
        today.description = "Wash";
        java.util.ArrayList<android.os.Parcelable> todays = new java.util.ArrayList<>(java.util.List.of(today));
        ClientsListActivity list = AppDriver.start(ClientsListActivity.class,
                new Intent().putParcelableArrayListExtra("todays_clients", todays));
        tap(root(list), "appointment");
        waitFor("the ticket", () -> root(list).findViewWithTag("status") != null && !text(list, "status").isEmpty());
        assertEquals("Jan 2, 2026 9:00 AM", text(list, "date"));
        assertEquals("Wash  1 x 25.00", text(list, "items"));
        assertEquals("25.00", text(list, "total"));
        assertEquals("open", text(list, "status"));
    }

    @Test
    public void quickAddPutsANewClientOnTheTicketAndReturnsIt() {
        AppDriver.signIn(OWNER, "clip");
        com.dsi.v2.bll.tickets.Ticket ticket = new com.dsi.v2.bll.tickets.Ticket();
        ticket.id = 7;
        // Started with a ticket carrying id 7; the quick-add dialog creates one client on the back
        // end and finishes with the same ticket, now with a positive client id.
        ClientsListActivity list = AppDriver.start(ClientsListActivity.class, new Intent().putExtra("ticket", ticket));
        tap(root(list), "quick_add");
        View dialog = fragment(list, "quick_add").getView();
        type(dialog, "first_name", "Di");
        type(dialog, "last_name", "Fox");
        tap(dialog, "add");
        waitFor("the ticket back", list::isFinishing);
        com.dsi.v2.bll.tickets.Ticket returned = shadowOf(list).getResultIntent().getParcelableExtra("ticket");
        assertEquals(7, returned.id);
        assertEquals(server.items(OWNER, "clients").size(), 1);
        assertTrue(returned.clientId > 0);
    }

    @Test
    public void aClientsPhotosNotesAndTextOpenTheirScreens() {
        server.grant(OWNER, 36, 87);
        server.addClients(OWNER, "Ann Lee");
        ClientActivity client = open(clientsScreen(), "Ann Lee");
        tap(root(client), "notes");
        // The notes screen's title includes the client's name; the photos button starts
        // PhotoGallery.
        assertEquals("Notes for Ann Lee", text(AppDriver.follow(client), "title"));

        tap(root(client), "photos");
        waitFor("the gallery", () -> shadowOf(client).peekNextStartedActivity() != null);
        assertEquals(com.dsi.v2.ui.photos.PhotoGallery.class.getName(), shadowOf(client).getNextStartedActivity().getComponent().getClassName());

        tap(root(client), "edit");
        type(root(client), "mobile_phone", "5550199");
        tap(root(client), "save");
        waitFor("the view again", () -> fragment(client, "edit") == null);
        // After the mobile number is saved, text starts an smsto intent carrying the
        // dash-formatted number.
        tap(root(client), "text");
        assertEquals("smsto:555-0199", shadowOf(client).getNextStartedActivity().getDataString());
    }

    @Test
    public void aNoteAddedToAClientIsThereWhenTheNotesOpenAgain() {
        server.grant(OWNER, 36);
        server.addClients(OWNER, "Ann Lee");
        ClientActivity client = open(clientsScreen(), "Ann Lee");
        tap(root(client), "notes");
        Activity notes = AppDriver.follow(client);
        type(root(notes), "note_text", "Prefers a dry cut");
        tap(root(notes), "add");
        // The note shows on the notes screen once added; after the result is returned, reopening
        // the notes loads it again.
        waitFor("the note kept", () -> root(notes).findViewWithTag("note") != null);
        returnResult(notes, client);

        tap(root(client), "notes");
        Activity again = AppDriver.follow(client);
        waitFor("the notes", () -> root(again).findViewWithTag("note") != null);
        assertEquals("Prefers a dry cut", text(again, "note"));
    }

    @Test
    public void tappingAPetOpensItInThePetEditorInPlaceOfTheClient() {
        server.setPetsEnabled(OWNER, true);
        server.addClients(OWNER, "Ann Lee");
        server.addPets(OWNER, "Rex");
        MainActivity main = AppDriver.signIn(OWNER, "clip");
        // In pet mode the list shows pets; the client screen is opened as the list opens it.
        com.dsi.v2.bll.clients.Client ann = AppQueries.getAll(com.dsi.v2.bll.clients.Client.class, main.getDatabase()).get(0);
        // The client is taken from the local database after sign-in and opened directly.
        ClientActivity client = AppDriver.start(ClientActivity.class, new com.dsi.v2.bll.application.IntentFactory(ClientActivity.class, ann));
        settle("the pets", client, "pet:Rex");
        tap(root(client), "pet:Rex");
        // Tapping a pet finishes the client screen and starts the pet editor with
        // FLAG_ACTIVITY_FORWARD_RESULT, so the editor's result goes to whoever opened the client.
        waitFor("the pet editor", client::isFinishing);
        Intent editor = shadowOf(client).getNextStartedActivity();
        assertEquals("Rex", ((com.dsi.v2.bll.pets.Pet) editor.getParcelableExtra("pet")).getName());
        assertTrue((editor.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
    }

    @Test
    public void aDatePickedOnTheFormShowsOnIt() {
        server.addClients(OWNER, "Ann Lee");
        ClientActivity client = open(clientsScreen(), "Ann Lee");
        tap(root(client), "edit");
        tap(root(client), "date");
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so 1 is February; the picked leap day is shown
        // as yyyy-MM-dd.
        picker.updateDate(2024, 1, 29);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertEquals("2024-02-29", text(client, "date"));
    }

    @Test
    public void aPhotoTakenWithTheCameraIsAddedToTheClient() throws Exception {
        server.addClients(OWNER, "Ann Lee");
        ClientActivity client = open(clientsScreen(), "Ann Lee");
        // Storage permission is granted and a camera app is registered for the capture intent so
        // that take_photo can resolve it; the capture intent carries the output Uri.
        shadowOf(client.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent camera = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        android.content.pm.ResolveInfo cameraApp = new android.content.pm.ResolveInfo();
        cameraApp.activityInfo = new android.content.pm.ActivityInfo();
        cameraApp.activityInfo.packageName = "camera.example";
        cameraApp.activityInfo.name = "Camera";
        cameraApp.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        shadowOf(client.getPackageManager()).addResolveInfoForIntent(camera, cameraApp);
        tap(root(client), "take_photo");
        Intent capture = shadowOf(client).getNextStartedActivity();
        android.net.Uri picture = capture.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        // A 4x4 PNG is served for that output Uri, so the photo screen can read a real image.
        shadowOf(client.getContentResolver()).registerInputStreamSupplier(picture, () -> new java.io.ByteArrayInputStream(png.toByteArray()));
        // Delivers an OK result with request code 88 and no data straight to the view fragment;
        // the picture comes from the output Uri registered above.
        fragment(client, "view").onActivityResult(88, Activity.RESULT_OK, null);
        waitFor("the photo screen", () -> shadowOf(client).peekNextStartedActivity() != null);
        Activity photo = AppDriver.follow(client);
        waitFor("the picture", () -> ((android.widget.ImageView) view(root(photo), "photo")).getDrawable() != null);
        tap(root(photo), "use");
        waitFor("the picture sent", photo::isFinishing);
        // After use finishes the photo screen, its result is handed back; the client then shows
        // the URL the back end stored, and the gallery loads the picture from the back end.
        shadowOf(client).receiveResult(new Intent(client, photo.getClass()), shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());
        assertEquals(server.items(OWNER, "photos").get(0).get("Url"), text(client, "photo"));

        tap(root(client), "photos");
        Activity gallery = AppDriver.awaitNext(client);
        waitFor("the picture from the back end", () -> ((android.widget.ImageView) view(root(gallery), "photo")).getDrawable() != null);
    }

    /**
     * Taps the tag and returns the same activity, so a tap can sit inside a follow call.
     */
    private static Activity tapped(Activity activity, String tag) {
        tap(root(activity), tag);
        return activity;
    }
}
