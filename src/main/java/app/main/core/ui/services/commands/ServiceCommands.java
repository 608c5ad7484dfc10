package app.main.core.ui.services.commands;

import app.main.core.ui.settings.commands.SettingsCommands;
import app.ui.fragments.HostTask;

import com.dsi.v2.ui.services.commands.GetServiceCommand;
import com.google.gson.JsonObject;

/** Loads a service for its editor. */
public final class ServiceCommands {

    private ServiceCommands() {
    }

    public static HostTask<JsonObject> create(GetServiceCommand command) {
        return SettingsCommands.plain("get_service", command, host -> host.showMessage(""));
    }
}
