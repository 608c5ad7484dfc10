/*
 * Hosts the client or pet list screen and reacts to what is picked in it. A picked ticket is
 * returned to the caller, a picked client opens the pet or client screen, and add or edit actions
 * open further fragments after an access check. onCreate shows one of three list fragments, chosen
 * by a "todays_clients" intent extra and by pet mode. On a restore it finds that fragment again by
 * its tag. The three fragment fields are shared state: onActivityResult, refreshPets and
 * refreshClientList give new or reloaded data to whichever one is attached, so the tags in
 * onCreate must match those lookups.
 */
package com.dsi.v2.ui.clients;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import app.main.R;
import app.core.modules.data.api.ApiClient;
import app.prefs.AppDefaults;
import app.prefs.AppUtils;
import app.prefs.RequestCodes;
import app.ui.fragments.HostActivity;
import app.main.core.screens.clients.ActivityTracker;
import app.main.core.screens.clients.ClientListDialogFragment;
import app.main.core.screens.clients.ClientSelectionFragment;
import app.main.core.screens.clients.ClientsFragment;
import app.main.core.screens.clients.QuickAddDialogFragment;
import app.main.core.screens.clients.TabbedClientsFragment;
import app.main.core.screens.clients.edit.DecisionEngine;
import app.main.core.screens.pets.PetsFragment;
import app.main.core.screens.pets.adding.PetAddingCommandFactory;
import app.main.core.screens.tickets.readonly.ReadOnlyTicketFragment;

import com.dsi.v2.bll.application.IntentFactory;
import com.dsi.v2.bll.appointments.ClientsAppointmentSummary;
import com.dsi.v2.bll.clients.Client;
import com.dsi.v2.bll.clients.ClientSimple;
import com.dsi.v2.bll.pets.Pet;
import com.dsi.v2.bll.pets.PetSimple;
import com.dsi.v2.bll.tickets.Ticket;
import com.dsi.v2.ui.clients.commands.ClientCommand;
import com.dsi.v2.ui.pets.PetActivity;
import com.dsi.v2.ui.pets.commands.GetPetForAddingCommand;
import com.dsi.v2.ui.tickets.commands.GetTicketCommand;

import java.util.ArrayList;

public class ClientsListActivity extends HostActivity implements ClientSelectionFragment.Listener, PetsFragment.Listener, QuickAddDialogFragment.Listener, ClientListDialogFragment.Listener, ActivityTracker.Callback {
    /**
     * Set only when the "todays_clients" extra is present. Its inner clients fragment is the
     * fallback target whenever clientsFragment is not attached.
     */
    public TabbedClientsFragment tabbedClientsFragment;
    public ClientsFragment clientsFragment;
    public PetsFragment petsFragment;

    /**
     * Both fragments are built ahead of time so onCreate can commit one directly. On a restore,
     * onCreate replaces the matching field with the instance found by its tag, which may be null.
     */
    public ClientsListActivity() {
        clientsFragment = new ClientsFragment();
        petsFragment = new PetsFragment();
    }

    @Override
    public void onTicketClientSelected(Ticket ticket, Client client) {
        // Prefers the plain clients fragment and falls back to the tabbed one. If neither is
        // attached, the selection has no effect.
        if (clientsFragment != null && clientsFragment.isAdded()) {
            clientsFragment.selectClient(client);
        } else {
            if (tabbedClientsFragment != null && tabbedClientsFragment.isAdded()) {
                tabbedClientsFragment.getClientsFragment().selectClient(client);
            }
        }
    }

    @Override
    public void onTicketSelected(Ticket ticket, String context) {
        returnTicketResult(ticket);
    }

    /**
     * Scans the client's pets in list order and stops at the first one whose status
     * AppUtils.isActive accepts, giving it the client's id.
     */
    public void openPetActivity(Client client) {
        Pet pet = null;
        for (Pet p : client.getPets()) {
            if (AppUtils.isActive(p.getStatus())) {
                pet = p.copy();
                pet.setClientId(client.getClientId());
                break;
            }
        }

        Intent intent = (new IntentFactory(PetActivity.class, client));
        // When no pet is active, the intent is built but nothing starts. The result comes back
        // under the CLIENT request code, so onActivityResult handles it together with client
        // results.
        if (pet != null) {
            intent.putExtra("pet", pet);
            intent.putExtra("client", client);
            startActivityForResult(intent, RequestCodes.CLIENT.getRequestCode());
        }
    }

    /**
     * Every ticket path, direct selection or quick add, ends here: the ticket goes back with
     * RESULT_OK and the screen closes.
     */
    public void returnTicketResult(Ticket ticket) {
        Intent intent = new Intent();
        intent.putExtra("ticket", ticket);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void showQuickAddDialog(Ticket ticket) {
        QuickAddDialogFragment quickAddDialog = new QuickAddDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("ticket", ticket);
        quickAddDialog.setArguments(args);
        // The "quick_add" tag must match the one onQuickAddComplete dismisses.
        quickAddDialog.show(getSupportFragmentManager(), "quick_add");
    }

    @Override
    public void onAddClient() {
        // Gated by the same ApiClient.checkAccess call as onEditClient. When it returns false, no
        // fragment is shown.
        if (ApiClient.checkAccess(102, getCurrentEmployee(), this, true))
            showFragment(DecisionEngine.newInstance(new ClientCommand()));
    }

    @Override
    public void onPetForAddingSelected(ClientSimple client) {
        // A null client is ignored. Otherwise the pet-adding fragment is built for that client's
        // id.
        if (client != null) {
            GetPetForAddingCommand command = new GetPetForAddingCommand(client.getClientId(), true);
            showFragment(PetAddingCommandFactory.newInstance(command));
        }
    }

    @Override
    public void refreshPets() {
        // Looks the fragment up again by the "pets" tag, so the field points at the attached
        // instance, or null, and not the one built in the constructor. onActivityResult later uses
        // this same field.
        petsFragment = (PetsFragment) getSupportFragmentManager().findFragmentByTag("pets");
        if (petsFragment != null && petsFragment.isAdded()) {
            petsFragment.reloadPets();
        }
    }

    @Override
    public void onEditClient(Client client) {
        if (ApiClient.checkAccess(102, getCurrentEmployee(), this, true)) {
            ClientCommand command = new ClientCommand(client);
            showFragment(DecisionEngine.newInstance(command));
        }
    }

    @Override
    public void onClientItemClicked(Object item) {
        // Only Client items open anything. Other types, and null, are ignored.
        if (item instanceof Client) {
            openPetActivity((Client) item);
        }
    }

    @Override
    public void openClientActivity(Client client) {
        // Uses the same CLIENT request code as openPetActivity. onActivityResult tells the two
        // results apart by which extras are present.
        Intent intent = new IntentFactory(ClientActivity.class, client);
        startActivityForResult(intent, RequestCodes.CLIENT.getRequestCode());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only OK results for the CLIENT request code. A pet extra takes priority over a
        // client extra. Example: a result with both extras adds only the pet.
        if (requestCode == RequestCodes.CLIENT.getRequestCode() && resultCode == Activity.RESULT_OK) {
            if (data.hasExtra(RequestCodes.PET.getKey())) {
                PetSimple simplePet = null;
                // A PetSimple is used as is. A full Pet is converted together with the returned
                // client; if that client is missing, simplePet stays null and nothing is added.
                if (data.getParcelableExtra(RequestCodes.PET.getKey()) instanceof PetSimple) {
                    simplePet = data.getParcelableExtra(RequestCodes.PET.getKey());
                } else if (data.getParcelableExtra(RequestCodes.PET.getKey()) instanceof Pet && data.hasExtra("client")) {
                    Client client = data.getParcelableExtra(RequestCodes.CLIENT.getKey());
                    if (client != null) {
                        Pet fullPet = data.getParcelableExtra(RequestCodes.PET.getKey());
                        simplePet = new PetSimple(fullPet, client);
                    }
                }
                if (simplePet != null) {
                    // The pet is added only when the pets fragment is attached, so outside pet
                    // mode a returned pet has no effect.
                    if (petsFragment != null && petsFragment.isAdded())
                        petsFragment.addPet(simplePet);
                }
            } else if (data.hasExtra("client")) {
                Client client = data.getParcelableExtra(RequestCodes.CLIENT.getKey());

                if (client != null) {
                    // Same order as onTicketClientSelected: the plain clients fragment first, then
                    // the tabbed one's inner fragment.
                    if (clientsFragment != null && clientsFragment.isAdded()) {
                        clientsFragment.addClient(new ClientSimple(client));
                    } else if (tabbedClientsFragment != null && tabbedClientsFragment.isAdded()) {
                        tabbedClientsFragment.getClientsFragment().addClient(new ClientSimple(client));
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_base);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // On a restore the fragment manager has already re-added the fragment, so only the field
        // is set again by tag and no transaction is committed.
        if (savedInstanceState != null) {
            // Reattach the fragment restored by the fragment manager
            if (hasIntentExtras() && getIntent().getExtras().containsKey("todays_clients")) {
                tabbedClientsFragment = (TabbedClientsFragment) getSupportFragmentManager().findFragmentByTag("tabbed_clients");
            } else {
                if (AppUtils.isPetMode()) {
                    petsFragment = (PetsFragment) getSupportFragmentManager().findFragmentByTag("pets");
                } else {
                    clientsFragment = (ClientsFragment) getSupportFragmentManager().findFragmentByTag("clients");
                }
            }
        } else if (findViewById(R.id.fragment_container) != null) {
            if (hasIntentExtras() && getIntent().getExtras().containsKey("todays_clients")) {
                // Today's clients are read from the same extra whose presence chose this branch.
                tabbedClientsFragment = TabbedClientsFragment.newInstance(
                        getIntent().getParcelableArrayListExtra("todays_clients")
                );
                getSupportFragmentManager().beginTransaction().replace(
                        R.id.fragment_container,
                        tabbedClientsFragment,
                        "tabbed_clients"
                ).commit();
            } else {
                if (AppUtils.isPetMode()) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, petsFragment, "pets").commit();
                } else {
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, clientsFragment, "clients").commit();
                }
            }
        }
    }

    @Override
    public void onQuickAddComplete(Ticket ticket) {
        // finish() inside returnTicketResult does not stop this method. The stored quick-add
        // client text, pet list and pet text are still cleared afterwards, so the next quick add
        // starts empty.
        dismissDialogByTag("quick_add");
        returnTicketResult(ticket);
        AppDefaults.getQuickAddClientText().set("");
        AppDefaults.setQuickAddPets(new ArrayList<>());
        AppDefaults.getQuickAddPetText().set("");
    }

    @Override
    public void refreshClientList() {
        // In pet mode the list is the dialog opened by showClientListDialog, found by its
        // "ClientList" tag. Otherwise isVisible, not isAdded, decides which list reloads, so an
        // attached but hidden fragment is skipped.
        if (AppUtils.isPetMode()) {
            ClientListDialogFragment dialog = (ClientListDialogFragment)
                    this.getSupportFragmentManager().findFragmentByTag("ClientList");

            if (dialog != null && dialog.isAdded()) {
                dialog.refreshList();
            }
        } else {
            if (clientsFragment != null && clientsFragment.isVisible()) {
                clientsFragment.reloadClients();
            } else if (tabbedClientsFragment != null && tabbedClientsFragment.isVisible()) {
                tabbedClientsFragment.getClientsFragment().reloadClients();
            }
        }
    }

    @Override
    public void onAppointmentSelected(ClientsAppointmentSummary appointment) {
        // Shows the appointment's ticket in a read-only fragment, loaded by its ticket id.
        ReadOnlyTicketFragment fragment = ReadOnlyTicketFragment.newInstance(new GetTicketCommand(appointment.getTicketId()));
        showFragment(fragment);
    }

    @Override
    public void showClientListDialog() {
        DialogFragment clientListDialog = new ClientListDialogFragment();
        // The style comes from the configured dialog theme. refreshClientList searches for the
        // "ClientList" tag.
        clientListDialog.setStyle(DialogFragment.STYLE_NORMAL, AppDefaults.getDialogTheme().getStyleRes());
        clientListDialog.show(getSupportFragmentManager(), "ClientList");
    }
}
