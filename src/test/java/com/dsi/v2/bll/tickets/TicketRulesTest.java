/*
 * Unit tests for Ticket's business rules, run on in-memory tickets with no server or Android
 * runtime. The two helpers fill tickets and items by writing their fields directly. Each test then
 * checks one rule group by assertion: editing and closing by status, totals and amount due,
 * required forms, unsaved changes, and identity.
 */
package com.dsi.v2.bll.tickets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dsi.v2.bll.ticketitems.TicketItem;

import org.junit.Test;

public class TicketRulesTest {

    /**
     * Leaves every other field at its default; a null status is accepted and counts as editable in
     * the first test.
     */
    private static Ticket withStatus(String status) {
        Ticket ticket = new Ticket();
        ticket.status = status;
        return ticket;
    }

    /**
     * Each item contributes price times quantity to the ticket total, as the totals test works
     * out.
     */
    private static TicketItem item(int id, double price, int quantity) {
        TicketItem item = new TicketItem();
        item.itemId = id;
        item.price = price;
        item.quantity = quantity;
        return item;
    }

    @Test
    public void openAndPendingTicketsCanBeEditedAndClosedOnesOnlyClosedWithTheRightAccess() {
        // The lambda is the access check, taking a code and a show flag; returning false shows
        // that statuses "0", "1" and null need no access to edit, while "2" and "5" stay locked
        // even when every check passes.
        assertTrue(withStatus("0").canEdit(0, (code, show) -> false));
        assertTrue(withStatus("1").canEdit(0, (code, show) -> false));
        assertTrue(withStatus(null).canEdit(0, (code, show) -> false));
        assertFalse(withStatus("2").canEdit(0, (code, show) -> true));
        assertFalse(withStatus("5").canEdit(0, (code, show) -> true));
        // Status "2" closes only when the check approves code 33 and not when it approves nothing;
        // status "0" cannot be closed whatever the check answers.
        assertTrue(withStatus("2").canClose(0, (code, show) -> code == 33));
        assertFalse(withStatus("2").canClose(0, (code, show) -> false));
        assertFalse(withStatus("0").canClose(0, (code, show) -> true));
        assertEquals("canceled", withStatus("5").getStatus());
        assertTrue(withStatus("5").isDeleted());
    }

    @Test
    public void totalsAndWhatIsDueFollowTheItemsAndPayments() {
        Ticket ticket = new Ticket();
        ticket.items.add(item(1, 25, 2));
        ticket.items.add(item(2, 12.5, 1));
        ticket.setPaymentAmount(20);
        // Worked numbers: 25 x 2 + 12.5 x 1 = 62.5 total, and subtracting the 20 paid leaves 42.5
        // due.
        assertEquals(62.5, ticket.getTotal(), 0.001);
        assertEquals(42.5, ticket.getAmountDue(), 0.001);
        Ticket summary = ticket.getSummary(0);
        // An item added to the summary leaves the ticket's total at 62.5, so the summary holds its
        // own item list; the copy keeps both original items.
        summary.items.add(item(3, 5, 1));
        assertEquals(62.5, ticket.getTotal(), 0.001);
        assertEquals(2, ticket.copy().items.size());
    }

    @Test
    public void formsAreAskedForAClientsTicketWithItemsAndAskedAgainWhenClientOrItemsChange() {
        Ticket ticket = new Ticket();
        ticket.clientId = 4;
        // A client alone does not require forms; they are needed once the ticket also holds an
        // item.
        assertFalse(ticket.needsRequiredForms());
        ticket.items.add(item(1, 25, 1));
        assertTrue(ticket.needsRequiredForms());
        Ticket same = ticket.copy();
        assertFalse(ticket.hasFormRelevantChanges(same));
        // On a copy, a changed item id, and separately a changed client id, each count as a
        // form-relevant change against the original.
        same.items.get(0).itemId = 2;
        assertTrue(ticket.hasFormRelevantChanges(same));
        same = ticket.copy();
        same.clientId = 5;
        assertTrue(ticket.hasFormRelevantChanges(same));
    }

    @Test
    public void aNewTicketHoldingSomethingOrAChangedOneHasUnsavedChanges() {
        Ticket ticket = new Ticket();
        assertFalse(ticket.hasChanges());
        ticket.clientId = 4;
        assertTrue(ticket.hasChanges());
        // With an id the ticket counts as stored, so the client id alone is no longer a change; a
        // pet id set afterwards is one.
        ticket.id = 9;
        assertFalse(ticket.hasChanges());
        ticket.setPetId(2);
        assertTrue(ticket.hasChanges());
    }

    @Test
    public void aTicketIsTheSameOnlyAsItselfOrAsTheStoredTicketWithItsId() {
        Ticket fresh = new Ticket();
        // Two unsaved tickets match only when they are the same object; a stored ticket matches
        // its copy because both carry id 3.
        assertTrue(Ticket.isSameTicket(fresh, fresh));
        assertFalse(Ticket.isSameTicket(fresh, new Ticket()));
        assertFalse(Ticket.isSameTicket(fresh, null));
        Ticket stored = new Ticket();
        stored.id = 3;
        assertTrue(Ticket.isSameTicket(stored, stored.copy()));
    }
}
