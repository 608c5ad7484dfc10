package app.main.core.ui.creditcard.commands;

import app.main.core.ui.settings.commands.SettingsCommands;
import app.ui.fragments.HostTask;

import com.google.gson.JsonObject;

/** Asks for the card reader offer. */
public final class CardReaderCommands {

    private CardReaderCommands() {
    }

    public static HostTask<JsonObject> create() {
        return SettingsCommands.plain("get_card_reader_promo", null, host -> host.showMessage("Card readers are available from our team"));
    }
}
