package app.main.core.ui.messaging.commands;

import app.main.core.ui.messaging.BusinessInformationFragment;
import app.main.core.ui.settings.commands.SettingsCommands;
import app.ui.fragments.HostTask;

import com.dsi.v2.ui.messaging.commands.SaveCloudMessagingAccountCommand;
import com.google.gson.JsonObject;

/** Sets up the account's text messaging (cloud messaging), then reads the account's settings again before the setup closes. */
public final class CloudMessagingCommands {

    private CloudMessagingCommands() {
    }

    public static HostTask<JsonObject> create(SaveCloudMessagingAccountCommand command) {
        return SettingsCommands.plain("save_cloud_messaging_account", command, host -> host.runCommand(SettingsCommands.load("sales_tax_settings",
                settings -> ((BusinessInformationFragment.Listener) host).dismissMessagingSetup())));
    }
}
