/*
 * Lists the marketing campaigns, each with a Send button. Creating the view asks the activity, as
 * DialogHost.Listener, to load the campaigns. The list arrives later through showCampaigns, which
 * rebuilds the column. Send runs MarketingCommands.send, which then shows the loading state and
 * requests the sent e-mails.
 */
package app.main.core.ui.marketing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.main.core.ui.dialogs.DialogHost;
import app.main.core.ui.marketing.commands.MarketingCommands;
import app.ui.fragments.HostActivity;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.marketing.MarketingCampaign;

import java.util.List;

/** The marketing campaigns, each with a control that sends it to the clients. */
public class MarketingCampaignsFragment extends PhotoCaptureFragment {

    /**
     * The layout is kept in a field so showCampaigns can fill it when the load answers after
     * onCreateView.
     */
    private LinearLayout layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = Forms.column(requireContext());
        ((DialogHost.Listener) requireActivity()).loadMarketingCampaigns();
        return layout;
    }

    public void showCampaigns(List<MarketingCampaign> campaigns) {
        // Campaigns that arrive before any view has been created are dropped.
        if (layout == null)
            return;
        // Old rows are removed first, so a reload replaces the list instead of appending to it.
        layout.removeAllViews();
        for (MarketingCampaign campaign : campaigns) {
            // Each campaign shows as its name and subject, for example "Spring: Sale".
            Forms.text(layout, campaign.name + ": " + campaign.subject);
            Forms.button(layout, "send:" + campaign.name, "Send", v -> ((HostActivity) requireActivity()).runCommand(MarketingCommands.send(campaign)));
        }
    }
}
