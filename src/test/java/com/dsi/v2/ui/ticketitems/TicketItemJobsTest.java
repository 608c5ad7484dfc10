package com.dsi.v2.ui.ticketitems;

import static app.testing.AppDriver.fragment;
import static app.testing.AppDriver.tap;
import static app.testing.AppDriver.type;
import static app.testing.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.data.realm.AppQueries;
import app.prefs.RequestCodes;
import app.testing.AppDriver;

import com.dsi.v2.bll.ticketitems.TicketItem;
import com.dsi.v2.bll.tickets.Ticket;
import com.dsi.v2.ui.tickets.EditTicketActivity;
import com.dsi.v2.ui.tickets.TicketItemSearchActivity;
import com.dsi.v2.ui.tickets.TicketTipListActivity;
import com.google.gson.JsonArray;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackEnd;

@RunWith(RobolectricTestRunner.class)
public class TicketItemJobsTest {

    private static final String OWNER = "kim@clip.example";

    private BackEnd server;
    private int ticketId;

    @Before
    public void startBackEnd() {
        AppQueries.clearData(d.a.u.N0());
        server = BackEnd.start();
        new AppDriver(server);
        server.addAccount(OWNER, "clip", "Clip Salon", "Kim Clip");
        server.markSubscribed(OWNER);
        server.addClients(OWNER, "Ann Lee");
        server.addServices(OWNER, "Wash");
        server.addProducts(OWNER, "Shampoo");
        ticketId = server.addTicket(OWNER, "Ann Lee", "2026-03-02T09:00:00", "", 0);
        AppDriver.signIn(OWNER, "clip");
    }

    @After
    public void stopBackEnd() {
        server.stop();
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static String text(Activity activity, String tag) {
        return ((TextView) AppDriver.view(root(activity), tag)).getText().toString();
    }

    /** The open ticket on the ticket screen, holding the items given. */
    private EditTicketActivity open(TicketItem... items) {
        Ticket ticket = new Ticket();
        ticket.id = ticketId;
        ticket.clientId = ((Number) server.item(OWNER, "tickets", ticketId).get("ClientID")).intValue();
        ticket.date = "2026-03-02T09:00:00";
        ticket.status = "0";
        ticket.items.addAll(java.util.List.of(items));
        return AppDriver.start(EditTicketActivity.class, new Intent().putExtra("ticket", ticket).putExtra("ticket_type", "edit"));
    }

    /** Starts the screen that the ticket screen opened, lets pick run on it and hands its result back. */
    private <A extends FragmentActivity> A run(EditTicketActivity screen, Class<A> type, java.util.function.Consumer<A> pick) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        A opened = AppDriver.start(type, next);
        pick.accept(opened);
        waitFor("the screen's result", opened::isFinishing);
        shadowOf(screen).receiveResult(next, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        return opened;
    }

    private Map<String, Object> storedTicket() {
        return server.item(OWNER, "tickets", ticketId);
    }

    @Test
    public void itemsArePickedForTheTicketAtTheirStoredPricesReturnedAndPaidWithLoyaltyPoints() {
        EditTicketActivity screen = open();
        tap(root(screen), "add_item");
        run(screen, TicketItemSearchActivity.class, search -> tap(root(search), "service_Wash"));
        waitFor("the service on the ticket", () -> text(screen, "total").equals("25.00"));
        assertEquals("Wash", storedTicket().get("Description"));

        screen.openItemSearch(RequestCodes.RETURN_PRODUCT.getCode());
        run(screen, TicketItemSearchActivity.class, search -> {
            tap(root(search), "product_Shampoo");
            tap(fragment(search, "YesNoCancelDialog").getView(), "yes");
        });
        waitFor("the return on the ticket", () -> text(screen, "total").equals("12.50"));
        assertEquals(12.5, storedTicket().get("Total"));

        server.setLoyaltyPoints(OWNER, "Ann Lee", 30);
        server.addReward(OWNER, "Free Rinse", 20);
        server.addReward(OWNER, "Free Cut", 100);
        screen.openItemSearch(RequestCodes.ADD_SERVICE.getCode());
        run(screen, TicketItemSearchActivity.class, search -> tap(root(search), "service_Wash"));
        waitFor("the points on the ticket", () -> screen.ticket.getLoyaltyPoints() == 30);
        screen.onItemTypeChosen(RequestCodes.ADD_REWARD.getCode(), screen.ticket);
        run(screen, TicketItemSearchActivity.class, search -> {
            waitFor("the rewards", () -> root(search).findViewWithTag("reward_Free Cut") != null);
            assertEquals("30 Loyalty Points Available", text(search, "points"));
            tap(root(search), "reward_Free Cut");
            assertNotNull(fragment(search, "message"));
            tap(root(search), "reward_Free Rinse");
        });
        waitFor("the reward on the ticket", () -> text(screen, "items").contains("Free Rinse"));
        assertEquals(10, server.client(OWNER, "Ann Lee").get("LoyaltyPoints"));
        assertEquals(37.5, storedTicket().get("Total"));
    }

    @Test
    public void anItemsQuantityAndDiscountAreSavedAndBackWithChangesAsksFirst() {
        TicketItem wash = new TicketItem();
        wash.itemId = server.idOf(OWNER, "services", "Wash");
        wash.name = "Wash";
        wash.price = 25;
        EditTicketActivity screen = open(wash);
        tap(root(screen), "edit_item_0");
        run(screen, TicketItemActivity.class, editor -> {
            tap(root(editor), "quantity");
            type(fragment(editor, "quantity").getView(), "quantity", "2");
            tap(fragment(editor, "quantity").getView(), "ok");
            tap(root(editor), "percent_discount");
            type(fragment(editor, "percent").getView(), "percent", "10");
            tap(fragment(editor, "percent").getView(), "ok");
            waitFor("the edited item", () -> text(editor, "item").equals("Wash x2 at 25.0, discount 5.0"));
            tap(root(editor), "save");
        });
        waitFor("the saved item on the ticket", () -> text(screen, "total").equals("45.00"));
        assertEquals(45.0, storedTicket().get("Total"));

        tap(root(screen), "edit_item_0");
        TicketItemActivity editor = (TicketItemActivity) AppDriver.follow(screen);
        tap(root(editor), "currency_discount");
        type(fragment(editor, "currency").getView(), "amount", "3");
        tap(fragment(editor, "currency").getView(), "ok");
        editor.onBackPressed();
        AppDriver.idle();
        assertNotNull(fragment(editor, "confirm"));
    }

    @Test
    public void aTipIsAddedToTheTicketAndStored() {
        EditTicketActivity screen = open();
        tap(root(screen), "tips");
        run(screen, TicketTipListActivity.class, tips -> {
            tap(root(tips), "add_tip");
            View add = fragment(tips, "AddEditTipFragment").getView();
            type(add, "employee", "7");
            type(add, "amount", "5");
            tap(add, "save");
            waitFor("the tip in the list", () -> root(tips).findViewWithTag("tip_" + tipId()) != null);
            tips.onBackPressed();
        });
        waitFor("the ticket with its tip", () -> screen.ticket.tips.size() == 1);
        JsonArray stored = (JsonArray) storedTicket().get("Tips");
        assertEquals(5.0, stored.get(0).getAsJsonObject().get("Amount").getAsDouble(), 0.001);
        assertEquals(7, stored.get(0).getAsJsonObject().get("EmployeeID").getAsInt());
    }

    private int tipId() {
        JsonArray tips = (JsonArray) storedTicket().get("Tips");
        return tips == null || tips.isEmpty() ? -1 : tips.get(0).getAsJsonObject().get("TipID").getAsInt();
    }
}
