/*
 * Wraps the ticket date change as a host task by delegating to UpdateDateScheduledTask.
 */
package app.core.modules.ui.tickets.dialogs;

import app.ui.fragments.HostTask;

import com.dsi.v2.ui.tickets.commands.UpdateDateScheduledCommand;

import pos.app.core.ui.tickets.tasks.UpdateDateScheduledTask;

import shared.app.modules.screens.clients.loaders.ClientResponse;

/**
 * The ticket screen's date change as a command.
 */
public final class TicketCommandFactory {

    private TicketCommandFactory() {
    }

    /**
     * Returns the task unstarted; the caller decides when to run it, and the result is a
     * ClientResponse.
     */
    public static HostTask<ClientResponse> createUpdateDate(UpdateDateScheduledCommand command) {
        return UpdateDateScheduledTask.newInstance(command);
    }
}
