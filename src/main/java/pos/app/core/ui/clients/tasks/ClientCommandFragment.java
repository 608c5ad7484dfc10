/*
 * Returns a task whose overridden run hands back the command's client without calling the
 * inherited run, so no command name is needed. The result goes to the host's openClientProfile, so
 * the host must implement TicketListeners.Callback.
 */
package pos.app.core.ui.clients.tasks;

import app.ui.fragments.HostActivity;
import app.ui.fragments.HostTask;

import com.dsi.v2.bll.clients.Client;
import com.dsi.v2.ui.clients.commands.ClientCommand;

import pos.app.core.ui.tickets.TicketListeners;

/**
 * Opens the command's client (a new one when it holds none) on the client screen.
 */
public final class ClientCommandFragment {

    private ClientCommandFragment() {
    }

    public static HostTask<Client> newInstance(final ClientCommand command) {
        return new HostTask<Client>(null, command, Client.class) {
            @Override
            public Client run() {
                return command.client;
            }

            @Override
            public void onResult(HostActivity host, Client client) {
                ((TicketListeners.Callback) host).openClientProfile(client);
            }
        };
    }
}
