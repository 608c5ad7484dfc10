/*
 * Reads every stored Client from the host activity's database and adds one button per client, in
 * the order the query returns them. The host must be a HostActivity that implements Callback, or
 * the casts throw ClassCastException.
 */
package pos.app.core.ui.clients;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.core.modules.ui.Forms;
import app.data.realm.AppQueries;
import app.ui.fragments.HostActivity;

import com.dsi.v2.bll.clients.Client;

import java.util.List;

/**
 * Picks the ticket's client from the stored clients: one row per client (tag "client:<name>").
 */
public class ClientListDialog extends DialogFragment {

    public interface Callback {
        void onClientChosen(Client client, boolean searchingForClient);

        void onListEmpty();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout rows = Forms.column(requireContext());
        List<Client> clients = AppQueries.getAll(Client.class, ((HostActivity) requireActivity()).getDatabase());
        // An empty result only notifies the host; the dialog still returns its empty column and
        // stays shown.
        if (clients.isEmpty()) {
            ((Callback) requireActivity()).onListEmpty();
        }
        for (Client client : clients) {
            // Two clients with the same name get the same tag.
            Forms.button(rows, "client:" + client.getName(), client.getName(), v -> {
                dismiss();
                ((Callback) requireActivity()).onClientChosen(client, true);
            });
        }
        return rows;
    }
}
