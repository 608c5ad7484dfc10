/*
 * Find stores the trimmed field text and asks the host, through refreshTextSearch, to redraw. Each
 * draw puts that text back in the field. When the text is not empty, the draw lists every stored
 * client whose name contains it, ignoring case. A pick asks the host, as
 * TextConversationFragment.Listener, to open that client's conversation.
 */
package app.main.core.ui.texting;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.data.realm.AppQueries;
import app.ui.fragments.HostActivity;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.clients.Client;
import com.dsi.v2.bll.clients.ClientSimple;

/**
 * Finds a client to text: the stored clients whose name holds the search text; picking one opens
 * the conversation with the client.
 * View tags: "search" (EditText), "find" (Button), "client:<name>" (Button).
 */
public class TextSearchFragment extends PhotoCaptureFragment {

    public interface Listener {
        void refreshTextSearch();
    }

    /**
     * The search text is held here rather than read from the field, so it survives each redraw and
     * seeds the new field; empty means no results are listed.
     */
    private String search = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        Listener listener = (Listener) requireActivity();
        EditText field = Forms.field(layout, "search", "Client name", InputType.TYPE_CLASS_TEXT, search);
        Forms.button(layout, "find", "Find", v -> {
            search = field.getText().toString().trim();
            listener.refreshTextSearch();
        });
        // An empty search lists nothing rather than every client.
        if (!search.isEmpty()) {
            // All clients are loaded and filtered in memory, so "ann" matches both "Ann Lee" and
            // "Joanne Ray".
            for (Client client : AppQueries.getAll(Client.class, ((HostActivity) requireActivity()).getDatabase())) {
                if (client.getName().toLowerCase().contains(search.toLowerCase()))
                    Forms.button(layout, "client:" + client.getName(), client.getName(),
                            v -> ((TextConversationFragment.Listener) requireActivity()).openClientConversation(new ClientSimple(client)));
            }
        }
        return layout;
    }

    /**
     * Redraws through Forms.redraw so the results follow the stored search text.
     */
    public void refreshResults() {
        Forms.redraw(this);
    }
}
