/*
 * Robolectric tests of the screens a client screen opens: purchase history, upcoming appointments,
 * prepaid services and client merging, each run against the back-end stub. Each test seeds the
 * server, then annLee signs in, opens the clients list and taps the client to reach
 * ClientActivity. openScreen with a key and an argument starts a FragmentContainerActivity that
 * shows the matching fragment. The main screen is kept in a field so the merge test can reopen the
 * clients list afterwards.
 */
package com.dsi.v2.ui.home;

import static app.testing.AppDriver.tap;
import static app.testing.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.testing.AppDriver;
import app.testing.BackEndTest;

import com.dsi.v2.bll.api.JsonParcel;
import com.dsi.v2.bll.clients.PrepaidService;
import com.dsi.v2.bll.tickets.Ticket;
import com.dsi.v2.ui.clients.ClientActivity;

import java.util.ArrayList;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClientHistoryJobsTest extends BackEndTest {

    private static final String OWNER = "kim@clip.example";

    @Before
    public void startBackEnd() {
        startWithSubscribedOwner(OWNER, "clip", "Clip Salon", "Kim Clip");
    }

    /**
     * Set by annLee and read again by the merge test to reopen the clients list.
     */
    private MainActivity main;

    /** Signs in and opens the client "Ann Lee" from the clients list of the main screen. */
    private ClientActivity annLee() {
        main = AppDriver.signIn(OWNER, "clip");
        tap(root(main), "clients");
        Activity list = AppDriver.follow(main);
        tap(root(list), "client:Ann Lee");
        return (ClientActivity) AppDriver.follow(list);
    }

    @Test
    public void thePurchaseHistoryOfATicketsClientPicksAVisitInTheDrawerAndOpensItReadOnly() {
        server.addClients(OWNER, "Ann Lee");
        server.addServices(OWNER, "Cut", "Color");
        int cut = server.addTicket(OWNER, "Ann Lee", "2020-01-02T09:00:00", "Cut", 1);
        int color = server.addTicket(OWNER, "Ann Lee", "2021-03-04T10:00:00", "Color", 1);
        ClientActivity client = annLee();
        // The history screen gets a Ticket built from only the ticket id and the client id, the
        // latter read from the first stored ticket.
        Ticket ticket = JsonParcel.GSON.fromJson("{\"TicketID\":" + cut + ",\"ClientID\":" + server.items(OWNER, "tickets").get(0).get("ClientID") + "}", Ticket.class);
        client.openScreen("purchase_history", ticket);
        FragmentContainerActivity history = (FragmentContainerActivity) AppDriver.follow(client);
        // The screen opens on the visit of the ticket it was given, the older Cut visit.
        waitFor("the ticket's visit", () -> text(history, "visit").endsWith("Cut"));

        tap(root(history), "visits");
        waitFor("the drawer", () -> root(history).findViewWithTag("drawer:Color") != null);
        // Robolectric draws no frames, so the drawer's slide is ended at once, as a person sees it once slid in.
        history.drawerLayout.openDrawer(android.view.Gravity.END, false);
        tap(root(history), "drawer:Color");
        waitFor("the visit picked", () -> text(history, "visit").endsWith("Color"));
        tap(root(history), "open_ticket");
        // Waits for the next started activity; it must be the ticket screen in read-only mode
        // showing the visit picked in the drawer.
        Activity readOnly = AppDriver.awaitNext(history);
        assertEquals("read_only", readOnly.getIntent().getStringExtra("ticket_type"));
        assertEquals(color, ((Ticket) readOnly.getIntent().getParcelableExtra("ticket")).getId());
    }

    @Test
    public void theUpcomingScreenListsTheClientsOpenAppointmentsToCome() {
        server.addClients(OWNER, "Ann Lee");
        server.addServices(OWNER, "Cut", "Color", "Perm");
        server.addTicket(OWNER, "Ann Lee", "2020-01-02T09:00:00", "Cut", 0);
        // Of the three tickets, only this future one with last argument 0 is expected in the list;
        // the past ticket and the one with 5 are not shown.
        server.addTicket(OWNER, "Ann Lee", "2099-05-06T10:00:00", "Color", 0);
        server.addTicket(OWNER, "Ann Lee", "2099-07-08T10:00:00", "Perm", 5);
        ClientActivity client = annLee();
        client.openScreen("upcoming", client.client.getId());
        FragmentContainerActivity upcoming = (FragmentContainerActivity) AppDriver.follow(client);
        waitFor("the appointment", () -> root(upcoming).findViewWithTag("appointment") != null);
        assertTrue(text(upcoming, "appointment").endsWith("Color"));
        // One child means a single appointment row and nothing else in the fragment's view.
        assertEquals(1, ((android.view.ViewGroup) upcoming.upcomingFragment.getView()).getChildCount());
    }

    @Test
    public void thePrepaidsScreenShowsTheClientsPrepaidServices() {
        server.addClients(OWNER, "Ann Lee");
        server.addPrepaid(OWNER, "Ann Lee", "Cut", 3);
        ArrayList<PrepaidService> prepaids = new ArrayList<>();
        // Each stored map is turned into JSON and parsed as PrepaidService, giving the screen the
        // same objects the client screen would pass.
        for (Map<String, Object> stored : server.items(OWNER, "prepaids"))
            prepaids.add(JsonParcel.GSON.fromJson(JsonParcel.GSON.toJson(stored), PrepaidService.class));
        ClientActivity client = annLee();
        client.openScreen("prepaids", prepaids);
        FragmentContainerActivity screen = (FragmentContainerActivity) AppDriver.follow(client);
        waitFor("the prepaid", () -> root(screen).findViewWithTag("prepaid") != null);
        // The 3 is the quantity given to addPrepaid.
        assertEquals("Cut: 3 left", text(screen, "prepaid"));
    }

    @Test
    public void mergingMovesTheClientsTicketsAndPetsToThePickedClientAndRemovesTheClient() {
        server.addClients(OWNER, "Ann Lee", "Ann Leigh");
        server.addPets(OWNER, "Rex");
        server.addServices(OWNER, "Cut");
        int ticket = server.addTicket(OWNER, "Ann Lee", "2020-01-02T09:00:00", "Cut", 1);
        ClientActivity client = annLee();
        tap(root(client), "merge");
        FragmentContainerActivity merging = (FragmentContainerActivity) AppDriver.follow(client);
        // Tapping merge before a target is picked must not finish the screen.
        tap(root(merging), "merge");
        assertFalse("nothing merges before a client is picked", merging.isFinishing());

        tap(root(merging), "into:Ann Leigh");
        // Both clients share the first name, so the picked target is only confirmed later by the
        // remaining client's last name.
        assertEquals("Ann", text(merging, "into"));
        tap(root(merging), "merge");
        waitFor("the merge", merging::isFinishing);
        assertEquals(1, server.items(OWNER, "clients").size());
        assertEquals("Leigh", server.items(OWNER, "clients").get(0).get("LastName"));
        // The ticket's new ClientID must match the pet's and differ from the merged client's id,
        // so both moved to the picked client.
        Object into = server.item(OWNER, "tickets", ticket).get("ClientID");
        assertEquals(into, server.items(OWNER, "pets").get(0).get("ClientID"));
        assertNotEquals(client.client.getId(), ((Number) into).intValue());
        // The reopened list shows the merged client removed and the picked one kept.
        tap(root(main), "clients");
        Activity list = AppDriver.follow(main);
        assertNull(root(list).findViewWithTag("client:Ann Lee"));
        assertNotNull(root(list).findViewWithTag("client:Ann Leigh"));
    }
}
