/*
 * Builds the host task that loads a pet together with its client under the name "get_pet". When
 * the ClientResponse arrives, the task opens PetActivity with both objects as extras.
 */
package app.core.modules.ui.pets.details;

import android.content.Intent;

import app.ui.fragments.HostTask;

import com.dsi.v2.ui.pets.PetActivity;
import com.dsi.v2.ui.pets.commands.GetPetCommand;

import shared.app.modules.screens.clients.loaders.ClientRequest;
import shared.app.modules.screens.clients.loaders.ClientResponse;

/**
 * Loads the pet with its client and opens the pet screen.
 */
public final class PetCommandFactory {

    /**
     * Private constructor: the class only holds the static factory.
     */
    private PetCommandFactory() {
    }

    public static HostTask<ClientResponse> create(GetPetCommand command) {
        // The extras go under the keys "pet" and "client", which the opened activity reads them
        // by.
        return new ClientRequest("get_pet", command, (host, answer) -> host.startActivity(new Intent(host, PetActivity.class)
                .putExtra("pet", answer.pet).putExtra("client", answer.client)));
    }
}
