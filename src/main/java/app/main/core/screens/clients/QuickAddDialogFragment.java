/*
 * Collects a first and last name and sends a save_client request through the host activity. When
 * the answer arrives, it sets the saved client on the ticket taken from the dialog arguments and
 * passes that ticket to the host, cast to Listener.
 */
package app.main.core.screens.clients;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.core.modules.ui.Forms;
import app.prefs.AppDefaults;
import app.ui.fragments.HostActivity;

import com.dsi.v2.bll.clients.Client;
import com.dsi.v2.bll.tickets.Ticket;
import com.dsi.v2.ui.clients.commands.ClientCommand;

import shared.app.modules.screens.clients.loaders.ClientRequest;

/**
 * Adds a client by name only and puts it on the ticket (argument "ticket"); the host gets the
 * ticket back. View tags: "first_name", "last_name", "add".
 */
public class QuickAddDialogFragment extends DialogFragment {

    public interface Listener {
        void onQuickAddComplete(Ticket ticket);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        // The first name field starts with the text stored in AppDefaults by the previous add.
        EditText firstName = Forms.field(layout, "first_name", "First name", InputType.TYPE_CLASS_TEXT, AppDefaults.getQuickAddClientText().get());
        EditText lastName = Forms.field(layout, "last_name", "Last name", InputType.TYPE_CLASS_TEXT);
        Forms.button(layout, "add", "Add", v -> {
            // The untrimmed first name is stored as the next default before the request is sent.
            AppDefaults.getQuickAddClientText().set(firstName.getText().toString());
            Client client = new Client();
            client.setFirstName(firstName.getText().toString().trim());
            client.setLastName(lastName.getText().toString().trim());
            // The ticket is read when Add is tapped. The callback changes this instance's client
            // before handing it back.
            Ticket ticket = requireArguments().getParcelable("ticket");
            ((HostActivity) requireActivity()).runCommand(new ClientRequest("save_client", new ClientCommand(client), (host, answer) -> {
                ticket.setClient(answer.client);
                ((Listener) host).onQuickAddComplete(ticket);
            }));
        });
        return layout;
    }
}
