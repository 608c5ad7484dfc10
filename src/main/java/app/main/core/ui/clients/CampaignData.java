package app.main.core.ui.clients;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.modules.ui.Forms;
import app.data.realm.AppQueries;
import app.main.core.ui.dialogs.PromptDialogs;
import app.ui.fragments.HostActivity;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.clients.Client;
import com.dsi.v2.bll.clients.MergedClient;
import com.dsi.v2.ui.home.FragmentContainerActivity;

import java.util.Map;

import shared.app.modules.screens.clients.loaders.ClientRequest;

/**
 * A client merged into another: the client ("merging"), the other clients to pick through the merge
 * prompt's callback ("into:" and the name), the one picked ("into"), and "merge", which has the back end
 * move the client's tickets, pets and the rest to the picked one and remove the client.
 */
public class CampaignData extends PhotoCaptureFragment {

    private int intoClientId;
    private TextView into;

    public static CampaignData newInstance(MergedClient client) {
        return Forms.withArgument(new CampaignData(), "parcel", client);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        MergedClient client = requireArguments().getParcelable("parcel");
        HostActivity host = (HostActivity) requireActivity();
        Forms.text(layout, "merging", "Merge " + client.firstName + " into:");
        for (Client other : AppQueries.getAll(Client.class, host.getDatabase())) {
            if (other.getId() != client.clientId)
                Forms.button(layout, "into:" + other.getName(), other.getName(),
                        v -> ((PromptDialogs.Listener) host).updateMergedClient(other.getFirstName(), other.getId()));
        }
        into = Forms.text(layout, "into", "");
        Forms.button(layout, "merge", "Merge", v -> {
            if (intoClientId != 0)
                host.runCommand(new ClientRequest("merge_clients", Map.of("ClientID", client.clientId, "IntoClientID", intoClientId),
                        (activity, answer) -> {
                            AppQueries.deleteClient(client.clientId, activity.getDatabase());
                            ((FragmentContainerActivity) activity).finishWithEmptyResult();
                        }));
        });
        return layout;
    }

    public void applyMerge(String firstName, int clientId) {
        intoClientId = clientId;
        into.setText(firstName);
    }
}
