package com.dsi.v2.ui.home;

import static app.testing.AppDriver.tap;
import static app.testing.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.data.realm.AppQueries;
import app.testing.AppDriver;

import com.dsi.v2.bll.api.JsonParcel;
import com.dsi.v2.bll.tickets.Ticket;
import com.dsi.v2.ui.clients.ClientActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackEnd;

@RunWith(RobolectricTestRunner.class)
public class ClientHistoryJobsTest {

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

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static String text(Activity activity, String tag) {
        return ((TextView) root(activity).findViewWithTag(tag)).getText().toString();
    }

    @Test
    public void thePurchaseHistoryOfATicketsClientPicksAVisitInTheDrawerAndOpensItReadOnly() {
        server.addClients(OWNER, "Ann Lee");
        int cut = server.addTicket(OWNER, "Ann Lee", "2020-01-02T09:00:00", "Cut", 1);
        int color = server.addTicket(OWNER, "Ann Lee", "2021-03-04T10:00:00", "Color", 1);
        MainActivity main = AppDriver.signIn(OWNER, "clip");
        tap(root(main), "clients");
        Activity list = AppDriver.follow(main);
        tap(root(list), "client:Ann Lee");
        ClientActivity client = (ClientActivity) AppDriver.follow(list);
        Ticket ticket = JsonParcel.GSON.fromJson("{\"TicketID\":" + cut + ",\"ClientID\":" + server.items(OWNER, "tickets").get(0).get("ClientID") + "}", Ticket.class);
        client.openScreen("purchase_history", ticket);
        FragmentContainerActivity history = (FragmentContainerActivity) AppDriver.follow(client);
        waitFor("the ticket's visit", () -> text(history, "visit").endsWith("Cut"));

        tap(root(history), "visits");
        waitFor("the drawer", () -> root(history).findViewWithTag("drawer:Color") != null);
        tap(root(history), "drawer:Color");
        waitFor("the visit picked", () -> text(history, "visit").endsWith("Color"));
        tap(root(history), "open_ticket");
        Activity readOnly = AppDriver.awaitNext(history);
        assertEquals("read_only", readOnly.getIntent().getStringExtra("ticket_type"));
        assertEquals(color, ((Ticket) readOnly.getIntent().getParcelableExtra("ticket")).getId());
    }
}
