/*
 * Robolectric tests that drive the ticket screen, EditTicketActivity, against the back end that
 * BackEndTest serves, and check both what the screens show and what the back end stores. Before
 * each test, startBackEnd gives the owner one client, Ann Lee, and one service, Wash. The tests
 * sign in first and then open screens through intents or taps. The helpers stored, open and
 * itemSearchAdds build the ticket extra the screen reads and play out the item-search round trip
 * that most flows need before saving.
 */
package com.dsi.v2.ui.tickets;

import static app.testing.AppDriver.fragment;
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

import app.data.realm.AppQueries;
import app.prefs.RequestCodes;
import app.testing.AppDriver;
import app.testing.BackEndTest;

import com.dsi.v2.bll.clients.Client;
import com.dsi.v2.bll.ticketitems.TicketItem;
import com.dsi.v2.bll.tickets.Ticket;
import com.dsi.v2.ui.home.MainActivity;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TicketJobsTest extends BackEndTest {

    /**
     * The owner account that every server call in this class is keyed by.
     */
    private static final String OWNER = "kim@clip.example";

    @Before
    public void startBackEnd() {
        // Runs before each test, so each test starts from this owner with only Ann Lee and Wash,
        // and with no tickets of its own.
        startWithSubscribedOwner(OWNER, "clip", "Clip Salon", "Kim Clip");
        server.addClients(OWNER, "Ann Lee");
        server.addServices(OWNER, "Wash");
    }

    /** The stored ticket as the client screens hand it to the ticket screen. */
    private Ticket stored(int ticketId, String date, int status) {
        // Only the id, client, date and status are set; nothing else on the ticket is filled in.
        Ticket ticket = new Ticket();
        ticket.id = ticketId;
        // The client comes from the back-end record's ClientID, read as a Number and narrowed to
        // int, so the narrowing works whichever numeric type the map holds.
        ticket.clientId = ((Number) server.item(OWNER, "tickets", ticketId).get("ClientID")).intValue();
        ticket.date = date;
        // Status is kept as a String on Ticket; the tests use 0, 1 and 5, and the screen picks its
        // mode from it.
        ticket.status = String.valueOf(status);
        return ticket;
    }

    private EditTicketActivity open(Ticket ticket, String type) {
        // The screen reads the ticket from "ticket" and its mode from "ticket_type"; the tests
        // pass "edit", "add", "read_only" and "checkout_ticket".
        return AppDriver.start(EditTicketActivity.class, new Intent().putExtra("ticket", ticket).putExtra("ticket_type", type));
    }

    /** The item search hands the ticket back with a line of two of the service (at a wrong price). */
    private void itemSearchAdds(EditTicketActivity screen, String service) {
        // The add-service control is reached through the ADD_SERVICE request code rather than a
        // name.
        tap(root(screen), RequestCodes.ADD_SERVICE.getCode());
        Intent search = shadowOf(screen).getNextStartedActivity();
        // Fails early if adding a service started anything other than the item search.
        assertEquals(TicketItemSearchActivity.class.getName(), search.getComponent().getClassName());
        // copy() makes the returned ticket a separate object, as a parcel round trip would on a
        // device.
        Ticket withItem = ((Ticket) search.getParcelableExtra("ticket")).copy();
        TicketItem item = new TicketItem();
        item.itemId = server.idOf(OWNER, "services", service);
        // A line priced 1 with quantity 2 would total 2; because the tests expect 50.0 after
        // saving, the saved total cannot come from this price.
        item.price = 1;
        item.quantity = 2;
        withItem.items.add(item);
        // Delivers RESULT_OK with the extended ticket back to the screen that started the search.
        shadowOf(screen).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("ticket", withItem));
    }

    @Test
    public void aNewTicketFromTheMainScreenIsSavedWithItsClientNumberAndTotalsFromStoredPrices() {
        server.grant(OWNER, 82, 102, 103);
        MainActivity main = AppDriver.signIn(OWNER, "clip");
        tap(root(main), "new_ticket");
        EditTicketActivity screen = (EditTicketActivity) AppDriver.follow(main);
        // The main screen's new_ticket opens the screen in add mode, so the "add" fragment is
        // showing.
        assertTrue(fragment(screen, "add").isVisible());
        // With no client yet, the profile is the walk-in client's.
        tap(root(screen), "client_profile");
        assertEquals("Walk In", text(AppDriver.awaitNext(screen), "name"));
        itemSearchAdds(screen, "Wash");
        tap(root(screen), "choose_client");
        View quickAdd = fragment(screen, "quick_add").getView();
        type(quickAdd, "first_name", "Di");
        type(quickAdd, "last_name", "Fox");
        tap(quickAdd, "add");
        // The name shows only after the quick add finishes, so the test polls instead of asserting
        // at once.
        waitFor("the client's name on the ticket", () -> "Di Fox".equals(text(screen, "client")));
        tap(root(screen), "save");
        waitFor("the saved ticket back", screen::isFinishing);
        // The screen finishes with the saved ticket in its result, and that ticket's id keys the
        // back-end record.
        Ticket saved = shadowOf(screen).getResultIntent().getParcelableExtra("ticket");
        Map<String, Object> ticket = server.item(OWNER, "tickets", saved.getTicketId());
        assertEquals(50.0, ticket.get("Total"));
        assertEquals("Wash", ticket.get("Description"));
        // 1, because the owner held no tickets before this one.
        assertEquals(1, ticket.get("TicketNumber"));
        assertEquals(50.0, saved.getAmountDue(), 0.001);
        assertEquals("Di Fox", ticket.get("ClientName"));

        // The client's purchases load as suggestions when the ticket opens at the checkout.
        EditTicketActivity checkout = open(saved, "checkout_ticket");
        waitFor("the purchase history", () -> text(checkout, "suggestions").equals("Wash"));
    }

    @Test
    public void theTicketOpensInTheModeItsStatusAllowsAndKeepsItsChangesAcrossRecreation() {
        // With Ann Lee as client, statuses 1 and 5 should open the request and read-only modes
        // under "edit", and status 0 opens read-only when asked for "read_only".
        int open = server.addTicket(OWNER, "Ann Lee", "2026-03-02T09:00:00", "Wash", 0);
        int pending = server.addTicket(OWNER, "Ann Lee", "2026-03-03T09:00:00", "Wash", 1);
        int canceled = server.addTicket(OWNER, "Ann Lee", "2026-03-04T09:00:00", "Wash", 5);
        AppDriver.signIn(OWNER, "clip");
        assertTrue(fragment(open(stored(pending, "2026-03-03T09:00:00", 1), "edit"), "request") != null);
        EditTicketActivity readOnly = open(stored(canceled, "2026-03-04T09:00:00", 5), "edit");
        assertTrue(fragment(readOnly, "read_only") != null);
        // In read-only mode there is no view tagged save.
        assertNull(root(readOnly).findViewWithTag("save"));
        assertTrue(fragment(open(stored(open, "2026-03-02T09:00:00", 0), "read_only"), "read_only") != null);

        // A new, unstored ticket; it gets an id only when saved.
        Ticket fresh = new Ticket(new com.dsi.v2.bll.tickets.DsiDateTime("2026-03-09T09:00:00"), false, 0);
        // An ActivityController is used so the same screen can be recreated mid-edit.
        ActivityController<EditTicketActivity> controller = Robolectric.buildActivity(EditTicketActivity.class,
                new Intent().putExtra("ticket", fresh).putExtra("ticket_type", "add")).setup();
        type(root(controller.get()), "when", "2026-03-09T10:15:00");
        tap(root(controller.get()), "set_start_time");
        itemSearchAdds(controller.get(), "Wash");
        // Recreation destroys and rebuilds the activity; the start time and the item line must
        // both come through it.
        controller.recreate();
        assertEquals("2026-03-09T10:15:00", controller.get().ticket.startTime);
        tap(root(controller.get()), "save");
        waitFor("the saved ticket", controller.get()::isFinishing);
        Ticket saved = shadowOf(controller.get()).getResultIntent().getParcelableExtra("ticket");
        // A total of 50.0 shows that the item line added before recreation was saved.
        assertEquals(50.0, server.item(OWNER, "tickets", saved.getTicketId()).get("Total"));
    }

    @Test
    public void aSavedTicketsStartTimeAndDateMoveOnTheBackEnd() {
        int id = server.addTicket(OWNER, "Ann Lee", "2026-03-02T09:00:00", "Wash", 0);
        AppDriver.signIn(OWNER, "clip");
        EditTicketActivity screen = open(stored(id, "2026-03-02T09:00:00", 0), "edit");
        type(root(screen), "when", "2026-03-02T11:30:00");
        tap(root(screen), "set_start_time");
        waitFor("the new start time", () -> text(screen, "date").contains("11:30"));
        // set_date changes only the day, keeping the time set above: 2026-03-05T00:00:00 becomes
        // 2026-03-05T11:30:00.
        type(root(screen), "when", "2026-03-05T00:00:00");
        tap(root(screen), "set_date");
        waitFor("the new date", () -> "2026-03-05T11:30:00".equals(screen.ticket.date));
        // The new date reaches the back end without a tap on save.
        assertEquals("2026-03-05T11:30:00", server.item(OWNER, "tickets", id).get("DateScheduled"));

        tap(root(screen), "recurring");
        View repeat = fragment(screen, "RecurringAppointmentOptionsFragment").getView();
        // Repeating every 2 weeks for 1 time from 2026-03-05 gives one repeat, on 2026-03-19.
        type(repeat, "weeks", "2");
        type(repeat, "times", "1");
        tap(repeat, "save");
        // Saving the options closes their dialog.
        assertNull(fragment(screen, "RecurringAppointmentOptionsFragment"));
        assertEquals("2026-03-19", text(screen, "repeats"));
    }

    @Test
    public void theClientComesOnTheTicketFromTheClientScreenAndTheClientsListWithItsPetsAndProfile() {
        server.grant(OWNER, 82);
        server.addClients(OWNER, "Bo Ray");
        int id = server.addTicket(OWNER, "Ann Lee", "2026-03-02T09:00:00", "Wash", 0);
        AppDriver.signIn(OWNER, "clip");
        EditTicketActivity edit = open(stored(id, "2026-03-02T09:00:00", 0), "edit");
        // Bo Ray is read from the local Realm copy that sign-in filled.
        Client bo = AppQueries.getAll(Client.class, io.realm.Realm.getDefaultInstance()).stream().filter(c -> "Bo Ray".equals(c.getName())).findFirst().orElseThrow();
        // The client screen's answer, as it returns a client picked for the ticket.
        edit.onActivityResult(RequestCodes.CLIENT.getCode(), Activity.RESULT_OK, new Intent().putExtra("client", bo));
        waitFor("Bo on the ticket", () -> "Bo Ray".equals(text(edit, "client")));
        // The back-end ClientName changes as soon as the client is picked, before any save.
        assertEquals("Bo Ray", server.item(OWNER, "tickets", id).get("ClientName"));

        tap(root(edit), "new_pet");
        assertEquals(com.dsi.v2.ui.pets.PetActivity.class.getName(), AppDriver.awaitNext(edit).getClass().getName());
        tap(root(edit), "pet");
        // The ticket has no pets, so tapping pet only shows this toast.
        assertEquals("There are no pets selected for this appointment", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        tap(root(edit), "client_profile");
        assertEquals(com.dsi.v2.ui.clients.ClientActivity.class.getName(), AppDriver.awaitNext(edit).getClass().getName());

        tap(root(edit), "clients_list");
        // The intent that clients_list started is captured so the list can be run by hand with it.
        Intent pick = shadowOf(edit).getNextStartedActivity();
        // As on a device, the clients list and its answer carry copies of the ticket.
        com.dsi.v2.ui.clients.ClientsListActivity list = AppDriver.start(com.dsi.v2.ui.clients.ClientsListActivity.class,
                new Intent(pick).putExtra("ticket", pick.<Ticket>getParcelableExtra("ticket").copy()));
        tap(root(list), "quick_add");
        View add = fragment(list, "quick_add").getView();
        type(add, "first_name", "Cy");
        type(add, "last_name", "Oak");
        tap(add, "add");
        waitFor("the ticket back", list::isFinishing);
        // The list's answer is copied too, and handed back as that request's result.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("ticket", shadowOf(list).getResultIntent().<Ticket>getParcelableExtra("ticket").copy()));
        // Asserted at once: the name comes straight from the returned ticket, with no wait for the
        // back end.
        assertEquals("Cy Oak", text(edit, "client"));
        itemSearchAdds(edit, "Wash");
        tap(root(edit), "save");
        waitFor("the saved ticket", edit::isFinishing);
        assertEquals("Cy Oak", server.item(OWNER, "tickets", id).get("ClientName"));
    }

    @Test
    public void aRequestIsApprovedFromItsNotificationAndDeclinedFromTheMainScreen() {
        // Both tickets are requests, with status 1.
        int first = server.addTicket(OWNER, "Ann Lee", "2026-03-03T09:00:00", "Wash", 1);
        int second = server.addTicket(OWNER, "Ann Lee", "2026-03-04T09:00:00", "Wash", 1);
        AppDriver.signIn(OWNER, "clip");
        RequestNotificationHandlerActivity notice = AppDriver.start(RequestNotificationHandlerActivity.class,
                new Intent().putExtra("ticket", stored(first, "2026-03-03T09:00:00", 1)));
        tap(root(notice), "open");
        EditTicketActivity request = (EditTicketActivity) AppDriver.follow(notice);
        tap(root(request), "approve");
        waitFor("the approved ticket", request::isFinishing);
        // Approving sets the status to 0.
        assertEquals(0, server.item(OWNER, "tickets", first).get("Status"));

        // Main opened with a ticket_id and notification_option 1 goes straight to that ticket's
        // screen.
        MainActivity main = AppDriver.start(MainActivity.class, new Intent().putExtra("ticket_id", second).putExtra("notification_option", 1));
        EditTicketActivity declined = (EditTicketActivity) AppDriver.awaitNext(main);
        tap(root(declined), "decline");
        waitFor("the declined ticket", declined::isFinishing);
        // Declining sets the status to 5, the same value that opened read-only above.
        assertEquals(5, server.item(OWNER, "tickets", second).get("Status"));
    }
    @Test
    public void onlineFormsAreSentOnceLicensedAndPhotosNeedAClient() {
        server.addForm(OWNER, "Consent");
        int id = server.addTicket(OWNER, "Ann Lee", "2026-03-02T09:00:00", "Wash", 0);
        AppDriver.signIn(OWNER, "clip");
        EditTicketActivity unlicensed = open(stored(id, "2026-03-02T09:00:00", 0), "edit");
        itemSearchAdds(unlicensed, "Wash");
        // Pending work is run first, so the empty forms text means none were offered, not that
        // they had not loaded yet.
        AppDriver.idle();
        assertEquals("", text(unlicensed, "forms"));

        server.licenseFeatures(OWNER);
        // The licensed screen is opened only after a fresh sign-in.
        AppDriver.signIn(OWNER, "clip");
        EditTicketActivity screen = open(stored(id, "2026-03-02T09:00:00", 0), "edit");
        itemSearchAdds(screen, "Wash");
        waitFor("the forms to send", () -> text(screen, "forms").contains("Consent"));
        tap(root(screen), "send_forms");
        tap(fragment(screen, "OnlineFormsDialog").getView(), "send");
        waitFor("the forms sent", () -> text(screen, "forms").equals("The forms were sent."));
        assertEquals(1, server.items(OWNER, "sent_forms").size());
        // The single sent form is tied to the ticket's client.
        assertEquals(server.item(OWNER, "tickets", id).get("ClientID"), server.items(OWNER, "sent_forms").get(0).get("ClientID"));
        // Reopened with no form left to send, the ticket offers none.
        EditTicketActivity reopened = open(stored(id, "2026-03-02T09:00:00", 0), "edit");
        itemSearchAdds(reopened, "Wash");
        awaitCommands();
        assertEquals("", text(reopened, "forms"));
        // With no form left to send, the send_forms control is gone, not just disabled.
        assertEquals(View.GONE, AppDriver.view(root(reopened), "send_forms").getVisibility());

        tap(root(screen), "photos");
        assertEquals(com.dsi.v2.ui.photos.PhotoGallery.class.getName(), AppDriver.awaitNext(screen).getClass().getName());
        // Storage permissions are granted before add_photo, which then starts a chooser.
        shadowOf(screen.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(root(screen), "add_photo");
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).getNextStartedActivity().getAction());
        android.net.Uri picture = android.net.Uri.parse("content://media/picked/1");
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        // A 4×4 PNG is served as the picked picture's content through the content resolver.
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(screen.getContentResolver()).registerInputStreamSupplier(picture, () -> new java.io.ByteArrayInputStream(png.toByteArray()));
        // The picked picture's uri reaches the edit fragment as a successful result.
        fragment(screen, "edit").onActivityResult(88, Activity.RESULT_OK, new Intent().setData(picture));
        Activity photo = AppDriver.awaitNext(screen);
        tap(root(photo), "use");
        waitFor("the picture sent", photo::isFinishing);
        tap(root(screen), "photos");
        Activity gallery = AppDriver.awaitNext(screen);
        // The gallery shows the picture only once it comes back from the back end, so the test
        // polls for a drawable.
        waitFor("the picture from the back end", () -> ((android.widget.ImageView) AppDriver.view(root(gallery), "photo")).getDrawable() != null);

        // A new ticket with no client: photos then shows a message instead of the gallery.
        EditTicketActivity noClient = open(new Ticket(new com.dsi.v2.bll.tickets.DsiDateTime(), false, 0), "add");
        tap(root(noClient), "photos");
        waitFor("the message", () -> fragment(noClient, "message") != null);
        assertEquals("Please select a client", ((app.core.modules.ui.dialogs.DialogUtils.MessageDialog) fragment(noClient, "message")).getMessage());
    }

    @Test
    public void theStandaloneCheckoutStartsFromTheMainScreenAndTheTicketViewsShowWhatTheyAreGiven() {
        MainActivity main = AppDriver.signIn(OWNER, "clip");
        tap(root(main), "checkout");
        EditTicketActivity checkout = (EditTicketActivity) AppDriver.follow(main);
        // Main's checkout opens the screen as standalone with the checkout fragment showing.
        assertTrue(checkout.standalone && fragment(checkout, "checkout_ticket").isVisible());
        itemSearchAdds(checkout, "Wash");
        // Going back with an unsaved item asks for confirmation; confirming finishes the screen.
        checkout.onBackPressed();
        AppDriver.idle();
        tap(fragment(checkout, "confirm").getView(), "confirm");
        assertTrue(checkout.isFinishing());

        com.dsi.v2.bll.tickets.SuggestedTicketItem favourite = new com.dsi.v2.bll.tickets.SuggestedTicketItem();
        favourite.name = "Wash";
        favourite.suggestionType = 1;
        SuggestedItemChip chip = new SuggestedItemChip(main, favourite);
        assertEquals("Wash", chip.chipText.getText().toString());
        // Suggestion type 1 puts a drawable at the chip text's start (index 0).
        assertTrue(chip.chipText.getCompoundDrawables()[0] != null);
        CheckoutFragmentAddButton add = new CheckoutFragmentAddButton(main, new androidx.gridlayout.widget.GridLayout(main),
                CheckoutFragmentAddButton.AddItemType.PRODUCT);
        assertEquals("Add\nProduct", add.titleText.getText().toString());
        com.dsi.v2.bll.tickets.TicketSimple upcoming = new com.dsi.v2.bll.tickets.TicketSimple();
        upcoming.date = "2026-03-02T09:00:00";
        upcoming.description = "Wash";
        // With true as the third argument, the row's description carries the "Request: " prefix.
        View row = new UpcomingTicketView(main, upcoming, true).getView();
        assertEquals("Request: Wash", ((TextView) row.findViewWithTag("ticket_description")).getText().toString());
    }
}
