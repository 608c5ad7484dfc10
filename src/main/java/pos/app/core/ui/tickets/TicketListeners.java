/*
 * Holder class for the Callback interface that the ticket screen's host implements. The task
 * classes cast their host activity to it and deliver each server answer through one of its
 * methods: get_ticket goes to onTicketReceived, redeem_gift_card to onTicketRefreshed,
 * purchase_gift_card to onGiftCardAdded and edit_client_membership to
 * onMembershipPurchaseConfirmed.
 */
package pos.app.core.ui.tickets;

import com.dsi.v2.bll.clients.Client;
import com.dsi.v2.bll.clients.ClientWithAppointmentSummary;
import com.dsi.v2.bll.clients.GetVisitHistoryResponse;
import com.dsi.v2.bll.memberships.ClientMembership;
import com.dsi.v2.bll.pets.Pet;
import com.dsi.v2.bll.photos.Photo;
import com.dsi.v2.bll.tickets.Ticket;
import java.util.ArrayList;

/**
 * The answers of the ticket commands, as the ticket screen takes them.
 */
public final class TicketListeners {

    /**
     * Private, so the class serves only as a namespace for Callback.
     */
    private TicketListeners() {
    }

    /** What the host does for it. */
    public interface Callback {
        /**
         * A host cast to this type must implement every method, even those its flows never
         * trigger.
         */
        void applyUpdatedTicket(Ticket ticket);
        void onTicketReceived(Ticket ticket);
        void onTicketSynced(Ticket ticket);
        void onTicketUpdated();
        void onTicketSaved(Ticket ticket, String caption);
        void onTicketRefreshed(Ticket ticket);
        void onTicketFinished(Ticket ticket);
        void onTicketCancelled();
        void finishWithTicket(Ticket ticket);
        void closeActivity();
        void onSaveCompleted();
        void onCheckoutDone();
        void onMembershipPurchaseConfirmed(Ticket ticket);
        void onMembershipPurchased(Ticket ticket, ClientMembership membership);
        void setVisitHistory(GetVisitHistoryResponse response);
        void setClientAppointments(ArrayList<ClientWithAppointmentSummary> appointments);
        void openPhotoGallery(ArrayList<Photo> photos);
        void openPhotoDetail(Photo photo);
        void openPetEditor(Client client, Pet pet);
        void openClientProfile(Client client);
        void showClientDetails(Ticket ticket, Client client);
        void onGiftCardAdded(Ticket ticket);
    }
}
