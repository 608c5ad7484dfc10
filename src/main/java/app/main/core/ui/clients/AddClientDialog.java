/*
 * Shows first and last name fields for a client passed in through newInstance. Add writes the
 * trimmed names onto that client, sends a save_client request through the host, and passes the
 * saved client from the answer to the host as TextConversationFragment.Listener.
 */
package app.main.core.ui.clients;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.core.modules.ui.Forms;
import app.main.core.ui.texting.TextConversationFragment;
import app.ui.fragments.HostActivity;

import com.dsi.v2.bll.clients.Client;
import com.dsi.v2.ui.clients.commands.ClientCommand;

import shared.app.modules.screens.clients.loaders.ClientRequest;

/**
 * Adds the sender of a text as a client: the name typed here with the sender's number; the saved
 * client goes to the conversation.
 * View tags: "first_name", "last_name" (EditText), "add" (Button).
 */
public class AddClientDialog extends DialogFragment {

    public static AddClientDialog newInstance(Client client) {
        AddClientDialog dialog = new AddClientDialog();
        Bundle args = new Bundle();
        args.putParcelable("parcel", client);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        // The other fields of the passed client are sent unchanged. Only the names are
        // overwritten, even when the fields are left empty.
        Client value = requireArguments().getParcelable("parcel");
        EditText firstName = Forms.field(layout, "first_name", "First name", InputType.TYPE_CLASS_TEXT);
        EditText lastName = Forms.field(layout, "last_name", "Last name", InputType.TYPE_CLASS_TEXT);
        Forms.button(layout, "add", "Add client", v -> {
            // The fields are read at tap time, so each tap sends the same client object again with
            // the latest names.
            value.setFirstName(firstName.getText().toString().trim());
            value.setLastName(lastName.getText().toString().trim());
            ((HostActivity) requireActivity()).runCommand(new ClientRequest("save_client", new ClientCommand(value),
                    (host, answer) -> ((TextConversationFragment.Listener) host).onClientAddedFromText(answer.client)));
        });
        return layout;
    }
}
