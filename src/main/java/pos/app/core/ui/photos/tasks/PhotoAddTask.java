/*
 * A ClientRequest subclass for adding a photo: it sends the command as "get_photo_for_adding" and
 * passes the answer's photo to the host, cast to TicketListeners.Callback, through
 * openPhotoDetail; the constructor is private, so newInstance is the only way to create one.
 */
package pos.app.core.ui.photos.tasks;

import com.dsi.v2.ui.photos.commands.GetPhotoForAddingCommand;

import pos.app.core.ui.tickets.TicketListeners;

import shared.app.modules.screens.clients.loaders.ClientRequest;

/**
 * Makes a new photo of the ticket's client and opens it.
 */
public final class PhotoAddTask extends ClientRequest {

    private PhotoAddTask(GetPhotoForAddingCommand command) {
        super("get_photo_for_adding", command, (host, answer) -> ((TicketListeners.Callback) host).openPhotoDetail(answer.photo));
    }

    public static PhotoAddTask newInstance(GetPhotoForAddingCommand command) {
        return new PhotoAddTask(command);
    }
}
