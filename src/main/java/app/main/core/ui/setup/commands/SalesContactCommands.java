/*
 * Wraps a RequestSalesContactCommand in a HostTask named request_sales_contact, whose callback
 * tells the host to show the team contact confirmation.
 */
package app.main.core.ui.setup.commands;

import app.main.core.ui.settings.commands.SettingsCommands;
import app.main.core.ui.setup.SetupListener;
import app.ui.fragments.HostTask;

import com.dsi.v2.ui.setup.commands.RequestSalesContactCommand;
import com.google.gson.JsonObject;

/** Asks the sales team to get in touch about a feature. */
public final class SalesContactCommands {

    private SalesContactCommands() {
    }

    /**
     * Whatever host runs the task must implement SetupListener, or the callback's cast throws
     * ClassCastException.
     */
    public static HostTask<JsonObject> create(RequestSalesContactCommand command) {
        return SettingsCommands.plain("request_sales_contact", command, host -> ((SetupListener) host).showTeamContactConfirmation());
    }
}
