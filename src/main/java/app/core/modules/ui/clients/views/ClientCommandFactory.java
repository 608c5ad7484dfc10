/*
 * Builds a ClientRequest for the "get_client" command from a BaseGetCommand, whose callback opens
 * ClientActivity with the client that the answer carries.
 */
package app.core.modules.ui.clients.views;

import app.ui.fragments.HostTask;

import com.dsi.v2.bll.application.IntentFactory;
import com.dsi.v2.ui.clients.ClientActivity;
import com.dsi.v2.ui.application.commands.BaseGetCommand;

import shared.app.modules.screens.clients.loaders.ClientRequest;
import shared.app.modules.screens.clients.loaders.ClientResponse;

/**
 * Loads the client (by id) and opens the client screen.
 */
public final class ClientCommandFactory {

    private ClientCommandFactory() {
    }

    public static HostTask<ClientResponse> create(BaseGetCommand command) {
        // The callback receives the host and the ClientResponse; IntentFactory packs answer.client
        // into the intent that starts ClientActivity.
        return new ClientRequest("get_client", command, (host, answer) -> host.startActivity(new IntentFactory(ClientActivity.class, answer.client)));
    }
}
