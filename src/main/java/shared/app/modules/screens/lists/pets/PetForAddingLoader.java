package shared.app.modules.screens.lists.pets;

import com.dsi.v2.ui.pets.commands.GetPetForAddingCommand;

import shared.app.modules.screens.clients.listeners.ClientFragmentListener;
import shared.app.modules.screens.clients.loaders.ClientRequest;

/**
 * Gets a new pet for the client and opens it to be filled in.
 */
public final class PetForAddingLoader {

    private PetForAddingLoader() {
    }

    public static ClientRequest create(GetPetForAddingCommand command) {
        return new ClientRequest("get_pet_for_adding", command, (host, answer) -> ((ClientFragmentListener) host).onItemSelected(answer.pet));
    }
}
