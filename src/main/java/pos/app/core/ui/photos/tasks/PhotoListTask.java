/*
 * Builds the host task that loads a client's photos: the request "get_photo_list" carries the
 * command, and the answer's photos go to the host, cast to TicketListeners.Callback, through
 * openPhotoGallery.
 */
package pos.app.core.ui.photos.tasks;

import app.ui.fragments.HostTask;
import com.dsi.v2.ui.photos.commands.GetPhotoListCommand;
import pos.app.core.ui.tickets.TicketListeners;
import shared.app.modules.screens.clients.loaders.ClientRequest;
import shared.app.modules.screens.clients.loaders.ClientResponse;

/**
 * Loads the client's photos and opens the gallery.
 */
public final class PhotoListTask {

    private PhotoListTask() {
    }

    public static HostTask<ClientResponse> newInstance(GetPhotoListCommand command) {
        return new ClientRequest("get_photo_list", command, (host, answer) -> ((TicketListeners.Callback) host).openPhotoGallery(answer.photos));
    }
}
