/*
 * Builds the host task that prepares a new pet: the request "get_pet_for_adding" carries the
 * command, and the answer's client and pet go to the host, cast to TicketListeners.Callback,
 * through openPetEditor.
 */
package pos.app.core.ui.pets.tasks;

import app.ui.fragments.HostTask;
import com.dsi.v2.ui.pets.commands.GetPetForAddingCommand;
import pos.app.core.ui.tickets.TicketListeners;
import shared.app.modules.screens.clients.loaders.ClientRequest;
import shared.app.modules.screens.clients.loaders.ClientResponse;

/**
 * Makes a new pet for the client and opens the pet editor.
 */
public final class PetAddTask {

    private PetAddTask() {
    }

    public static HostTask<ClientResponse> newInstance(GetPetForAddingCommand command) {
        return new ClientRequest("get_pet_for_adding", command, (host, answer) -> ((TicketListeners.Callback) host).openPetEditor(answer.client, answer.pet));
    }
}
