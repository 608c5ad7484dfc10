/*
 * Builds a task that sends a TicketCancelCommand as cancel_ticket and, from its result, has the
 * host show the message "Ticket cancelled".
 */
package app.main.core.ui.timeclock.commands;

import app.main.core.ui.settings.commands.SettingsCommands;
import app.ui.fragments.HostTask;

import com.dsi.v2.ui.tickets.commands.TicketCancelCommand;
import com.google.gson.JsonObject;

/** Cancels a ticket. */
public final class TicketCommands {

    private TicketCommands() {
    }

    public static HostTask<JsonObject> create(TicketCancelCommand command) {
        return SettingsCommands.plain("cancel_ticket", command, host -> host.showMessage("Ticket cancelled"));
    }
}
