/*
 * Shows the sent marketing e-mails held in the "parcel" argument, one line per recipient with its
 * subject. When no list was passed, it starts a load. That load shows the activity's loading state
 * and runs MarketingCommands.sentEmails, whose answer goes to the activity's showSentEmail.
 * updateEmails stores a new list in the arguments and redraws. Refresh repeats the load, and
 * Campaigns asks the activity for the campaign fragment.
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

import com.dsi.v2.bll.marketing.MarketingSentEmailList;

/** The e-mails the marketing campaigns sent (loaded when none are passed), and the way to the campaigns. */
public class SentEmailFragment extends PhotoCaptureFragment {

    public static SentEmailFragment newInstance(MarketingSentEmailList value) {
        return Forms.withArgument(new SentEmailFragment(), "parcel", value);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        DialogHost.Listener listener = (DialogHost.Listener) requireActivity();
        MarketingSentEmailList value = requireArguments().getParcelable("parcel");
        // A null list means nothing has been loaded yet. Once updateEmails has stored a list, a
        // rebuilt view takes the else branch and does not load again.
        if (value == null)
            load();
        else
            for (MarketingSentEmailList.Email email : value.emails)
                Forms.text(layout, "email:" + email.to, email.to + ": " + email.subject);
        Forms.button(layout, "load", "Refresh", v -> load());
        Forms.button(layout, "campaigns", "Campaigns", v -> listener.showMarketingCampaignFragment());
        return layout;
    }

    /**
     * The loading state is shown before the request starts.
     */
    private void load() {
        ((DialogHost.Listener) requireActivity()).showLoadingSentEmails();
        ((HostActivity) requireActivity()).runCommand(MarketingCommands.sentEmails());
    }

    public void updateEmails(MarketingSentEmailList list) {
        // The new list replaces the argument, so it survives the view being rebuilt.
        requireArguments().putParcelable("parcel", list);
        Forms.redraw(this);
    }
}
