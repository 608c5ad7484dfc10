/*
 * Draws a button per locally stored Service, each asking the host for that service's detail. It
 * then asks for the services the ticket's client bought ("get_client_purchased_service_list",
 * "Services" key). When they arrive it appends a "Bought:" button per service. The ticket comes
 * from the arguments set by newInstance. clearLines and reload both hand the fragment to
 * Forms.redraw.
 */
package app.core.ui.screens.services;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.ui.fragments.PhotoCaptureFragment;

import app.data.realm.AppQueries;

import app.core.ui.screens.tickets.commands.TicketItemCommands;

import com.dsi.v2.bll.clients.ClientPurchasedService;
import com.dsi.v2.bll.services.Service;
import com.dsi.v2.bll.services.ServiceSimple;
import com.dsi.v2.bll.tickets.Ticket;
import com.dsi.v2.ui.clients.commands.GetClientPurchasedServiceListCommand;

/**
 * The services to add to the ticket (passed as "ticket"), one button each, then the services that
 * the ticket's client bought before, one button each.
 */
public class TicketLineFragment extends PhotoCaptureFragment {

    /**
     * onCreateView needs these arguments, since requireArguments throws when there are none.
     */
    public static TicketLineFragment newInstance(Ticket ticket) {
        return Forms.withArgument(new TicketLineFragment(), "ticket", ticket);
    }

    public void clearLines() {
        reload();
    }

    public void reload() {
        Forms.redraw(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        ItemSelection.Listener listener = (ItemSelection.Listener) requireActivity();
        for (Service service : AppQueries.getAll(Service.class, getRealm())) {
            Forms.button(layout, "service_" + service.getName(), service.getName(), v -> listener.requestServiceDetail(new ServiceSimple(service.getId(), service.getName())));
        }
        // Without a "ticket" argument this is null, and getClientId() then throws.
        Ticket ticket = requireArguments().getParcelable("ticket");
        // The purchased services are added only in the answer callback, after the local services.
        // A service named Manicure gets the label "Bought: Manicure".
        host.executeCommand(TicketItemCommands.list("get_client_purchased_service_list", new GetClientPurchasedServiceListCommand(ticket.getClientId()), "Services",
                ClientPurchasedService.class, (h, services) -> services.forEach(service ->
                        Forms.button(layout, "client_service_" + service.name, "Bought: " + service.name, v -> listener.onClientServiceSelected(service)))));
        return layout;
    }
}
