/*
 * Builds host tasks for ticket items. One sends add_item_to_ticket and hands the answer's ticket,
 * with the command's item, to the host. The other loads a JSON list under a key into a typed list
 * for a display callback.
 */
package app.core.ui.screens.tickets.commands;

import app.core.ui.screens.services.ItemSelection;
import app.main.core.ui.settings.commands.SettingsCommands;
import app.ui.fragments.HostActivity;
import app.ui.fragments.HostTask;

import com.dsi.v2.bll.api.JsonParcel;
import com.dsi.v2.ui.tickets.commands.AddItemToTicketCommand;
import com.google.gson.JsonObject;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BiConsumer;

import shared.app.modules.screens.clients.loaders.ClientResponse;
import shared.app.modules.screens.clients.loaders.ClientRequest;

/** The ticket item commands: adding an item hands the updated ticket to the item search. */
public final class TicketItemCommands {

    private TicketItemCommands() {
    }

    /**
     * The host running the task must implement ItemSelection.Listener, since the handler casts it.
     */
    public static HostTask<ClientResponse> createAddItem(AddItemToTicketCommand command) {
        return new ClientRequest("add_item_to_ticket", command, (host, answer) -> ((ItemSelection.Listener) host).onItemAdded(answer.ticket, command.item));
    }

    /** Loads the list under key of the command's answer and hands it to show. */
    public static <T> HostTask<JsonObject> list(String command, Object body, String key, Class<T> type, BiConsumer<HostActivity, ArrayList<T>> show) {
        return new HostTask<JsonObject>(command, body, JsonObject.class) {
            @Override
            @SuppressWarnings("unchecked")
            public void onResult(HostActivity host, JsonObject response) {
                if (SettingsCommands.ok(host, response)) {
                    // Gson is given an array class of type, because the erased T cannot name one;
                    // for String that is String[]. The array is then copied into a mutable
                    // ArrayList.
                    T[] items = (T[]) JsonParcel.GSON.fromJson(response.get(key), Array.newInstance(type, 0).getClass());
                    show.accept(host, new ArrayList<>(Arrays.asList(items)));
                }
            }
        };
    }
}
