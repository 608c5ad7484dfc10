package shared.app.modules.screens.lists.pets;

import com.dsi.v2.ui.pets.commands.GetPetCommand;

import shared.app.modules.screens.clients.listeners.ClientFragmentListener;
import shared.app.modules.screens.clients.loaders.ClientRequest;

/**
 * Loads one of a client's pets and opens it in the pet editor.
 */
public final class PetCommandFactory {

    private PetCommandFactory() {
    }

    public static ClientRequest create(GetPetCommand command) {
        return new ClientRequest("get_pet", command, (host, answer) -> ((ClientFragmentListener) host).openPetEditor(answer.client, answer.pet));
    }
}
