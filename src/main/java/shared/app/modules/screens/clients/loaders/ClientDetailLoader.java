/*
 * Wraps a ClientCommand as the "get_client_prepaids" request, whose successful answer's prepaid
 * list goes to the host.
 */
package shared.app.modules.screens.clients.loaders;

import com.dsi.v2.ui.clients.commands.ClientCommand;

import shared.app.modules.screens.clients.listeners.ClientFragmentListener;
import shared.app.modules.screens.clients.loaders.ClientRequest;

/**
 * Loads a client's prepaid services.
 */
public final class ClientDetailLoader {

    private ClientDetailLoader() {
    }

    public static ClientRequest create(ClientCommand command) {
        // A missing "Prepaids" key leaves the list null, and it is passed on unchanged.
        return new ClientRequest("get_client_prepaids", command, (host, answer) -> ((ClientFragmentListener) host).onPrepaidsLoaded(answer.prepaids));
    }
}
