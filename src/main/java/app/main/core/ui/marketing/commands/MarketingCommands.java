package app.main.core.ui.marketing.commands;

import app.main.core.ui.dialogs.DialogHost;
import app.ui.fragments.HostTask;

import com.dsi.v2.bll.marketing.MarketingCampaign;
import com.dsi.v2.bll.marketing.MarketingSentEmailList;
import com.google.gson.JsonObject;

import static app.main.core.ui.settings.commands.SettingsCommands.answer;

/** The marketing campaigns and their sent e-mails on the back end. */
public final class MarketingCommands {

    private MarketingCommands() {
    }

    /** Loads the campaigns and shows them. */
    public static HostTask<JsonObject> create() {
        return answer("get_marketing_campaigns", new JsonObject(), Campaigns.class, (host, list) -> ((DialogHost.Listener) host).showMarketingCampaigns(list.campaigns));
    }

    public static HostTask<JsonObject> sentEmails() {
        return answer("get_sent_emails", new JsonObject(), MarketingSentEmailList.class, (host, list) -> ((DialogHost.Listener) host).showSentEmail(list));
    }

    /** Sends the campaign to the clients, then shows the sent e-mails. */
    public static HostTask<JsonObject> send(MarketingCampaign campaign) {
        return answer("send_marketing_campaign", campaign, JsonObject.class, (host, response) -> {
            ((DialogHost.Listener) host).showLoadingSentEmails();
            host.runCommand(sentEmails());
        });
    }

    static class Campaigns {
        @com.google.gson.annotations.SerializedName("Campaigns")
        java.util.List<MarketingCampaign> campaigns;
    }
}
