/*
 * Callbacks through which the client screens, their dialogs and their command answers reach the
 * activity that hosts them. Each loader's success handler casts its host to this interface and
 * calls one method, so a host that does not implement it fails with a ClassCastException when the
 * answer arrives. Some answers call two methods in sequence. The cancel-appointment answer, for
 * example, calls onAppointmentsLoaded and then dismissCancelAppointmentDialog.
 */
package shared.app.modules.screens.clients.listeners;

import android.net.Uri;

import com.dsi.v2.bll.clients.Client;
import com.dsi.v2.bll.clients.PrepaidService;
import com.dsi.v2.bll.pets.Pet;
import com.dsi.v2.bll.photos.Photo;
import com.dsi.v2.bll.tickets.DsiDateTime;
import com.dsi.v2.bll.tickets.Ticket;
import com.dsi.v2.bll.tickets.TicketSimple;

import java.util.ArrayList;

import shared.app.modules.screens.tickets.AppointmentItem;

/**
 * What the client screens (view, add, edit, history, upcoming, prepaids) and their commands ask of
 * the screen that hosts them.
 */
public interface ClientFragmentListener {
    /**
     * In the texting tests, calling this on a client screen opened from a text thread makes the
     * thread finish and return the client and pet as "ticket_client" and "ticket_pet".
     */
    void onTicketClientPetSelected(Client client, Pet pet);

    void onPhotoSelected(Photo photo);

    void onUpcomingRequested();

    /**
     * Its request's answer arrives as onAppointmentsLoaded followed by
     * dismissCancelAppointmentDialog.
     */
    void cancelAppointment(int clientId, int starterId);

    void openReadOnlyTicket(Ticket ticket, String reason);

    void openPetEditor(Client client, Pet pet);

    void openClientNotes(Client client);

    void refreshViewFragment();

    void onPhotoUriReady(Client client, Uri photoUri);

    void onLoadRequested(int petId, boolean fromTicket);

    void onClientSaved(Client client);

    void onPetSelected(Pet pet);

    void openSearchDrawer();

    /**
     * Its request's answer arrives through updateAppointments.
     */
    void cancelTicket(int ticketId, String reason, int clientId);

    void onTicketHistoryLoaded(ArrayList<TicketSimple> tickets);

    void dismissCancelAppointmentDialog();

    void onClientChanged(Client client);

    void openDatePicker(DsiDateTime date);

    void openPhotoGallery(ArrayList<Photo> photos);

    void openYearPicker(int currentYear);

    void openPhotoViewer(Photo photo);

    void onClientDetailsRequested(Client client);

    /**
     * When the client screen was opened from a thread, the tests show the ticket id returned as
     * "ticket_id" and no "ticket_client" extra.
     */
    void onTicketIdSelected(int ticketId);

    void onClientLoadRequested(Client client);

    void onClientEdited(Client client);

    void onHistoryRequested();

    void openPetDetails(Pet pet, Client client);

    void onItemSelected(Object item);

    void onClientPicked(Client client);

    void onAppointmentsLoaded(ArrayList<AppointmentItem> appointments);

    void updateAppointments(ArrayList<AppointmentItem> appointments);

    void onFinishRequested();

    void onPhotosRequested();

    void onPrepaidsLoaded(ArrayList<PrepaidService> prepaids);

    void openPetForAdding();
}
