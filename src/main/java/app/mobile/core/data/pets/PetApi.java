package app.mobile.core.data.pets;

import app.core.modules.data.api.ApiClient;
import app.mobile.core.data.api.ServiceResponse;
import app.mobile.core.ui.callbacks.ResponseHandler;

import com.dsi.v2.bll.pets.Pet;
import com.dsi.v2.ui.pets.commands.GetPetListCommand;

/**
 * The back end's pet list, a page at a time; the list's sync item has key 4.
 */
public class PetApi {

    /** Fetches the page; a handler, when given, is handed the response too. */
    public static ServiceResponse getPetList(GetPetListCommand command, int maxResults, ResponseHandler handler) {
        command.maxResults = maxResults;
        ServiceResponse response = ApiClient.executeList("get_pet_list", command, 4, Pet[].class);
        if (handler != null) {
            handler.handle(response);
        }
        return response;
    }
}
