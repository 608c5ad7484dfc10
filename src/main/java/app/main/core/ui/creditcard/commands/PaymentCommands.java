package app.main.core.ui.creditcard.commands;

import app.main.core.ui.settings.commands.SettingsCommands;
import app.ui.fragments.HostTask;

import com.google.gson.JsonObject;

/** Starts card payments without a ticket: the back end turns them on once card processing is set up. */
public final class PaymentCommands {

    private PaymentCommands() {
    }

    public static HostTask<JsonObject> create() {
        return SettingsCommands.answer("start_payment", new JsonObject(), JsonObject.class, (host, response) -> {
            host.getSettings().paymentEnabled = true;
            host.showMessage(response.get("Message").getAsString());
        });
    }
}
