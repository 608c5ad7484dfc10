/*
 * Covers how items reach an open ticket on EditTicketActivity: services, product returns, rewards,
 * memberships, packages, refunds, gift cards, new products, per-item edits and tips. Each is
 * checked on screen and in the stored ticket. The setup stores a client, a Wash service priced 25
 * by the totals shown, a Shampoo product and one open ticket, then signs in. open builds a Ticket
 * that matches the stored one and starts the ticket screen with it. Tapping a request-code tag
 * makes that screen start a picker, and run starts the picker from the recorded intent, lets the
 * test act on it, waits for it to finish and hands its result back to the caller.
 */
package com.dsi.v2.ui.ticketitems;

import static app.testing.AppDriver.fragment;
import static app.testing.AppDriver.tap;
import static app.testing.AppDriver.type;
import static app.testing.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.prefs.RequestCodes;
import app.testing.AppDriver;
import app.testing.BackEndTest;

import com.dsi.v2.bll.ticketitems.TicketItem;
import com.dsi.v2.bll.tickets.Ticket;
import com.dsi.v2.ui.tickets.CheckoutFragmentAddButton;
import com.dsi.v2.ui.tickets.EditTicketActivity;
import com.dsi.v2.ui.tickets.TicketItemSearchActivity;
import com.dsi.v2.ui.tickets.TicketTipListActivity;
import com.dsi.v2.ui.home.FragmentContainerActivity;
import com.dsi.v2.ui.products.ProductActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TicketItemJobsTest extends BackEndTest {

    private static final String OWNER = "kim@clip.example";

    /**
     * Id the back end gave the ticket in setup; open and storedTicket both key on it.
     */
    private int ticketId;

    @Before
    public void startBackEnd() {
        startWithSubscribedOwner(OWNER, "clip", "Clip Salon", "Kim Clip");
        server.addClients(OWNER, "Ann Lee");
        server.addServices(OWNER, "Wash");
        server.addProducts(OWNER, "Shampoo");
        ticketId = server.addTicket(OWNER, "Ann Lee", "2026-03-02T09:00:00", "", 0);
        AppDriver.signIn(OWNER, "clip");
    }

    /** The open ticket on the ticket screen, holding the items given. */
    private EditTicketActivity open(TicketItem... items) {
        // Id and client are copied from the stored ticket so that what the screen saves lands on
        // that record; the given items are added as they are.
        Ticket ticket = new Ticket();
        ticket.id = ticketId;
        ticket.clientId = ((Number) server.item(OWNER, "tickets", ticketId).get("ClientID")).intValue();
        ticket.date = "2026-03-02T09:00:00";
        ticket.status = "0";
        ticket.items.addAll(java.util.List.of(items));
        return AppDriver.start(EditTicketActivity.class, new Intent().putExtra("ticket", ticket).putExtra("ticket_type", "edit"));
    }

    /** Starts the screen that the ticket screen opened, lets pick run on it and hands its result back. */
    private <A extends FragmentActivity> A run(Activity screen, Class<A> type, java.util.function.Consumer<A> pick) {
        // The intent the calling screen started is read from its shadow, so the same intent both
        // starts the picker and matches the result handed back.
        Intent next = shadowOf(screen).getNextStartedActivity();
        A opened = AppDriver.start(type, next);
        pick.accept(opened);
        // Waiting for the picker to finish ensures its result code and data are set before they
        // are read.
        waitFor("the screen's result", opened::isFinishing);
        // receiveResult passes the picker's code and data to the calling screen as the result for
        // that intent.
        shadowOf(screen).receiveResult(next, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        return opened;
    }

    private Map<String, Object> storedTicket() {
        return server.item(OWNER, "tickets", ticketId);
    }

    @Test
    public void itemsArePickedForTheTicketAtTheirStoredPricesReturnedAndPaidWithLoyaltyPoints() {
        EditTicketActivity screen = open();
        // The add cells are tagged with their request code, so the tag also decides which picker
        // opens.
        tap(root(screen), RequestCodes.ADD_SERVICE.getCode());
        // Checks that the cell's label is actually visible on screen, not merely present in the
        // layout.
        assertTrue("the cell shows its label", ((CheckoutFragmentAddButton) AppDriver.view(root(screen), RequestCodes.ADD_SERVICE.getCode())).titleText.getGlobalVisibleRect(new Rect()));
        run(screen, TicketItemSearchActivity.class, search -> tap(root(search), "service_Wash"));
        // Picking Wash puts its stored price, 25, on the ticket.
        waitFor("the service on the ticket", () -> text(screen, "total").equals("25.00"));
        assertEquals("Wash", storedTicket().get("Description"));

        // The return of Shampoo, confirmed with yes, takes 12.50 off the 25.
        tap(root(screen), RequestCodes.RETURN_PRODUCT.getCode());
        run(screen, TicketItemSearchActivity.class, search -> {
            tap(root(search), "product_Shampoo");
            tap(fragment(search, "YesNoCancelDialog").getView(), "yes");
        });
        waitFor("the return on the ticket", () -> text(screen, "total").equals("12.50"));
        assertEquals(12.5, storedTicket().get("Total"));

        // Points and rewards are set on the back end before the second Wash is added, so the
        // ticket then reports 30 points.
        server.setLoyaltyPoints(OWNER, "Ann Lee", 30);
        server.addReward(OWNER, "Free Rinse", 20);
        server.addReward(OWNER, "Free Cut", 100);
        tap(root(screen), RequestCodes.ADD_SERVICE.getCode());
        run(screen, TicketItemSearchActivity.class, search -> tap(root(search), "service_Wash"));
        // Waiting for the points lets the reward picker open with the balance loaded.
        waitFor("the points on the ticket", () -> screen.ticket.getLoyaltyPoints() == 30);
        tap(root(screen), RequestCodes.ADD_REWARD.getCode());
        run(screen, TicketItemSearchActivity.class, search -> {
            waitFor("the rewards", () -> root(search).findViewWithTag("reward_Free Cut") != null);
            assertEquals("30 Loyalty Points Available", text(search, "points"));
            // Free Cut costs 100 of the 30 points, so it is refused with a message; Free Rinse at
            // 20 is then taken, leaving 10.
            tap(root(search), "reward_Free Cut");
            assertNotNull(fragment(search, "message"));
            tap(root(search), "reward_Free Rinse");
        });
        waitFor("the reward on the ticket", () -> text(screen, "items").contains("Free Rinse"));
        assertEquals(10, server.client(OWNER, "Ann Lee").get("LoyaltyPoints"));
        // 12.50 plus the second Wash at 25 is 37.50, so the reward adds nothing to the total.
        assertEquals(37.5, storedTicket().get("Total"));
    }

    /**
     * A hand-built Wash line with the stored id and price 25, for tests that start with an item
     * already on the ticket.
     */
    private TicketItem wash() {
        TicketItem wash = new TicketItem();
        wash.itemId = server.idOf(OWNER, "services", "Wash");
        wash.name = "Wash";
        wash.price = 25;
        return wash;
    }

    /**
     * Items is kept as a Gson JsonArray in the stored map; the index counts the items in the order
     * they were added.
     */
    private JsonObject storedItem(int index) {
        return ((JsonArray) storedTicket().get("Items")).get(index).getAsJsonObject();
    }

    @Test
    public void membershipsPackagesAndRefundedServicesArePricedFromTheStore() {
        server.addMembership(OWNER, "Gold", 40.0);
        EditTicketActivity screen = open();
        tap(root(screen), RequestCodes.ADD_MEMBERSHIP.getCode());
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Built by hand rather than through run so that the picker can be recreated first; the
        // membership must still be listed after the recreation.
        TicketItemSearchActivity memberships = Robolectric.buildActivity(TicketItemSearchActivity.class, next).setup().recreate().get();
        waitFor("the memberships after a recreation", () -> root(memberships).findViewWithTag("membership_Gold") != null);
        tap(root(memberships), "membership_Gold");
        // Tapping the membership only asks for confirmation; nothing is stored until confirm is
        // tapped.
        assertEquals("nothing is added before the purchase is confirmed", 0, ((JsonArray) storedTicket().get("Items")).size());
        tap(fragment(memberships, "confirm").getView(), "confirm");
        waitFor("the screen's result", memberships::isFinishing);
        // The same hand-back as in run, done inline because the picker was built here.
        shadowOf(screen).receiveResult(next, shadowOf(memberships).getResultCode(), shadowOf(memberships).getResultIntent());
        waitFor("the membership on the ticket", () -> text(screen, "total").equals("40.00"));
        assertEquals(1, ((JsonArray) storedTicket().get("Items")).size());

        tap(root(screen), RequestCodes.ADD_PACKAGE.getCode());
        run(screen, TicketItemSearchActivity.class, search -> {
            tap(root(search), "new_package");
            // A nested run: the package editor starts from the search screen, and its result goes
            // back to the search, not to the ticket.
            run(search, FragmentContainerActivity.class, editor -> {
                waitFor("the services", () -> fragment(editor, "fragment_tag").getView().findViewWithTag("add:Wash") != null);
                tap(fragment(editor, "fragment_tag").getView(), "add:Wash");
                waitFor("the quantity dialog", () -> fragment(editor, "package_quantity") != null);
                type(fragment(editor, "package_quantity").getView(), "quantity", "2");
                tap(fragment(editor, "package_quantity").getView(), "ok");
                // Two Washes at 25 make the package 50.
                waitFor("the package's total", () -> text(editor, "total").equals("50.00"));
                type(fragment(editor, "fragment_tag").getView(), "name", "Wash Twice");
                tap(fragment(editor, "fragment_tag").getView(), "save");
            });
            waitFor("the new package", () -> root(search).findViewWithTag("package_Wash Twice") != null);
            tap(root(search), "package_Wash Twice");
        });
        // Gold at 40 plus the package at 50 gives 90.
        waitFor("the package on the ticket", () -> text(screen, "total").equals("90.00"));

        tap(root(screen), RequestCodes.REFUND_SERVICE.getCode());
        run(screen, TicketItemSearchActivity.class, search -> tap(root(search), "service_Wash"));
        // Refunding a Wash takes 25 off, so 90 becomes 65.
        waitFor("the refund on the ticket", () -> text(screen, "total").equals("65.00"));
        assertEquals("Gold, Wash Twice, Wash", storedTicket().get("Description"));
        // The refund, the third item added, is stored with adjustment type V.
        assertEquals("V", storedItem(2).get("AdjustmentType").getAsString());
        assertEquals(65.0, storedTicket().get("Total"));

        tap(root(screen), RequestCodes.ADD_GIFT_CARD.getCode());
        waitFor("the gift card dialog", () -> fragment(screen, "GetGiftCardDialogFragment") != null);
        type(fragment(screen, "GetGiftCardDialogFragment").getView(), "card_number", "300");
        tap(fragment(screen, "GetGiftCardDialogFragment").getView(), "sell");
        waitFor("the gift card to sell", () -> fragment(screen, "AddGiftCardDialog") != null);
        type(fragment(screen, "AddGiftCardDialog").getView(), "amount", "10");
        tap(fragment(screen, "AddGiftCardDialog").getView(), "add");
        // Selling a gift card worth 10 adds it to the total, so 65 becomes 75.
        waitFor("the gift card on the ticket", () -> text(screen, "total").equals("75.00"));
    }

    @Test
    public void theClientsPurchasesAndANewProductAreAddedAndAReturnCanBeADiscount() {
        // The stored past sale of Wash and Shampoo to the client fills the client_ tagged rows in
        // the pickers.
        server.addSale(OWNER, "Ann Lee", "Wash", "Shampoo");
        EditTicketActivity screen = open();
        tap(root(screen), RequestCodes.ADD_SERVICE.getCode());
        run(screen, TicketItemSearchActivity.class, search -> {
            waitFor("the client's services", () -> root(search).findViewWithTag("client_service_Wash") != null);
            tap(root(search), "client_service_Wash");
        });
        waitFor("the client's service on the ticket", () -> text(screen, "total").equals("25.00"));

        tap(root(screen), RequestCodes.RETURN_PRODUCT.getCode());
        run(screen, TicketItemSearchActivity.class, search -> {
            waitFor("the client's products", () -> root(search).findViewWithTag("client_product_Shampoo") != null);
            tap(root(search), "client_product_Shampoo");
            // Answering no instead of yes turns the return into a discount of type D, still
            // leaving 12.50 of the 25.
            tap(fragment(search, "YesNoCancelDialog").getView(), "no");
        });
        waitFor("the discount on the ticket", () -> text(screen, "total").equals("12.50"));
        assertEquals("D", storedItem(1).get("AdjustmentType").getAsString());

        tap(root(screen), RequestCodes.ADD_PRODUCT.getCode());
        run(screen, TicketItemSearchActivity.class, search -> {
            tap(root(search), "new_product");
            run(search, ProductActivity.class, editor -> {
                // Saving a product with no name is refused first, and the editor stays open for
                // the name and price.
                tap(root(editor), "save");
                waitFor("the refusal", () -> fragment(editor, "message") != null);
                type(root(editor), "name", "Conditioner");
                type(root(editor), "price", "9");
                tap(root(editor), "save");
            });
        });
        // The new product at 9 goes straight onto the ticket: 12.50 plus 9 is 21.50.
        waitFor("the new product on the ticket", () -> text(screen, "total").equals("21.50"));
        assertEquals(9.0, server.item(OWNER, "products", "Conditioner").get("Price"));
        assertEquals(21.5, storedTicket().get("Total"));
    }

    @Test
    public void anItemIsPrepaidGivenAResourceAndACurrencyDiscount() {
        EditTicketActivity screen = open(wash());
        tap(root(screen), "edit_item_0");
        run(screen, TicketItemActivity.class, editor -> {
            // With no resources stored, the resource tap only shows a message; Chair is then added
            // so the second tap lists it.
            tap(root(editor), "resources");
            waitFor("no resources", () -> fragment(editor, "message") != null);
            server.addResources(OWNER, "Chair");
            tap(root(editor), "prepay");
            tap(fragment(editor, "prepay").getView(), "yes");
            tap(root(editor), "currency_discount");
            type(fragment(editor, "currency").getView(), "amount", "3");
            tap(fragment(editor, "currency").getView(), "ok");
            tap(root(editor), "resources");
            waitFor("the resources", () -> fragment(editor, "resources") != null);
            tap(fragment(editor, "resources").getView(), "resource_Chair");
            // The item text sums up every edit: quantity, price, the 3 discount, prepay and the
            // Chair's id.
            waitFor("the edited item", () -> text(editor, "item").equals("Wash x1 at 25.0, discount 3.0, prepaid, resource " + server.idOf(OWNER, "resources", "Chair")));
            tap(root(editor), "save");
        });
        // 25 less the 3 discount gives 22.
        waitFor("the saved item on the ticket", () -> text(screen, "total").equals("22.00"));
        assertEquals(true, storedItem(0).get("Prepay").getAsBoolean());
        assertEquals(server.idOf(OWNER, "resources", "Chair"), storedItem(0).get("ResourceID").getAsInt());
    }

    @Test
    public void aPackageItemTakesTheResourcePickedWhileItIsEdited() {
        server.addResources(OWNER, "Room");
        EditTicketActivity screen = open(wash());
        tap(root(screen), "edit_item_0");
        run(screen, TicketItemActivity.class, editor -> {
            // Marking a package item brings up the edit_package_item fragment, and the resource
            // picked while it is open is saved with it.
            tap(root(editor), "package_item");
            tap(root(editor), "resources");
            waitFor("the resources", () -> fragment(editor, "resources") != null);
            tap(fragment(editor, "resources").getView(), "resource_Room");
            tap(fragment(editor, "edit_package_item").getView(), "save");
            waitFor("the package item saved", () -> fragment(editor, "edit_package_item") == null
                    && text(editor, "item").endsWith("resource " + server.idOf(OWNER, "resources", "Room")));
            tap(root(editor), "save");
        });
        // Waits on the ticket in memory, then checks that the stored ResourceID is the Room's id.
        waitFor("the saved ticket", () -> screen.ticket.items.get(0).resourceId != 0);
        assertEquals(server.idOf(OWNER, "resources", "Room"), storedItem(0).get("ResourceID").getAsInt());
    }

    @Test
    public void anItemsQuantityAndDiscountAreSavedAndBackWithChangesAsksFirst() {
        EditTicketActivity screen = open(wash());
        tap(root(screen), "edit_item_0");
        run(screen, TicketItemActivity.class, editor -> {
            tap(root(editor), "quantity");
            type(fragment(editor, "quantity").getView(), "quantity", "2");
            tap(fragment(editor, "quantity").getView(), "ok");
            tap(root(editor), "percent_discount");
            type(fragment(editor, "percent").getView(), "percent", "10");
            tap(fragment(editor, "percent").getView(), "ok");
            // Two Washes at 25 are 50, and 10 percent off gives the 5 discount shown.
            waitFor("the edited item", () -> text(editor, "item").equals("Wash x2 at 25.0, discount 5.0"));
            tap(root(editor), "save");
        });
        // 50 less 5 is 45, both on screen and in the stored ticket.
        waitFor("the saved item on the ticket", () -> text(screen, "total").equals("45.00"));
        assertEquals(45.0, storedTicket().get("Total"));

        tap(root(screen), "edit_item_0");
        // Taken without run because this editor is left open to check the back prompt.
        TicketItemActivity editor = (TicketItemActivity) AppDriver.follow(screen);
        tap(root(editor), "currency_discount");
        type(fragment(editor, "currency").getView(), "amount", "3");
        tap(fragment(editor, "currency").getView(), "ok");
        editor.onBackPressed();
        AppDriver.idle();
        // An unsaved discount makes back ask through the confirm dialog instead of finishing the
        // editor.
        assertNotNull(fragment(editor, "confirm"));
    }

    @Test
    public void aTipIsAddedToTheTicketAndStored() {
        EditTicketActivity screen = open();
        tap(root(screen), "tips");
        run(screen, TicketTipListActivity.class, tips -> {
            tap(root(tips), "add_tip");
            View add = fragment(tips, "AddEditTipFragment").getView();
            // Employee 7 is typed as given, and the stored tip must carry it back.
            type(add, "employee", "7");
            type(add, "amount", "5");
            tap(add, "save");
            // tipId is read again on each poll and stays -1 until the back end holds a tip, so the
            // wait ends only once that tip's row shows.
            waitFor("the tip in the list", () -> root(tips).findViewWithTag("tip_" + tipId()) != null);
            // Back on the tip list ends it, and run then hands its result to the ticket screen.
            tips.onBackPressed();
        });
        waitFor("the ticket with its tip", () -> screen.ticket.tips.size() == 1);
        JsonArray stored = (JsonArray) storedTicket().get("Tips");
        assertEquals(5.0, stored.get(0).getAsJsonObject().get("Amount").getAsDouble(), 0.001);
        assertEquals(7, stored.get(0).getAsJsonObject().get("EmployeeID").getAsInt());
    }

    /**
     * Id of the ticket's first stored tip, or -1 when Tips is missing or empty, which matches no
     * row tag.
     */
    private int tipId() {
        JsonArray tips = (JsonArray) storedTicket().get("Tips");
        return tips == null || tips.isEmpty() ? -1 : tips.get(0).getAsJsonObject().get("TipID").getAsInt();
    }
}
