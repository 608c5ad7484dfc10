/*
 * Starts the "quickbooks_import" operation with an empty JSON body. When SettingsCommands.ok
 * accepts the answer, it tells the host, which must implement SetupChecklistFragment.Listener,
 * that the import finished.
 */
package app.main.core.ui.quickbooks.commands;

import app.main.core.ui.settings.commands.SettingsCommands;
import app.main.core.ui.setup.SetupChecklistFragment;
import app.ui.fragments.HostActivity;
import app.ui.fragments.HostTask;

import com.google.gson.JsonObject;

/** Imports the account'+"'"+'s QuickBooks data once QuickBooks is connected. */
public class QuickbooksImportCommand extends HostTask<JsonObject> {

    public QuickbooksImportCommand() {
        super("quickbooks_import", new JsonObject(), JsonObject.class);
    }

    @Override
    public void onResult(HostActivity host, JsonObject response) {
        // When ok returns false the host is not notified.
        if (SettingsCommands.ok(host, response))
            ((SetupChecklistFragment.Listener) host).onQuickbooksImportDone();
    }
}
