package shared.app.modules.screens.clients.loaders;

import com.dsi.v2.ui.application.commands.BaseGetCommand;

import com.dsi.v2.ui.clients.ClientActivity;

import shared.app.modules.screens.clients.loaders.ClientRequest;

/**
 * Loads a client again from the back end and shows it.
 */
public final class ClientLoader {

    private ClientLoader() {
    }

    public static ClientRequest create(BaseGetCommand command) {
        return new ClientRequest("get_client", command, (host, answer) -> ((ClientActivity) host).updateClientInFragments(answer.client));
    }
}
