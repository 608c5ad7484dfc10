/*
 * Wraps the command as the "get_photo_list" request. On success, the returned photos go to the
 * host's gallery.
 */
package shared.app.modules.screens.photos.loaders;

import com.dsi.v2.ui.photos.commands.GetPhotoListCommand;

import shared.app.modules.screens.clients.listeners.ClientFragmentListener;
import shared.app.modules.screens.clients.loaders.ClientRequest;

/**
 * Loads a client's photos and opens the gallery.
 */
public final class PhotoListLoader {

    private PhotoListLoader() {
    }

    public static ClientRequest create(GetPhotoListCommand command) {
        // A null "Photos" list is passed on to openPhotoGallery unchanged.
        return new ClientRequest("get_photo_list", command, (host, answer) -> ((ClientFragmentListener) host).openPhotoGallery(answer.photos));
    }
}
