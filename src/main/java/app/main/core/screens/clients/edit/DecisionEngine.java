package app.main.core.screens.clients.edit;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.main.core.screens.clients.ClientSelectionFragment;

import com.dsi.v2.bll.clients.Client;
import com.dsi.v2.ui.clients.commands.ClientCommand;

/**
 * Opens the command's client on the client screen (which adds a new one and shows a stored one),
 * then takes itself away.
 */
public class DecisionEngine extends Fragment {

    public static DecisionEngine newInstance(ClientCommand command) {
        DecisionEngine fragment = new DecisionEngine();
        Bundle args = new Bundle();
        args.putParcelable("client", command.client);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Client client = requireArguments().getParcelable("client");
        ((ClientSelectionFragment.Listener) requireActivity()).openClientActivity(client);
        getParentFragmentManager().popBackStack();
    }
}
