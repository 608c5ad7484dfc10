/*
 * Shows a searchable list of clients built from the database plus clients handed in by other
 * screens, sorted by name and filtered by the lowercase search text. loadItems rebuilds every row
 * each time. addClient and selectClient append to the in-memory added list and reload, while
 * search and the primary action go through fetchItems from SearchListFragment. Tapping a row finds
 * the stored Client by id and asks the activity, as ClientSelectionFragment.Listener, to open it.
 */
package app.main.core.screens.clients;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.R;
import app.core.modules.ui.Forms;
import app.data.realm.AppQueries;
import app.prefs.SearchParams;
import app.ui.fragments.SearchListFragment;

import com.dsi.v2.bll.clients.Client;
import com.dsi.v2.bll.clients.ClientSimple;
import com.dsi.v2.bll.tickets.Ticket;
import com.dsi.v2.ui.application.ListViewEmptyState;

import java.util.ArrayList;
import java.util.List;

/**
 * The clients list: the synced clients and those added here, by name, narrowed by the search text.
 * Tapping a client (tag "client:<name>") opens it; the add button adds one; "search" opens the
 * search bar; with a ticket to fill (extra "ticket") "quick_add" offers the quick add dialog.
 */
public class ClientsFragment extends SearchListFragment {

    private final SearchParams searchParams = new SearchParams();
    /**
     * Clients passed in at runtime. They are kept for the fragment's life and laid over the
     * database rows on each load; nothing here removes them.
     */
    private final ArrayList<ClientSimple> added = new ArrayList<>();
    private LinearLayout rows;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_list, container, false);
        LinearLayout top = view.findViewById(R.id.SearchListTop);
        Forms.button(top, "search", "Search", v -> openSearchBar());
        Ticket ticket = requireActivity().getIntent().getParcelableExtra("ticket");
        // The quick add button is added only when the activity's intent carries a ticket and the
        // activity implements ActivityTracker.Callback, so the cast in its click handler holds.
        if (ticket != null && getActivity() instanceof ActivityTracker.Callback) {
            Forms.button(top, "quick_add", "Quick add", v -> ((ActivityTracker.Callback) requireActivity()).showQuickAddDialog(ticket));
        }
        rows = view.findViewById(R.id.SearchListRows);
        bindViews(view);
        onVisible();
        fetchItems();
        return view;
    }

    @Override
    public void loadItems() {
        rows.removeAllViews();
        // A null search text becomes the empty string, which every name contains, so all clients
        // are shown.
        String search = searchParams.getSearchText() == null ? "" : searchParams.getSearchText().toLowerCase();
        List<ClientSimple> shown = new ArrayList<>();
        for (Client client : AppQueries.getAll(Client.class, getRealm())) {
            shown.add(new ClientSimple(client));
        }
        for (ClientSimple client : added) {
            // An added client replaces any database row with the same clientId. For example,
            // stored client 7 named Ann and added client 7 named Anna leave a single row, Anna. A
            // later addition with the same id replaces an earlier one.
            shown.removeIf(c -> c.clientId == client.clientId);
            shown.add(client);
        }
        // Case is ignored, so "bob" sorts between "Ann" and "Carl".
        shown.sort((a, b) -> a.name.compareToIgnoreCase(b.name));
        for (ClientSimple client : shown) {
            if (client.name.toLowerCase().contains(search)) {
                Forms.button(rows, "client:" + client.name, client.name, v -> open(client));
            }
        }
        // No rows covers both an empty database and a search that matches nobody.
        if (rows.getChildCount() == 0) {
            showEmptyState(new ListViewEmptyState.EmptyStateInfo(0, this));
        }
    }

    private void open(ClientSimple simple) {
        // Starts from a blank Client so that an added client missing from the database still
        // opens. If several stored clients share the id, the last one read is used.
        Client client = new Client();
        for (Client stored : AppQueries.getAll(Client.class, getRealm())) {
            if (stored.getId() == simple.clientId) {
                client = stored;
            }
        }
        // The id is set even on a stored match, so the blank fallback still carries the row's
        // clientId.
        client.setId(simple.clientId);
        ((ClientSelectionFragment.Listener) requireActivity()).openClientActivity(client);
    }

    @Override
    public void updateView() {
    }

    @Override
    public void fetchSearchResults() {
        loadItems();
    }

    @Override
    public SearchParams getSearchParams() {
        return searchParams;
    }

    @Override
    public String getSearchHint() {
        return "Clients";
    }

    @Override
    public void onAddClicked() {
        ((ClientSelectionFragment.Listener) requireActivity()).onAddClient();
    }

    @Override
    public void showEmptyState(ListViewEmptyState.EmptyStateModel state) {
        rows.removeAllViews();
        rows.addView(new ListViewEmptyState(requireContext(), state));
    }

    @Override
    public void setSearchingState(boolean searching) {
        searchActive = searching;
    }

    @Override
    public void setDefaultFilter(boolean searchAll) {
        searchParams.setInactive(!searchAll);
    }

    @Override
    public void onPrimaryAction() {
        fetchItems();
    }

    /** Shows the client that a ticket chose (it joins the list if it isn't in it). */
    public void selectClient(Client client) {
        addClient(new ClientSimple(client));
    }

    /** Adds a client that another screen saved, or shows its new name. */
    public void addClient(ClientSimple client) {
        added.add(client);
        loadItems();
    }

    public void reloadClients() {
        fetchItems();
    }
}
