/*
 * Builds the host tasks that read and save employee levels. Each answer goes through
 * SettingsCommands.ok first and is dropped when that check fails. load hands the parsed list to a
 * consumer the caller supplies. save reports back to the host activity, which must implement
 * EmployeeListFragment.Listener.
 */
package app.main.core.ui.employees.commands;

import app.main.core.ui.employees.EmployeeListFragment;
import app.main.core.ui.settings.commands.SettingsCommands;
import app.ui.fragments.HostActivity;
import app.ui.fragments.HostTask;

import com.dsi.v2.bll.api.JsonParcel;
import com.dsi.v2.bll.services.EmployeeLevel;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.function.Consumer;

/** Reads the employee levels ("get_employee_levels") and saves one ("save_employee_level"). */
public final class EmployeeLevelCommands {

    private EmployeeLevelCommands() {
    }

    public static HostTask<JsonObject> load(Consumer<List<EmployeeLevel>> show) {
        return new HostTask<JsonObject>("get_employee_levels", new JsonObject(), JsonObject.class) {
            @Override
            public void onResult(HostActivity host, JsonObject response) {
                // "Levels" is parsed through a TypeToken so that Gson yields EmployeeLevel
                // objects; on a failed answer the consumer is never called.
                if (SettingsCommands.ok(host, response))
                    show.accept(JsonParcel.GSON.fromJson(response.get("Levels"), new TypeToken<List<EmployeeLevel>>() {}.getType()));
            }
        };
    }

    /** Saves the level; the host hears of a new one through onEmployeeLevelSaved, of a renamed one through onEmployeeLevelUpdated. */
    public static HostTask<JsonObject> save(EmployeeLevel level) {
        JsonObject body = new JsonObject();
        // The level is wrapped under "Level" in the request, and the answer's level is read back
        // under the same key.
        body.add("Level", JsonParcel.GSON.toJsonTree(level));
        return new HostTask<JsonObject>("save_employee_level", body, JsonObject.class) {
            @Override
            public void onResult(HostActivity host, JsonObject response) {
                if (!SettingsCommands.ok(host, response))
                    return;
                EmployeeLevel saved = JsonParcel.GSON.fromJson(response.get("Level"), EmployeeLevel.class);
                // The branch tests the id that was sent, not the one returned, so a level sent
                // with id 0 counts as new even if the returned copy has another id.
                if (level.getId() == 0)
                    ((EmployeeListFragment.Listener) host).onEmployeeLevelSaved(saved);
                else
                    ((EmployeeListFragment.Listener) host).onEmployeeLevelUpdated(saved);
            }
        };
    }
}
