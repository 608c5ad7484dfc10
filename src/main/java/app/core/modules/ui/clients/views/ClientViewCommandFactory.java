/*
 * Builds a ClientRequest for the "get_client" command from a GetClientForViewingCommand, opening
 * ClientActivity with the answer's client once it arrives.
 */
package app.core.modules.ui.clients.views;

import app.ui.fragments.HostTask;

import com.dsi.v2.bll.application.IntentFactory;
import com.dsi.v2.ui.clients.ClientActivity;
import com.dsi.v2.ui.clients.commands.GetClientForViewingCommand;

import shared.app.modules.screens.clients.loaders.ClientRequest;
import shared.app.modules.screens.clients.loaders.ClientResponse;

/**
 * Loads the client to view or edit and opens the client screen.
 */
public final class ClientViewCommandFactory {

    private ClientViewCommandFactory() {
    }

    public static HostTask<ClientResponse> create(GetClientForViewingCommand command) {
        // The same command name and callback as ClientCommandFactory; only the command type passed
        // in differs.
        return new ClientRequest("get_client", command, (host, answer) -> host.startActivity(new IntentFactory(ClientActivity.class, answer.client)));
    }
}
