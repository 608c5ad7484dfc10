/*
 * Builds a dialog listing every client read from the host activity's database, one button per
 * client. Tapping a row closes the dialog and hands a ClientSimple made from that client to the
 * activity, cast to PetsFragment.Listener, so the host can start adding a pet for that client.
 */
package app.main.core.screens.clients;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.core.modules.ui.Forms;
import app.data.realm.AppQueries;
import app.main.core.screens.pets.PetsFragment;
import app.ui.fragments.HostActivity;

import com.dsi.v2.bll.clients.Client;
import com.dsi.v2.bll.clients.ClientSimple;

/**
 * Picks the client to add a pet for: one row per stored client (tag "client:<name>").
 */
public class ClientListDialogFragment extends DialogFragment {

    private LinearLayout rows;

    public interface Listener {
        void refreshClientList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rows = Forms.column(requireContext());
        refreshList();
        return rows;
    }

    public void refreshList() {
        // Clears the old rows first, so calling this again rebuilds the list instead of appending
        // duplicates.
        rows.removeAllViews();
        for (Client client : AppQueries.getAll(Client.class, ((HostActivity) requireActivity()).getDatabase())) {
            Forms.button(rows, "client:" + client.getName(), client.getName(), v -> {
                dismiss();
                ((PetsFragment.Listener) requireActivity()).onPetForAddingSelected(new ClientSimple(client));
            });
        }
    }
}
