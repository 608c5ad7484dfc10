/*
 * A fragment with no view that, on creation, sends a get_pet_for_adding request for the client id
 * in its arguments and then pops the back stack. When the answer arrives, the callback starts
 * PetActivity from the host with the returned pet and client, expecting a result under the CLIENT
 * request code.
 */
package app.main.core.screens.pets.adding;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.prefs.RequestCodes;
import app.ui.fragments.HostActivity;

import com.dsi.v2.bll.clients.Client;
import com.dsi.v2.ui.pets.PetActivity;
import com.dsi.v2.ui.pets.commands.GetPetForAddingCommand;

import shared.app.modules.screens.clients.loaders.ClientRequest;

/**
 * Gets a new pet for the client from the back end and opens it in the pet screen, whose result
 * goes to the host; then takes itself away.
 */
public class PetAddingCommandFactory extends Fragment {

    public static PetAddingCommandFactory newInstance(GetPetForAddingCommand command) {
        PetAddingCommandFactory fragment = new PetAddingCommandFactory();
        Bundle args = new Bundle();
        // Only the client id is kept. onCreate builds a new command from it, with the second
        // argument set to true.
        args.putInt("client_id", command.clientId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((HostActivity) requireActivity()).runCommand(new ClientRequest("get_pet_for_adding",
                new GetPetForAddingCommand(requireArguments().getInt("client_id"), true), (host, answer) -> {
                    Intent intent = new Intent(host, PetActivity.class);
                    intent.putExtra("pet", answer.pet);
                    intent.putExtra("client", answer.client);
                    host.startActivityForResult(intent, RequestCodes.CLIENT.getRequestCode());
                }));
        // The pop is queued right after the request is sent, before any answer. The callback
        // therefore works through the host it is given, not through this fragment.
        getParentFragmentManager().popBackStack();
    }
}
