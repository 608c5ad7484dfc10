/*
 * Walks tickets through checkout on EditTicketActivity against the test back end. It covers cash
 * and other payments, emailed receipts, the rebook offer, voiding with a password, terminal and
 * card-on-file payments, gift cards, recreation during checkout, picking the client and
 * appointments on the standalone checkout, and loyalty rewards. The setup stores a client, a Wash
 * service and one open ticket but does not sign in, so each test can grant rights or add data
 * first. open starts the screen on that ticket in a given mode, pay types a tender and taps a pay
 * button, pick runs an item search and hands its result back, and message reads the text of any
 * message dialog shown. The tests assert both screen text and the records the back end stored.
 */
package com.dsi.v2.ui.tickets;

import static app.testing.AppDriver.fragment;
import static app.testing.AppDriver.tap;
import static app.testing.AppDriver.type;
import static app.testing.AppDriver.view;
import static app.testing.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.modules.ui.dialogs.DialogUtils;
import app.testing.AppDriver;
import app.testing.BackEndTest;

import com.dsi.v2.bll.ticketitems.TicketItem;
import com.dsi.v2.bll.tickets.Ticket;
import com.dsi.v2.ui.home.MainActivity;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CheckoutJobsTest extends BackEndTest {

    private static final String OWNER = "kim@clip.example";

    private int ticketId;

    @Before
    public void startBackEnd() {
        startWithSubscribedOwner(OWNER, "clip", "Clip Salon", "Kim Clip");
        server.addClients(OWNER, "Ann Lee");
        server.addServices(OWNER, "Wash");
        ticketId = server.addTicket(OWNER, "Ann Lee", "2026-03-02T09:00:00", "", 0);
    }

    /**
     * Returns null when no message dialog is shown, so waits compare a constant string with equals
     * and need no null check.
     */
    private static String message(Activity activity) {
        Fragment shown = fragment((androidx.fragment.app.FragmentActivity) activity, "message");
        return shown == null ? null : ((DialogUtils.MessageDialog) shown).getMessage();
    }

    /**
     * Every line gets price 25 and quantity 1, whichever list it names.
     */
    private TicketItem line(String list, String name) {
        TicketItem item = new TicketItem();
        item.itemId = server.idOf(OWNER, list, name);
        item.name = name;
        item.price = 25;
        item.quantity = 1;
        return item;
    }

    /** Ann's stored ticket, holding the lines given, on the ticket screen in the mode given. */
    private EditTicketActivity open(String type, TicketItem... items) {
        Ticket ticket = new Ticket();
        ticket.id = ticketId;
        ticket.clientId = ((Number) server.item(OWNER, "tickets", ticketId).get("ClientID")).intValue();
        ticket.date = "2026-03-02T09:00:00";
        ticket.status = "0";
        ticket.items.addAll(List.of(items));
        // Totals are recalculated before the start, so the tender field opens at the amount due,
        // 25.00 for one Wash.
        ticket.recalculate();
        return AppDriver.start(EditTicketActivity.class, new Intent().putExtra("ticket", ticket).putExtra("ticket_type", type));
    }

    /**
     * The tender must be typed before the button is tapped, since the payment takes its amount
     * from that field.
     */
    private void pay(EditTicketActivity screen, String amount, String button) {
        type(root(screen), "tender", amount);
        tap(root(screen), button);
    }

    /** Starts the item search that the screen opened, taps the tag there and hands its result back. */
    private void pick(EditTicketActivity screen, String tag) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        TicketItemSearchActivity search = AppDriver.start(TicketItemSearchActivity.class, next);
        // Waits for the tag first, because the search fills its rows only after it starts.
        waitFor(tag, () -> root(search).findViewWithTag(tag) != null);
        tap(root(search), tag);
        waitFor("the pick", search::isFinishing);
        shadowOf(screen).receiveResult(next, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    private Map<String, Object> stored() {
        return server.item(OWNER, "tickets", ticketId);
    }

    @Test
    public void aTicketIsCheckedOutPaidInCashAndOtherClosedAndItsReceiptEmailed() {
        AppDriver.signIn(OWNER, "clip");
        EditTicketActivity screen = open("edit", line("services", "Wash"));
        tap(root(screen), "checkout");
        // Checkout shows the checkout_ticket fragment with the tender prefilled to the full 25.
        assertTrue(fragment(screen, "checkout_ticket").isVisible());
        assertEquals("25.00", text(screen, "tender"));
        pay(screen, "20", "pay_cash");
        // Paying 20 of 25 leaves 5 due, and paying that by the other method closes the ticket,
        // stored with status 2.
        waitFor("the part paid", () -> text(screen, "amount_due").equals("5.00"));
        pay(screen, "5", "pay_other");
        waitFor("the ticket closed", () -> text(screen, "status").equals("closed"));
        assertEquals(2, stored().get("Status"));
        assertEquals(25.0, stored().get("AmountPaid"));
        // Both payments are stored in order, each as its type and amount.
        assertEquals(List.of("Cash 20.0", "Other 5.0"), server.items(OWNER, "payments").stream().map(p -> p.get("Type") + " " + p.get("Amount")).toList());

        tap(root(screen), "finish");
        View receipt = fragment(screen, "EmailReceiptDialogFragment").getView();
        type(receipt, "email", "ann@example.com");
        tap(receipt, "send");
        waitFor("the checkout finished", screen::isFinishing);
        // The stored receipt carries the business name as its heading and the ticket's id.
        Map<String, Object> sent = server.items(OWNER, "receipts").get(0);
        assertEquals("ann@example.com", sent.get("Email"));
        assertEquals("Clip Salon", sent.get("Heading"));
        assertEquals(ticketId, sent.get("TicketID"));
    }

    @Test
    public void aPaidTicketTakesNoMorePaymentsAReceiptNeedsAnAddressAndTheRebookOfferEndsTheCheckout() {
        // Granted before signing in, so it applies to this session.
        server.grant(OWNER, 33);
        AppDriver.signIn(OWNER, "clip");
        EditTicketActivity screen = open("checkout_ticket", line("services", "Wash"));
        // Tendering 40 on a 25 ticket stores a payment of only 25 and closes the ticket.
        pay(screen, "40", "pay_cash");
        waitFor("the ticket closed", () -> text(screen, "status").equals("closed"));
        assertEquals(25.0, server.items(OWNER, "payments").get(0).get("Amount"));
        // A closed ticket refuses any further payment with a message.
        pay(screen, "5", "pay_cash");
        waitFor("the refusal", () -> "Only an open ticket takes payments.".equals(message(screen)));
        // The dialogs are dismissed so that the next taps reach the screen.
        screen.dismissAllDialogs();

        tap(root(screen), "finish");
        View receipt = fragment(screen, "EmailReceiptDialogFragment").getView();
        // Sending with no address is refused; skip then leads to the rebook offer, whose done ends
        // the activity with result code 1 and no receipt stored.
        tap(receipt, "send");
        waitFor("the refusal", () -> "Please enter an e-mail address.".equals(message(screen)));
        tap(receipt, "skip");
        tap(fragment(screen, "RebookTicketDialogFragment").getView(), "done");
        assertEquals(1, shadowOf(screen).getResultCode());
        assertTrue(server.items(OWNER, "receipts").isEmpty());
        // Paid, it opens on the close screen for an employee who may change closed tickets.
        EditTicketActivity closed = AppDriver.start(EditTicketActivity.class, new Intent().putExtra("ticket", screen.ticket).putExtra("ticket_type", "edit"));
        assertTrue(fragment(closed, "close") != null);
    }

    @Test
    public void theStandaloneCheckoutVoidsAPaidTicketOnlyWithTheRightPassword() {
        MainActivity main = AppDriver.signIn(OWNER, "clip");
        // The main screen's checkout starts on a new ticket, not the one stored in setup.
        tap(root(main), "checkout");
        EditTicketActivity checkout = (EditTicketActivity) AppDriver.follow(main);
        tap(root(checkout), app.prefs.RequestCodes.ADD_SERVICE.getCode());
        pick(checkout, "service_Wash");
        waitFor("the service at its price", () -> text(checkout, "total").equals("25.00"));
        pay(checkout, "25", "pay_cash");
        waitFor("the ticket closed", () -> text(checkout, "status").equals("closed"));
        // The id of the ticket created and closed here, read before it is voided.
        int saved = checkout.ticket.getTicketId();

        tap(root(checkout), "void");
        // The void dialog is found under the empty tag.
        View dialog = fragment(checkout, "").getView();
        type(dialog, "password", "wrong");
        tap(dialog, "void");
        // A wrong password leaves the ticket closed with status 2.
        waitFor("the refusal", () -> "The password is not correct.".equals(message(checkout)));
        assertEquals(2, server.item(OWNER, "tickets", saved).get("Status"));
        type(dialog, "password", "clip");
        tap(dialog, "void");
        // The sign-in password voids it: status 3, shown as canceled, and the void dialog is gone.
        waitFor("the ticket marked cancelled", () -> text(checkout, "status").equals("canceled"));
        assertEquals(3, server.item(OWNER, "tickets", saved).get("Status"));
        assertNull(fragment(checkout, ""));
        checkout.dismissAllDialogs();
        // A voided ticket refuses payment just as a closed one does, and its status stays 3.
        pay(checkout, "5", "pay_cash");
        waitFor("the refusal", () -> "Only an open ticket takes payments.".equals(message(checkout)));
        assertEquals(3, server.item(OWNER, "tickets", saved).get("Status"));
    }

    @Test
    public void aCardPaymentIsApprovedOnlyOnceTheTestPresentsACardAndDeclinedOtherwise() {
        server.addCardTerminal(OWNER, "Front desk");
        int ann = ((Number) stored().get("ClientID")).intValue();
        // A terminal and a saved card for the client make the card screen list both.
        server.cardConnect.addCardOnFile(ann, "4242");
        AppDriver.signIn(OWNER, "clip");
        EditTicketActivity screen = open("checkout_ticket", line("services", "Wash"));
        tap(root(screen), "pay_card");
        waitFor("the terminal and the saved card", () -> text(screen, "device").equals("Front desk") && root(screen).findViewWithTag("delete_card_4242") != null);
        // Deleting the saved card asks first, with its last four digits in the dialog's text.
        tap(root(screen), "delete_card_4242");
        View confirm = fragment(screen, "DeleteItemYesNoCancelDialogFragment").getView();
        assertEquals("This will permanently delete the card ending in 4242.", ((TextView) view(confirm, "message")).getText().toString());
        tap(confirm, "delete");
        waitFor("the card deleted", () -> root(screen).findViewWithTag("delete_card_4242") == null);
        assertTrue(server.cardConnect.cardsOnFile(ann).isEmpty());
        screen.dismissAllDialogs();
        // Back from the card screen returns to checkout_ticket.
        screen.onBackPressed();
        assertTrue(fragment(screen, "checkout_ticket").isVisible());
        tap(root(screen), "pay_card");
        waitFor("the terminal", () -> text(screen, "device").equals("Front desk"));
        tap(root(screen), "submit");
        // Submitting starts a terminal transaction shown by the progress dialog, and cancel ends
        // it with a message.
        waitFor("the terminal waiting", () -> fragment(screen, "CardConnectTransactionProgressDialog") != null);
        tap(fragment(screen, "CardConnectTransactionProgressDialog").getView(), "cancel");
        waitFor("the cancel", () -> "The transaction was cancelled.".equals(message(screen)));
        screen.dismissAllDialogs();

        tap(root(screen), "submit");
        waitFor("the terminal waiting", () -> fragment(screen, "CardConnectTransactionProgressDialog") != null);
        // While the terminal waits, nothing is paid and the ticket stays open with status 0.
        AppDriver.idle();
        assertEquals(0, stored().get("Status"));
        // presentCard decides the outcome; false declines, which closes the progress dialog and
        // stores no payment.
        server.cardConnect.presentCard(false);
        waitFor("the decline", () -> "The card was declined.".equals(message(screen)));
        assertNull(fragment(screen, "CardConnectTransactionProgressDialog"));
        assertEquals(0, stored().get("Status"));
        assertTrue(server.items(OWNER, "payments").isEmpty());
        screen.dismissAllDialogs();

        // The tip typed before submitting is stored on the card payment.
        type(root(screen), "tip", "5");
        tap(root(screen), "submit");
        waitFor("the terminal waiting", () -> fragment(screen, "CardConnectTransactionProgressDialog") != null);
        server.cardConnect.presentCard(true);
        // An approved card starts a signature activity while checkout stays visible; tapping done
        // there and handing back its result closes the ticket.
        Activity signature = AppDriver.awaitNext(screen);
        assertTrue(fragment(screen, "checkout_ticket").isVisible());
        tap(root(signature), "done");
        waitFor("the signed payment", signature::isFinishing);
        // The intent comes from getNextStartedActivityForResult, so the result matches the request
        // that started the signature screen.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(signature).getResultIntent());
        waitFor("the ticket closed", () -> text(screen, "status").equals("closed"));
        assertEquals(25.0, stored().get("AmountPaid"));
        assertEquals("Card", server.items(OWNER, "payments").get(0).get("Type"));
        assertEquals(5.0, server.items(OWNER, "payments").get(0).get("Tip"));
    }

    @Test
    public void aCardOnFileIsChargedOnlyOnceTheProcessorApprovesItsCharges() {
        int ann = ((Number) stored().get("ClientID")).intValue();
        server.cardConnect.addCardOnFile(ann, "4242");
        AppDriver.signIn(OWNER, "clip");
        EditTicketActivity screen = open("checkout_ticket", line("services", "Wash"));
        tap(root(screen), "pay_card");
        waitFor("the saved card", () -> root(screen).findViewWithTag("charge_card_4242") != null);
        // Charges to the saved card are declined until approveCharges names its digits, so the
        // first attempt stores nothing.
        tap(root(screen), "charge_card_4242");
        waitFor("the decline", () -> "The card was declined.".equals(message(screen)));
        assertTrue(server.items(OWNER, "payments").isEmpty());
        screen.dismissAllDialogs();
        server.cardConnect.approveCharges("4242");
        type(root(screen), "tip", "3");
        tap(root(screen), "charge_card_4242");
        // Once approved, the charge closes the ticket while checkout_ticket stays shown, storing
        // amount 25 and tip 3.
        waitFor("the ticket closed on the checkout", () -> fragment(screen, "checkout_ticket").isVisible() && text(screen, "status").equals("closed"));
        assertEquals("Card 25.0 3.0", server.items(OWNER, "payments").stream().map(p -> p.get("Type") + " " + p.get("Amount") + " " + p.get("Tip")).findFirst().get());
    }

    @Test
    public void giftCardsAreRedeemedAndSoldOnTheTicketAndTheMembershipItSellsIsAnnounced() {
        // Card 100 holds 10, and the Wash and Gold lines make a 55 ticket, as the 45 due after
        // redeeming the card shows.
        server.addGiftCard(OWNER, "100", 10);
        server.addMembership(OWNER, "Gold", 30);
        AppDriver.signIn(OWNER, "clip");
        EditTicketActivity screen = open("checkout_ticket", line("services", "Wash"), line("memberships", "Gold"));
        tap(root(screen), "gift_card");
        waitFor("the gift card dialog", () -> fragment(screen, "GetGiftCardDialogFragment") != null);
        View cards = fragment(screen, "GetGiftCardDialogFragment").getView();
        type(cards, "card_number", "999");
        tap(cards, "redeem");
        // An unknown card number shows the not-found message; dismissing only that dialog keeps
        // the gift card dialog for the search.
        waitFor("the unknown card", () -> "A gift card with ID #999 could not be found".equals(message(screen)));
        screen.dismissDialog("message");
        tap(cards, "search");
        // The search picks card 100 through the item search, spending its full 10.
        pick(screen, "gift_card_100");
        waitFor("the card's balance paid", () -> text(screen, "amount_due").equals("45.00"));
        assertEquals(0.0, server.item(OWNER, "gift_cards", "100").get("Balance"));

        tap(root(screen), "gift_card");
        waitFor("the gift card dialog", () -> fragment(screen, "GetGiftCardDialogFragment") != null);
        cards = fragment(screen, "GetGiftCardDialogFragment").getView();
        type(cards, "card_number", "200");
        tap(cards, "sell");
        waitFor("the gift card to sell", () -> fragment(screen, "AddGiftCardDialog") != null);
        View sell = fragment(screen, "AddGiftCardDialog").getView();
        // Adding with no amount is refused; typing 30 then puts the sale on the ticket, raising
        // the amount due from 45 to 75.
        tap(sell, "add");
        waitFor("the refusal", () -> "Please enter the gift card's number and amount.".equals(message(screen)));
        screen.dismissDialog("message");
        type(sell, "amount", "30");
        tap(sell, "add");
        waitFor("the card sold on the ticket", () -> text(screen, "amount_due").equals("75.00"));
        // The sold card's balance stays 0 until the ticket is paid.
        assertEquals(0.0, server.item(OWNER, "gift_cards", "200").get("Balance"));
        pay(screen, "75", "pay_cash");
        // Paying closes the ticket, loads the card with 30 and records Gold for the client,
        // announced by the membership dialog.
        waitFor("the membership announced", () -> fragment(screen, "ActionDialogMembershipPurchasedDialog") != null);
        assertEquals("closed", text(screen, "status"));
        assertEquals(30.0, server.item(OWNER, "gift_cards", "200").get("Balance"));
        assertEquals(((Number) stored().get("ClientID")).intValue(), server.item(OWNER, "client_memberships", "Gold").get("ClientID"));
    }

    @Test
    public void aNewTicketFromTheMainScreenIsCheckedOutAlsoAfterARecreationAndAnEmptyAmountIsRefused() {
        MainActivity main = AppDriver.signIn(OWNER, "clip");
        tap(root(main), "new_ticket");
        // Built through a controller rather than AppDriver so that the activity can be recreated
        // later.
        ActivityController<EditTicketActivity> controller = Robolectric.buildActivity(EditTicketActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        tap(root(controller.get()), app.prefs.RequestCodes.ADD_SERVICE.getCode());
        pick(controller.get(), "service_Wash");
        waitFor("the service at its price", () -> text(controller.get(), "total").equals("25.00"));
        tap(root(controller.get()), "checkout");
        pay(controller.get(), "10", "pay_cash");
        // 25 less the 10 paid leaves 15.
        waitFor("the part paid", () -> text(controller.get(), "amount_due").equals("15.00"));
        // Recreated (rotated) at the checkout, which took the place of the new ticket's screen.
        controller.recreate();
        EditTicketActivity screen = controller.get();
        // An empty tender is refused with a message, while the amount already paid survives the
        // recreation.
        pay(screen, "", "pay_cash");
        waitFor("the refusal", () -> "Please enter an amount to pay.".equals(message(screen)));
        screen.dismissAllDialogs();
        pay(screen, "5", "pay_cash");
        waitFor("the next part paid", () -> text(screen, "amount_due").equals("10.00"));
        // The 10 paid before and the 5 after the recreation are both stored, 15 in all.
        assertEquals(15.0, server.item(OWNER, "tickets", screen.ticket.getTicketId()).get("AmountPaid"));
    }

    /** Signs in as an employee who may pick stored clients, opens the standalone checkout from the main screen and picks Ann for its new ticket. */
    private EditTicketActivity standaloneCheckoutForAnn() {
        server.grant(OWNER, 200);
        MainActivity main = AppDriver.signIn(OWNER, "clip");
        tap(root(main), "checkout");
        EditTicketActivity checkout = (EditTicketActivity) AppDriver.follow(main);
        tap(root(checkout), "choose_client");
        tap(fragment(checkout, "client_list").getView(), "client:Ann Lee");
        // Picking the client is confirmed by her appointment row, tagged with the setup ticket's
        // id.
        waitFor("Ann's appointment", () -> root(checkout).findViewWithTag("appointment_" + ticketId) != null);
        return checkout;
    }

    @Test
    public void theStandaloneCheckoutOffersTheClientsAppointmentsOpensOneAndStartsANewTicket() {
        EditTicketActivity checkout = standaloneCheckoutForAnn();
        // Picking the client gives the standalone checkout a stored ticket of its own, with the
        // same ClientID as the setup ticket.
        assertEquals(stored().get("ClientID"), server.item(OWNER, "tickets", checkout.ticket.getTicketId()).get("ClientID"));
        tap(root(checkout), "appointment_" + ticketId);
        // Tapping the appointment switches the checkout to the setup ticket, shown with its date.
        waitFor("the appointment's ticket", () -> checkout.ticket.getTicketId() == ticketId && text(checkout, "date").contains("2026"));
        tap(root(checkout), "new_ticket");
        // new_ticket leaves an unsaved ticket, id 0, with no client.
        assertEquals(0, checkout.ticket.getTicketId());
        assertEquals("No client", text(checkout, "client"));
    }

    @Test
    public void aClientsLoyaltyPointsAreOfferedAtTheCheckoutOnlyWhereLoyaltyIsLicensedAndARewardIsRedeemed() {
        server.setLoyaltyPoints(OWNER, "Ann Lee", 30);
        server.addReward(OWNER, "Free Rinse", 20);
        // Without licensed features the points fragment is absent, even though the client holds 30
        // points.
        assertNull(fragment(standaloneCheckoutForAnn(), "redeem_loyalty_points"));

        server.licenseFeatures(OWNER);
        // A second sign-in after licensing, and now the redeem fragment shows the 30 points.
        EditTicketActivity checkout = standaloneCheckoutForAnn();
        View points = fragment(checkout, "redeem_loyalty_points").getView();
        assertEquals("30 points", ((TextView) view(points, "points")).getText().toString());
        tap(points, "redeem");
        pick(checkout, "reward_Free Rinse");
        waitFor("the reward on the checkout", () -> text(checkout, "items").contains("Free Rinse"));
        // Free Rinse costs 20 of the 30 points, leaving 10.
        assertEquals(10, server.client(OWNER, "Ann Lee").get("LoyaltyPoints"));
    }
}
