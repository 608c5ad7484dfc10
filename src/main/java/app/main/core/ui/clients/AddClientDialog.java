package app.main.core.ui.clients;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.core.modules.ui.Forms;
import app.main.core.ui.texting.TextConversationFragment;

import com.dsi.v2.bll.clients.Client;

/** Adds the sender of a text as a client. */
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
        Client value = requireArguments().getParcelable("parcel");
        Forms.button(layout, "add", "Add client", v -> ((TextConversationFragment.Listener) requireActivity()).onClientAddedFromText(value));
        return layout;
    }
}
