package app.main.core.ui.creditcard.commands;

import app.main.core.ui.settings.commands.SettingsCommands;
import app.ui.fragments.HostTask;

import com.google.gson.JsonObject;

/** Starts a payment without a ticket. */
public final class PaymentCommands {

    private PaymentCommands() {
    }

    public static HostTask<JsonObject> create() {
        return SettingsCommands.plain("start_payment", null, host -> host.showMessage("Payment started"));
    }
}
