/*
 * Hosts the client screens (add, view, edit, history, upcoming appointments, prepaids) as
 * fragments identified by string tags, and answers the listener callbacks those fragments, dialogs
 * and loaders raise. Most handlers first call findFragmentsByTag, because the fragment manager can
 * recreate fragments, and then act on whichever of add, edit or view is added or visible.
 * Background work goes through runCommand with loader and command pairs. The current client lives
 * in the client field and is also written back into the launching intent's "client" extra, so
 * later reads such as onClientEdited see the newest copy. Results reach the caller through
 * setResult before finish. Opening a pet while a client has unsaved changes is deferred through
 * petPending and pendingPetId until the save or pick callback arrives.
 */
package com.dsi.v2.ui.clients;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.core.ResourceIds;
import app.core.ResourceLayouts;
import app.core.modules.data.api.ApiClient;
import shared.app.modules.logic.campaigns.CampaignData;
import app.prefs.AppDefaults;
import app.prefs.AppUtils;
import app.prefs.RequestCodes;
import shared.app.modules.logic.messaging.MessagingManager;
import app.data.realm.AppQueries;
import app.ui.fragments.ContactInfoEditFragment;
import app.ui.fragments.ContactInfoFragment;
import app.ui.fragments.HostActivity;
import shared.app.modules.screens.lists.SelectableListFragment;
import shared.app.modules.screens.lists.SearchableFragment;
import shared.app.modules.screens.lists.pets.PetCommandFactory;
import shared.app.modules.screens.lists.pets.PetForAddingLoader;
import shared.app.modules.screens.photos.loaders.PhotoForAddingLoader;
import shared.app.modules.screens.photos.loaders.PhotoListLoader;
import shared.app.modules.screens.clients.AddClientFragment;
import shared.app.modules.screens.clients.EditClientFragment;
import shared.app.modules.screens.clients.PrepaidsFragment;
import shared.app.modules.screens.clients.ViewClientFragment;
import shared.app.modules.screens.clients.listeners.ClientFragmentListener;
import shared.app.modules.screens.clients.history.ClientHistoryFragment;
import shared.app.modules.screens.clients.history.PurchaseHistoryFragment;
import shared.app.modules.screens.clients.history.UpcomingAppointmentsFragment;
import shared.app.modules.screens.clients.loaders.BaseGetLoader;
import shared.app.modules.screens.clients.loaders.CancelAppointmentLoader;
import shared.app.modules.screens.clients.loaders.ClientDetailLoader;
import shared.app.modules.screens.clients.loaders.ClientLoader;
import shared.app.modules.screens.clients.loaders.ClientSaveLoader;
import shared.app.modules.screens.clients.loaders.HistoryLoader;
import shared.app.modules.screens.dialogs.DatePickerFactory;
import app.core.modules.ui.dialogs.DialogUtils;
import shared.app.modules.screens.dialogs.PhoneCallDialog;
import shared.app.modules.screens.dialogs.SelectionDialog;
import shared.app.modules.screens.dialogs.SmsIntents;
import shared.app.modules.screens.dialogs.EmailIntents;
import shared.app.modules.screens.dialogs.YearPickerFactory;
import shared.app.modules.screens.tickets.AppointmentItem;
import shared.app.modules.screens.tickets.TextSender;
import shared.app.modules.screens.tickets.loaders.TicketCancelLoader;

import com.dsi.v2.bll.application.IntentFactory;
import com.dsi.v2.bll.clients.Client;
import com.dsi.v2.bll.clients.ClientSimple;
import com.dsi.v2.bll.clients.PrepaidService;
import com.dsi.v2.bll.lists.DsiListItem;
import com.dsi.v2.bll.pets.Pet;
import com.dsi.v2.bll.photos.Photo;
import com.dsi.v2.bll.texting.Conversation;
import com.dsi.v2.bll.texting.TextConversationBundle;
import com.dsi.v2.bll.tickets.DsiDateTime;
import com.dsi.v2.bll.tickets.Ticket;
import com.dsi.v2.bll.tickets.TicketSimple;
import com.dsi.v2.ui.application.DsiDrawerLayout;
import com.dsi.v2.ui.application.commands.BaseGetCommand;
import com.dsi.v2.ui.clients.commands.CancelTicketAndRefreshClientCommand;
import com.dsi.v2.ui.clients.commands.ClientCommand;
import com.dsi.v2.ui.clients.notes.ClientNoteListActivity;
import com.dsi.v2.ui.pets.PetActivity;
import com.dsi.v2.ui.pets.commands.GetPetCommand;
import com.dsi.v2.ui.pets.commands.GetPetForAddingCommand;
import com.dsi.v2.ui.photos.PhotoActivity;
import com.dsi.v2.ui.photos.PhotoGallery;
import com.dsi.v2.ui.photos.commands.GetPhotoForAddingCommand;
import com.dsi.v2.ui.photos.commands.GetPhotoListCommand;
import com.dsi.v2.ui.tickets.EditTicketActivity;
import com.dsi.v2.ui.tickets.commands.TicketCancelCommand;

import java.util.ArrayList;

public class ClientActivity extends HostActivity implements ClientFragmentListener, ContactInfoEditFragment.EmailListener, ContactInfoFragment.Listener, SelectableListFragment.Listener, YearPickerFactory.Listener, DatePickerFactory.Listener, TextSender.Listener, PurchaseHistoryFragment.Listener, SelectionDialog.Listener, SearchableFragment.Listener, MessagingManager.Callback
{
    public AddClientFragment addFragment;
    /**
     * Set from the required "client" extra in onCreate, then replaced by syncClientFromFragment
     * and by onClientPicked, which stores a copy.
     */
    public Client client;
    public EditClientFragment editFragment;
    /**
     * Read from the "current_ticket_id" extra, default 0, and passed to each new
     * ClientHistoryFragment.
     */
    public int currentTicketId;
    public ClientHistoryFragment historyFragment;
    public PrepaidsFragment prepaidsFragment;
    public UpcomingAppointmentsFragment upcomingFragment;
    /**
     * When true, sendText finishes this activity instead of opening messaging.
     */
    public boolean fromMessage;
    /**
     * Forwarded to the view and edit fragments and to PetActivity; onLoadRequested overwrites it
     * with the latest request's value.
     */
    public boolean fromTicket;
    /**
     * Copy taken in onCreate before any edit is made.
     */
    public Client originalClient;
    /**
     * Last URI given to onPhotoUriReady; onPhotoSelected attaches it to the next selected photo.
     */
    public Uri photoUri;
    /**
     * Pet id recorded by openPetDetails; 0 means there is no pet to load once the deferred save or
     * pick finishes.
     */
    public int pendingPetId;
    /**
     * Set when a pet open waits for the add or edit fragment to finish; onClientSaved and
     * onClientPicked clear it and load the pet.
     */
    public boolean petPending;
    public ViewClientFragment viewFragment;
    /**
     * End-side drawer that shows purchase history details; looked up in onCreate and null-checked
     * in onBackPressed.
     */
    public DsiDrawerLayout drawerLayout;

    @Override
    public void onTicketClientPetSelected(Client client, Pet pet)
    {
        // Passes only if access check 33 succeeds; the client and the pet (which may be null when
        // called from onActivityResult) go back to the caller and this screen closes.
        if (ApiClient.checkAccess(33, getSession(), this, true))
        {
            Intent intent = new Intent();
            intent.putExtra("ticket_client", client);
            intent.putExtra("ticket_pet", pet);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onPhotoSelected(Photo photo)
    {
        // Without this, a photo chosen after taking a new picture would reach PhotoActivity
        // without the image location.
        if (photoUri != null)
            photo.setUri(photoUri.toString());

        openPhotoActivity(photo);
    }

    @Override
    public void onUpcomingRequested()
    {
        // A new fragment is built on each request, using the id of the current client.
        upcomingFragment = UpcomingAppointmentsFragment.newInstance(client.getId());
        switchFragment(upcomingFragment, "upcoming", true);
    }

    @Override
    public void cancelAppointment(int clientId, int starterId)
    {
        runCommand(CancelAppointmentLoader.create(
            new CancelTicketAndRefreshClientCommand(clientId, starterId)
        ));
    }

    @Override
    public void openReadOnlyTicket(Ticket ticket, String reason)
    {
        // Opens the read-only ticket only while the history fragment is attached.
        if (historyFragment != null && historyFragment.isAdded())
        {
            Intent intent = new Intent(this, EditTicketActivity.class);
            intent.putExtra("ticket_type", "read_only");
            intent.putExtra("ticket", ticket);
            startActivityForResult(intent, RequestCodes.ticketRequest.code());
        }
    }

    @Override
    public void openPetEditor(Client client, Pet currentPet)
    {
        // With FLAG_ACTIVITY_FORWARD_RESULT, the result PetActivity sets goes straight to this
        // activity's caller, so it is started with startActivity and this activity finishes at
        // once.
        if (currentPet != null)
        {
            Intent intent = new Intent(this, PetActivity.class);
            intent.putExtra("from_ticket", fromTicket);
            intent.putExtra("pet", currentPet);
            intent.putExtra("client", client);
            intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(intent);
            finish();
        }
        else
        {
            showError("Error loading pet information.");
        }
    }

    @Override
    public void openClientNotes(Client client)
    {
        // Opens notes only if access check 36 succeeds; the result comes back under clientRequest.
        if (ApiClient.checkAccess(36, getSession(), this, true))
        {
            Intent intent = new Intent(this, ClientNoteListActivity.class);
            intent.putExtra("client", client);
            startActivityForResult(intent, RequestCodes.clientRequest.code());
        }
    }

    @Override
    public void refreshViewFragment()
    {
        // The view is refreshed only while it is visible; otherwise nothing happens.
        findFragmentsByTag();
        if (viewFragment != null && viewFragment.isVisible())
            viewFragment.refreshView();
    }

    @Override
    public void onPhotoUriReady(Client client, Uri photoUri)
    {
        // The URI is kept even when client is null, but the photo loader runs only when both
        // client and URI are present.
        this.photoUri = photoUri;
        if (client != null && photoUri != null)
        {
            runCommand(PhotoForAddingLoader.create(
                new GetPhotoForAddingCommand(client.getId(), true)
            ));
        }
    }

    @Override
    public void onLoadRequested(int petId, boolean fromTicket)
    {
        // The latest request decides fromTicket for later pet and edit screens.
        this.fromTicket = fromTicket;
        runCommand(BaseGetLoader.create(new BaseGetCommand(petId)));
    }

    @Override
    public void onTabSelected(int index)
    {
        // The edit fragment wins over the add fragment when both are attached.
        findFragmentsByTag();

        if (editFragment != null && editFragment.isAdded())
            editFragment.setTab(index);
        else if (addFragment != null && addFragment.isAdded())
            addFragment.setTab(index);
    }

    @Override
    public void onClientSaved(Client client)
    {
        // Writing the saved client into the launching intent lets a later onClientEdited copy its
        // tickets from the stored version.
        getIntent().putExtra("client", client);

        Intent result = new Intent();
        result.putExtra("client", client);
        setResult(Activity.RESULT_OK, result);

        // When texting is enabled and permission 252 passes its non-prompting check, the messaging
        // manager is set inactive.
        if (isTextingEnabled() && checkPermission(252, false))
            MessagingManager.getInstance().setActive(false);

        // A pet open deferred by openPetDetails runs now instead of leaving the screen; the flag
        // is cleared first so the next save takes the normal path.
        if (petPending)
        {
            petPending = false;
            if (pendingPetId != 0)
            {
                runCommand(PetCommandFactory.create(new GetPetCommand(client.getId(), pendingPetId)));
            }
        }
        else
        {
            // After a normal save, a visible add screen closes the activity with the result
            // already set; otherwise the back stack returns to the view screen refreshed with the
            // saved client.
            findFragmentsByTag();
            if (addFragment != null && addFragment.isVisible())
                finish();
            else
                popBackAndShowClient(client);
        }
    }

    @Override
    public void onPetSelected(Pet currentPet)
    {
        // Ignored when no client is loaded yet.
        if (client != null)
            openPetDetails(currentPet, client);
    }

    /**
     * Checks add, then view, then edit; only the first visible fragment receives the photo.
     */
    public void sendPhotoToActiveFragment(Photo photo)
    {
        findFragmentsByTag();

        if (addFragment != null && addFragment.isVisible())
            addFragment.setPhoto(photo);
        else if (viewFragment != null && viewFragment.isVisible())
            viewFragment.setPhoto(photo);
        else if (editFragment != null && editFragment.isVisible())
            editFragment.setPhoto(photo);
    }

    /**
     * The add screen counts as unsaved for a never-saved client even without edits; the edit
     * screen only if it reports changes; the view screen never does.
     */
    public boolean hasUnsavedChanges()
    {
        findFragmentsByTag();

        if (addFragment != null && addFragment.isAdded())
            return addFragment.getClient().isNew() || addFragment.hasChanges();
        else if (editFragment != null && editFragment.hasChanges())
            return true;

        return false;
    }

    /**
     * popBackStackImmediate throws IllegalStateException once the activity state is saved, and
     * both failure paths end the activity instead of crashing.
     */
    public void popBackAndShowClient(Client client)
    {
        try
        {
            getSupportFragmentManager().popBackStackImmediate();
            findFragmentsByTag();
            if (viewFragment != null && viewFragment.isVisible())
            {
                try
                {
                    viewFragment.refreshClient(client);
                }
                catch (NullPointerException e)
                {
                    finish();
                }
            }
        }
        catch (IllegalStateException e)
        {
            finish();
        }
    }

    /**
     * Opens and unlocks the end drawer, then puts a PurchaseHistoryFragment built from the history
     * fragment's data in the detail container under tag "tag"; commitAllowingStateLoss lets it
     * commit even after state is saved.
     */
    @Override
    public void openSearchDrawer()
    {
        drawerLayout.openDrawer(Gravity.END);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        FragmentManager manager = getSupportFragmentManager();

        FragmentTransaction transaction = manager.beginTransaction();

        transaction.replace(ResourceIds.detail_fragment_container, PurchaseHistoryFragment.newInstance(this.historyFragment.getHistoryData()), "tag");
        transaction.commitAllowingStateLoss();

        this.drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener()
        {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset)
            {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView)
            {

            }

            // On close the drawer is locked shut again and this listener removes itself, so
            // listeners do not pile up across openings; the detail fragment is then removed.
            @Override
            public void onDrawerClosed(@NonNull View drawerView)
            {
                ClientActivity.this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                ClientActivity.this.drawerLayout.removeDrawerListener(this);
                Fragment fragment = ClientActivity.this.getSupportFragmentManager().findFragmentByTag("tag");
                if(fragment != null)
                {
                    ClientActivity.this.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                }
            }

            @Override
            public void onDrawerStateChanged(int newState)
            {

            }
        });
    }

    /**
     * Later checks overwrite earlier ones, so a visible view fragment wins over a visible add
     * fragment, which wins over an attached edit fragment.
     */
    public void syncClientFromFragment()
    {
        findFragmentsByTag();
        if (editFragment != null && editFragment.isAdded())
            client = editFragment.getClient();

        if (addFragment != null && addFragment.isVisible())
            client = addFragment.getClient();

        if (viewFragment != null && viewFragment.isVisible())
            client = viewFragment.getClient();
    }

    @Override
    public void cancelTicket(int ticketId, String reason, int clientId)
    {
        runCommand(TicketCancelLoader.create(
            new TicketCancelCommand(ticketId, reason, clientId)
        ));
    }

    @Override
    public void openTextConversation(TextConversationBundle bundle)
    {
        openScreen("text_conversations", bundle);
    }

    /**
     * Each field becomes null when no fragment with its tag exists; each cast assumes the tag
     * always holds the matching fragment type.
     */
    public void findFragmentsByTag()
    {
        addFragment = (AddClientFragment) getSupportFragmentManager().findFragmentByTag("add");
        editFragment = (EditClientFragment) getSupportFragmentManager().findFragmentByTag("edit");
        viewFragment = (ViewClientFragment) getSupportFragmentManager().findFragmentByTag("view");
        upcomingFragment = (UpcomingAppointmentsFragment) getSupportFragmentManager().findFragmentByTag("upcoming");
        prepaidsFragment = (PrepaidsFragment) getSupportFragmentManager().findFragmentByTag("prepaids");
        historyFragment = (ClientHistoryFragment) getSupportFragmentManager().findFragmentByTag("history");
    }

    @Override
    public void onTicketHistoryLoaded(ArrayList<TicketSimple> tickets)
    {
        findFragmentsByTag();
        // The cached history reference is dropped and whatever HistoryLoader creates for this
        // client is shown under "history"; the loaded tickets are then attached to the visible
        // view fragment's client.
        historyFragment = null;
        showFragment(HistoryLoader.create(new BaseGetCommand(client.getId())), "history");
        if (viewFragment != null && viewFragment.isVisible())
        {
            viewFragment.getClient().setTickets(tickets);
            viewFragment.refreshView();
        }
    }

    /**
     * The client goes back under clientRequest's key; IntentFactory is passed to setResult as the
     * Intent.
     */
    public void setClientResult(Client client)
    {
        IntentFactory intent = new IntentFactory();
        intent.putExtra(RequestCodes.clientRequest.key(), client);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onSearchTextChanged(String text)
    {
        // Here the add fragment wins over the edit fragment, the reverse of onTabSelected and
        // onDateSelected.
        findFragmentsByTag();

        if (addFragment != null && addFragment.isAdded())
            addFragment.applySearch(text);
        else if (editFragment != null && editFragment.isAdded())
            editFragment.applySearch(text);
    }

    @Override
    public void dismissCancelAppointmentDialog()
    {
        // The dialog is dismissed by tag first; the history fragment hears about the cancellation
        // only if it is attached and visible.
        dismissDialog("CancelAppointmentDialog");
        if (historyFragment != null && historyFragment.isAdded() && historyFragment.isVisible())
        {
            historyFragment.cancelAppointment();
        }
    }

    public void openPetActivity(Pet pet)
    {
        // Syncing first gives the pet the id of the client as currently held by the visible
        // fragment.
        syncClientFromFragment();
        if (pet != null)
        {
            Intent intent = new Intent(this, PetActivity.class);
            pet.setClientId(client.getId());
            intent.putExtra("pet", pet);
            intent.putExtra("client", client);
            startActivityForResult(intent, RequestCodes.clientRequest.code());
        }
    }

    @Override
    public void onClientChanged(Client client)
    {
        // Each change starts a save through ClientSaveLoader.
        runCommand(ClientSaveLoader.create(new ClientCommand(client)));
    }

    @Override
    public void onDateSelected(DsiDateTime date)
    {
        findFragmentsByTag();
        if (editFragment != null && editFragment.isAdded())
            editFragment.setDate(date);
        else if (addFragment != null && addFragment.isAdded())
            addFragment.setDate(date);
    }

    /**
     * Left empty: only the final selection in onDateSelected reaches the fragments.
     */
    @Override
    public void onDateChanged(DsiDateTime date, int picker)
    {
    }

    @Override
    public void onTimeChanged(DsiDateTime time, int picker)
    {
    }

    /**
     * The chosen photo returns under photoRequest and onActivityResult routes it to
     * sendPhotoToActiveFragment.
     */
    public void openPhotoActivity(Photo photo)
    {
        Intent intent = new Intent(this, PhotoActivity.class);
        intent.putExtra("photo", photo);
        startActivityForResult(intent, RequestCodes.photoRequest.code());
    }

    @Override
    public void openDatePicker(DsiDateTime date)
    {
        // Shown under the same dialog tag that openYearPicker uses.
        showDialog(DatePickerFactory.create(date), "year_picker");
    }

    public void showEditFragment(Client client)
    {
        // From a visible view screen a new edit fragment is pushed; otherwise the existing
        // editFragment field is switched in with false.
        getIntent().putExtra("client", client);

        findFragmentsByTag();
        if (viewFragment != null && viewFragment.isVisible())
        {
            editFragment = EditClientFragment.newInstance(client, fromTicket);
            switchFragment(editFragment, "edit", true);
        }
        else
        {
            switchFragment(editFragment, "edit", false);
        }
    }

    @Override
    public void openPhotoGallery(ArrayList<Photo> photos)
    {
        // The result returns under photosRequest, which onActivityResult here leaves to the
        // superclass.
        Intent intent = new Intent(this, PhotoGallery.class);
        intent.putExtra("photos_list", photos);
        intent.putExtra("client", client);
        startActivityForResult(intent, RequestCodes.photosRequest.code());
    }

    /**
     * Receives the text returned for request code 16; add wins over edit, and only a visible
     * fragment is updated.
     */
    public void applyFilterText(String text)
    {
        findFragmentsByTag();
        if (addFragment != null && addFragment.isVisible())
            addFragment.applyFilter(text);
        else if (editFragment != null && editFragment.isVisible())
            editFragment.applyFilter(text);
    }

    /**
     * Add and view receive the client object; the edit fragment only reloads its own fields.
     */
    public void updateClientInFragments(Client client)
    {
        getIntent().putExtra("client", client);

        findFragmentsByTag();

        if (addFragment != null && addFragment.isVisible())
        {
            addFragment.updateClient(client);
        }
        else if (viewFragment != null && viewFragment.isVisible())
        {
            viewFragment.refreshClient(client);
        }
        else if (editFragment != null && editFragment.isVisible())
        {
            editFragment.updateClientFields();
        }
    }

    @Override
    public void openYearPicker(int currentYear)
    {
        showDialog(YearPickerFactory.create(currentYear), "year_picker");
    }

    @Override
    public void onEmailClicked(String emailAddress)
    {
        EmailIntents.sendEmail(emailAddress, this);
    }

    /**
     * Receives the text returned for request code 8, with the same add-over-edit order as
     * applyFilterText.
     */
    public void applySearchText(String text)
    {
        findFragmentsByTag();
        if (addFragment != null && addFragment.isVisible())
            addFragment.applyTextSearch(text);
        else if (editFragment != null && editFragment.isVisible())
            editFragment.applyTextSearch(text);
    }

    @Override
    public void openPhotoViewer(Photo photo)
    {
        Intent intent = new Intent(this, PhotoActivity.class);
        intent.putExtra("photo", photo);
        startActivityForResult(intent, RequestCodes.photoRequest.code());
    }

    @Override
    public void onClientDetailsRequested(Client forClient)
    {
        // Details load through ClientDetailLoader for the given client.
        runCommand(ClientDetailLoader.create(new ClientCommand(forClient)));
    }

    @Override
    public void onTicketIdSelected(int ticketId)
    {
        if (ApiClient.checkAccess(52, getSession(), this, true))
        {
            Intent intent = new Intent();
            intent.putExtra("ticket_id", ticketId);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onClientLoadRequested(Client forClient)
    {
        // Only the client's id is sent to the loader.
        runCommand(ClientLoader.create(new BaseGetCommand(forClient.getId())));
    }

    @Override
    public void onClientEdited(Client client)
    {
        // Requires the launching intent to have extras; tickets are copied from the stored client
        // so the edit screen keeps the ticket list.
        Client copy = getIntent().getExtras().getParcelable("client");
        if (copy != null)
            client.setTickets(copy.getTickets());

        showEditFragment(client);
    }

    @Override
    public void onTransactionSelected(CampaignData transaction)
    {
        // The drawer closes before the history fragment shows the chosen transaction.
        closeDrawer();
        if (historyFragment != null && historyFragment.isAdded())
            historyFragment.showTransaction(transaction);
    }

    @Override
    public void onHistoryRequested()
    {
        // The history fragment also gets currentTicketId, 0 when the activity was not opened from
        // a ticket.
        historyFragment = ClientHistoryFragment.newInstance(client.getId(), currentTicketId);
        switchFragment(historyFragment, "history", true);
    }

    @Override
    public void openPetDetails(Pet pet, Client client)
    {
        // The id is saved before any check so the deferred path can still load it. Example: the
        // edit screen has changes, so petPending becomes true and the fragment is asked to
        // refresh; when onClientSaved arrives, GetPetCommand runs with the client id and this pet
        // id.
        pendingPetId = pet.getId();

        findFragmentsByTag();
        if (hasUnsavedChanges())
        {
            if (addFragment != null && addFragment.isAdded())
            {
                petPending = true;
                addFragment.requestPetRefresh();
            }
            else if (editFragment != null && editFragment.isAdded())
            {
                petPending = true;
                editFragment.requestPetRefresh();
            }
            else
            {
                runCommand(PetCommandFactory.create(new GetPetCommand(client.getId(), pet.getId())));
            }
        }
        else
        {
            runCommand(PetCommandFactory.create(new GetPetCommand(client.getId(), pet.getId())));
        }
    }

    @Override
    public void onItemSelected(Object item)
    {
        // Only Pet items act; any other item is ignored.
        if (item instanceof Pet)
            openPetActivity((Pet) item);
    }

    @Override
    public void onClientPicked(Client client)
    {
        // The field keeps a copy while the caller receives the argument; the first wallet entry is
        // added under clientExtra only when the wallet is not empty.
        this.client = client.copy();
        Intent intent = new Intent();
        intent.putExtra("client", client);

        if (!AppUtils.isEmpty(client.getWallet()))
            intent.putExtra(RequestCodes.clientExtra.key(), client.getWallet().get(0));

        setResult(RESULT_OK, intent);

        // Same deferred-pet handling as onClientSaved; without a pending pet the activity closes
        // with the result.
        if (petPending)
        {
            petPending = false;
            if (pendingPetId != 0)
            {
                runCommand(PetCommandFactory.create(new GetPetCommand(client.getId(), pendingPetId)));
            }
        }
        else
        {
            finish();
        }
    }

    @Override
    public void onAppointmentsLoaded(ArrayList<AppointmentItem> appointments)
    {
        // Upcoming appointments win over history when both fragments are attached.
        if (upcomingFragment != null && upcomingFragment.isAdded())
            upcomingFragment.setAppointments(appointments);
        else if (historyFragment != null && historyFragment.isAdded())
            historyFragment.setAppointments(appointments);
    }

    @Override
    public void onPhoneClicked(String phoneNumber, boolean textableItem)
    {
        // Uses access check 87 like sendText; the dialog title is "Call " plus the client's name,
        // or "Call Client" when there is no name.
        if (ApiClient.checkAccess(87, getSession(), this, true))
        {
            String name = "Call Client";
            if (client != null && !AppUtils.isNullOrEmpty(client.getName()))
                name = "Call " + client.getName();

            PhoneCallDialog.show(phoneNumber, name, this, getSupportFragmentManager());
        }
    }

    @Override
    public void closeDrawer()
    {
        drawerLayout.closeDrawer(Gravity.END);
    }

    @Override
    public void updateAppointments(ArrayList<AppointmentItem> appointments)
    {
        if (historyFragment != null && historyFragment.isAdded())
            historyFragment.updateAppointments(appointments);
    }

    @Override
    public void showMessageError()
    {
        showError("Error retrieving messages");
    }

    @Override
    public void onFinishRequested()
    {
        // Finishes with RESULT_OK and an empty result intent.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onNavigateBack()
    {
        // A visible add screen uses the default back handling; a visible edit screen returns to
        // its saved version but keeps the edited account data and wallet; with neither visible
        // nothing happens.
        findFragmentsByTag();
        if (addFragment != null && addFragment.isVisible())
        {
            super.onNavigateBack();
            return;
        }
        else if (editFragment != null && editFragment.isVisible())
        {
            Client savedVersion = editFragment.getOriginalClient();
            Client currentVersion = editFragment.getClient();

            savedVersion.setAccountData(currentVersion.getAccountData());
            savedVersion.setWallet(currentVersion.getWallet());
            getIntent().putExtra("client", savedVersion);
            popBackAndShowClient(savedVersion);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 16 and 8 return filter and search text; data is assumed non-null whenever
        // RESULT_OK arrives.
        if (requestCode == 16 && resultCode == Activity.RESULT_OK)
            applyFilterText(data.getStringExtra(DsiListItem.getResultKey(16)));

        if (requestCode == 8 && resultCode == Activity.RESULT_OK)
            applySearchText(data.getStringExtra(DsiListItem.getResultKey(8)));

        if (requestCode == RequestCodes.clientRequest.code() && resultCode == Activity.RESULT_OK)
        {
            // A "ticket_client" extra means the child screen chose for a ticket, so this
            // activity's own client is forwarded, with the returned pet or null.
            if (data.hasExtra("ticket_client"))
            {
                if (data.hasExtra("ticket_pet"))
                {
                    Pet pet = data.getParcelableExtra("ticket_pet");
                    onTicketClientPetSelected(client, pet);
                }
                else
                {
                    onTicketClientPetSelected(client, null);
                }
            }
            else
            {
                // Otherwise the returned client becomes the result, its wallet is saved in app
                // defaults and the active fragment is updated.
                Client client = data.getParcelableExtra(RequestCodes.clientRequest.key());
                setClientResult(client);
                AppDefaults.saveClientWallet(client.getWallet());
                updateClientInFragments(client);
            }
        }

        if (requestCode == RequestCodes.photoRequest.code() && resultCode == RESULT_OK)
        {
            Photo photo = data.getParcelableExtra(RequestCodes.photoRequest.key());
            sendPhotoToActiveFragment(photo);
        }
    }

    @Override
    public void onBackPressed()
    {
        // An open drawer consumes back first; add or edit with changes go to handleBack, and edit
        // without changes returns to the view screen through onNavigateBack.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.END))
        {
            closeDrawer();
            return;
        }

        findFragmentsByTag();
        if (addFragment != null && addFragment.isVisible())
        {
            if (addFragment.hasChanges())
                handleBack();
            else
                super.onBackPressed();
        }
        else if (editFragment != null && editFragment.isVisible())
        {
            if (editFragment.hasChanges())
                handleBack();
            else
                onNavigateBack();
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(ResourceLayouts.fragment_base);

        // The "client" extra must be present, since copy() is called on it right away.
        client = getIntent().getParcelableExtra("client");
        originalClient = client.copy();
        fromTicket = getIntent().getBooleanExtra("from_ticket", false);
        fromMessage = getIntent().getBooleanExtra("from_message", false);
        currentTicketId = getIntent().getIntExtra("current_ticket_id", 0);

        // Fragments are added only when the layout has the container and this is a first creation;
        // a new client gets the add screen, others the view screen. On recreation the manager
        // restores fragments, so the fields are looked up instead of adding duplicates.
        if (findViewById(ResourceIds.fragment_container) != null)
        {
            if (savedInstanceState == null)
            {
                if (client.isNew())
                {
                    addFragment = AddClientFragment.newInstance(client);
                    getSupportFragmentManager().beginTransaction().add(ResourceIds.fragment_container, addFragment, "add").commit();
                }
                else
                {
                    viewFragment = ViewClientFragment.newInstance(client, fromTicket);
                    getSupportFragmentManager().beginTransaction().add(ResourceIds.fragment_container, viewFragment, "view").commit();
                }
            }
            else
            {
                historyFragment = savedInstanceState.getParcelable("mClientPurchaseHistory");
                findFragmentsByTag();
            }
        }
        drawerLayout = findViewById(ResourceIds.drawer_layout);
    }

    @Override
    public void sendText(String phoneNumber)
    {
        // From a message screen, finishing returns there. Otherwise, with access check 87 passed,
        // texting opens the stored conversation for the number or a new conversation screen for
        // this client, and without texting an SMS intent is sent.
        if (fromMessage)
        {
            finish();
        }
        else
        {
            if (ApiClient.checkAccess(87, getSession(), this, true))
            {
                if (isTextingEnabled())
                {
                    Conversation conversation = AppQueries.findConversation(phoneNumber, getSession());
                    if (conversation != null)
                    {
                        MessagingManager.getInstance().openConversation(conversation, false, this);
                    }
                    else
                    {
                        openScreen("text_conversations",
                            new TextConversationBundle(new ClientSimple(client), false)
                        );
                    }
                }
                else
                {
                    SmsIntents.sendText(phoneNumber, this);
                }
            }
        }
    }

    @Override
    public void onPhotosRequested()
    {
        syncClientFromFragment();
        // Id 0 is the Walk In client, which has no photos, so an alert is shown instead of
        // loading.
        if (client.getId() != 0)
            runCommand(PhotoListLoader.create(new GetPhotoListCommand(client.getId())));
        else
            DialogUtils.showAlert("Photos are not available for the Walk In client.", "Feature Not Available", getSupportFragmentManager());
    }

    @Override
    public void onPrepaidsLoaded(ArrayList<PrepaidService> prepaids)
    {
        // Each load builds a new prepaids fragment from the list.
        prepaidsFragment = PrepaidsFragment.newInstance(prepaids);
        switchFragment(prepaidsFragment, "prepaids", true);
    }

    @Override
    public void openPetForAdding()
    {
        // Loads the pet-adding screen data only if access check 200 succeeds.
        if (ApiClient.checkAccess(200, getSession(), this, true))
            runCommand(PetForAddingLoader.create(new GetPetForAddingCommand(client.getId(), false)));
    }
}
