package shared.app.modules.screens.clients.loaders;

import com.dsi.v2.ui.clients.commands.ClientCommand;

import shared.app.modules.screens.clients.listeners.ClientFragmentListener;
import shared.app.modules.screens.clients.loaders.ClientRequest;

/**
 * Saves a client (a new one gets its id from the back end).
 */
public final class ClientSaveLoader {

    private ClientSaveLoader() {
    }

    public static ClientRequest create(ClientCommand command) {
        return new ClientRequest("save_client", command, (host, answer) -> ((ClientFragmentListener) host).onClientSaved(answer.client));
    }
}
