/*
 * Wraps the command as the "cancel_appointment" request. On success, ClientRequest first stores
 * any returned client, and then this handler runs.
 */
package shared.app.modules.screens.clients.loaders;

import com.dsi.v2.ui.clients.commands.CancelTicketAndRefreshClientCommand;

import shared.app.modules.screens.clients.listeners.ClientFragmentListener;
import shared.app.modules.screens.clients.loaders.ClientRequest;

/**
 * Cancels an appointment and shows the client's remaining appointments.
 */
public final class CancelAppointmentLoader {

    private CancelAppointmentLoader() {
    }

    public static ClientRequest create(CancelTicketAndRefreshClientCommand command) {
        // The appointment list is refreshed first and the dialog dismissed second, both on the
        // same host cast to ClientFragmentListener.
        return new ClientRequest("cancel_appointment", command, (host, answer) -> { ((ClientFragmentListener) host).onAppointmentsLoaded(answer.appointments); ((ClientFragmentListener) host).dismissCancelAppointmentDialog(); });
    }
}
