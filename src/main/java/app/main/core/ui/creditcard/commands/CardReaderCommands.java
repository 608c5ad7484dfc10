package app.main.core.ui.creditcard.commands;

import app.main.core.ui.settings.commands.SettingsCommands;
import app.ui.fragments.HostTask;

import com.google.gson.JsonObject;

/** Asks the back end for the card reader offer that fits the account, and shows it. */
public final class CardReaderCommands {

    private CardReaderCommands() {
    }

    public static HostTask<JsonObject> create() {
        return SettingsCommands.answer("get_card_reader_promo", new JsonObject(), JsonObject.class, (host, offer) -> host.showMessage(offer.get("Message").getAsString()));
    }
}
