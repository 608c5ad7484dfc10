package shared.app.modules.screens.clients.loaders;

import com.dsi.v2.ui.application.commands.BaseGetCommand;

import shared.app.modules.screens.clients.listeners.ClientFragmentListener;
import shared.app.modules.screens.clients.loaders.ClientRequest;

/**
 * Loads a pet by its id and opens it in the pet editor.
 */
public final class BaseGetLoader {

    private BaseGetLoader() {
    }

    public static ClientRequest create(BaseGetCommand command) {
        return new ClientRequest("get_pet", command, (host, answer) -> ((ClientFragmentListener) host).openPetEditor(answer.client, answer.pet));
    }
}
