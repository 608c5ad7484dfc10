/*
 * Builds a task that runs get_supplier_list with an empty body; its callback asks the host, as
 * SuppliersFragment.Listener, to refresh its supplier or payee lists.
 */
package app.main.core.ui.suppliers.commands;

import app.main.core.ui.settings.commands.SettingsCommands;
import app.main.core.ui.suppliers.SuppliersFragment;
import app.ui.fragments.HostTask;

import com.google.gson.JsonObject;

/** Reloads the suppliers. */
public final class SupplierCommands {

    private SupplierCommands() {
    }

    public static HostTask<JsonObject> create() {
        return SettingsCommands.plain("get_supplier_list", new JsonObject(), host -> ((SuppliersFragment.Listener) host).refreshSupplierOrPayeeLists());
    }
}
