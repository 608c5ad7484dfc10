package shared.app.modules.screens.photos.loaders;

import com.dsi.v2.ui.photos.commands.GetPhotoForAddingCommand;

import shared.app.modules.screens.clients.listeners.ClientFragmentListener;
import shared.app.modules.screens.clients.loaders.ClientRequest;

/**
 * Gets a new photo entry for the client and opens it with the captured picture.
 */
public final class PhotoForAddingLoader {

    private PhotoForAddingLoader() {
    }

    public static ClientRequest create(GetPhotoForAddingCommand command) {
        return new ClientRequest("get_photo_for_adding", command, (host, answer) -> ((ClientFragmentListener) host).onPhotoSelected(answer.photo));
    }
}
