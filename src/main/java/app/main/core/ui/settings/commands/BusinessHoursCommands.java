/*
 * Turns an UpdateBusinessHoursCommand into a HostTask that saves its hours as the "BusinessHours"
 * kind. On success the host, cast to BusinessHoursFragment.Listener, closes the detail screen.
 */
package app.main.core.ui.settings.commands;

import app.main.core.ui.setup.BusinessHoursFragment;
import app.ui.fragments.HostTask;

import com.dsi.v2.ui.options.commands.UpdateBusinessHoursCommand;
import com.google.gson.JsonObject;

/** Saves the business hours. */
public final class BusinessHoursCommands {

    private BusinessHoursCommands() {
    }

    public static HostTask<JsonObject> create(UpdateBusinessHoursCommand command) {
        return SettingsCommands.save("BusinessHours", command.getBusinessHours(), host -> ((BusinessHoursFragment.Listener) host).closeDetail());
    }
}
