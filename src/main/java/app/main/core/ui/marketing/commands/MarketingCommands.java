package app.main.core.ui.marketing.commands;

import app.main.core.ui.dialogs.DialogHost;
import app.main.core.ui.settings.commands.SettingsCommands;
import app.ui.fragments.HostTask;

import com.google.gson.JsonObject;

/** Loads the marketing campaigns. */
public final class MarketingCommands {

    private MarketingCommands() {
    }

    public static HostTask<JsonObject> create() {
        return SettingsCommands.plain("get_marketing_campaigns", null, host -> ((DialogHost.Listener) host).showMarketingCampaignFragment());
    }
}
