/*
 * Dialog that sends the required online forms to the client held on the shared Clipboard.
 * onCreateView reads that client once, shows its name followed by the email in angle brackets when
 * one is set, and its Send button has the hosting activity run SendRequiredFormsTask with the
 * client's id, email and form ids. The answer reaches the host through SendRequiredFormsTask,
 * which calls onRequiredFormsSent.
 */
package pos.app.core.ui.forms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.core.modules.ui.Forms;
import app.ui.fragments.HostActivity;

import com.dsi.v2.bll.clients.ClientSimple;
import com.dsi.v2.bll.forms.RequiredForm;
import com.dsi.v2.ui.forms.commands.SendRequiredFormsCommand;

import pos.app.core.logic.forms.Clipboard;
import pos.app.core.logic.forms.FormsResponse;
import pos.app.core.ui.forms.tasks.SendRequiredFormsTask;

/**
 * Sends the ticket's online forms to the client on the clipboard: who ("client") and button "send".
 */
public class OnlineFormsDialog extends DialogFragment {

    public interface Callback {
        void onFormSelected(RequiredForm form);

        void onRequiredFormsSent(FormsResponse response);

        void openOnlineForms();

        void onTicketRefreshRequested();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The client is read once when the view is built, so a change on the Clipboard afterwards
        // does not affect what Send uses.
        ClientSimple client = Clipboard.CLIPBOARD.getClient();
        LinearLayout layout = Forms.column(requireContext());
        Forms.text(layout, "client", client.name + (client.email == null ? "" : " <" + client.email + ">"));
        // The command is built at click time from the client captured above.
        Forms.button(layout, "send", "Send", v -> ((HostActivity) requireActivity()).runCommand(SendRequiredFormsTask.newInstance(
                new SendRequiredFormsCommand(client.clientId, client.email, client.formIds))));
        return layout;
    }
}
