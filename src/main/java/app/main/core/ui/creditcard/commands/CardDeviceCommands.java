/*
 * Builds the host tasks for the card terminals: load lists them, save stores one and status asks
 * about one. Each task names a back-end request and a JSON body. On the answer,
 * SettingsCommands.ok decides whether it succeeded, and only then is the result handed to the
 * host, which must implement DialogHost.Listener.
 */
package app.main.core.ui.creditcard.commands;

import app.main.core.ui.dialogs.DialogHost;
import app.main.core.ui.settings.commands.SettingsCommands;
import app.ui.fragments.HostActivity;
import app.ui.fragments.HostTask;

import com.dsi.v2.bll.api.JsonParcel;
import com.dsi.v2.bll.creditcard.CardConnectDevice;
import com.dsi.v2.bll.creditcard.CreditCardDevice;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/** The account's card terminals on the back end: list, save, and ask the processor whether one is connected. */
public final class CardDeviceCommands {

    private CardDeviceCommands() {
    }

    public static HostTask<JsonObject> load() {
        return new HostTask<JsonObject>("get_card_connect_devices", new JsonObject(), JsonObject.class) {
            @Override
            public void onResult(HostActivity host, JsonObject response) {
                // "Devices" is parsed through a TypeToken so that Gson builds CardConnectDevice
                // objects rather than maps. When ok fails, nothing is delivered.
                if (SettingsCommands.ok(host, response))
                    ((DialogHost.Listener) host).updateCardConnectDevices(JsonParcel.GSON.fromJson(response.get("Devices"),
                            new TypeToken<ArrayList<CardConnectDevice>>() {}.getType()));
            }
        };
    }

    /**
     * Unlike load and status, save goes through SettingsCommands.plain, with a callback that tells
     * the host the edit is done.
     */
    public static HostTask<JsonObject> save(CardConnectDevice device) {
        return SettingsCommands.plain("save_card_connect_device", JsonParcel.GSON.toJsonTree(device),
                host -> ((DialogHost.Listener) host).onCardConnectDeviceEdited());
    }

    public static HostTask<JsonObject> status(CardConnectDevice device) {
        return new HostTask<JsonObject>("get_card_connect_device_status", JsonParcel.GSON.toJsonTree(device), JsonObject.class) {
            @Override
            public void onResult(HostActivity host, JsonObject response) {
                if (SettingsCommands.ok(host, response))
                    ((DialogHost.Listener) host).reportCardDeviceStatus(JsonParcel.GSON.fromJson(response.get("Device"), CreditCardDevice.class));
            }
        };
    }
}
