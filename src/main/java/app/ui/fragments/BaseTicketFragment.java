/*
 * Provides the shared behaviour of ticket screens: navigation to the client, client profile, pet
 * and date-scheduling flows, plus handling of the results those screens return. Subclasses supply
 * the current ticket and the refresh hooks. Picker results arrive in onActivityResult, pass
 * through onTicketUpdated and applyTicket, and end in the subclass refreshing its UI and the
 * updated ticket being written back into the host activity's intent. A somethingChanged flag
 * records edits; it survives recreation through the saved-instance bundle and is also copied into
 * the host intent.
 */
package app.ui.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.Fragment;

import app.core.R;
import app.core.modules.logic.access.PermissionChecker;
import app.prefs.AppDefaults;
import app.prefs.AppUtils;
import app.prefs.RequestCodes;
import app.data.realm.AppQueries;

import app.core.modules.ui.clients.views.ClientCommandFactory;
import app.core.modules.ui.clients.views.ClientViewCommandFactory;
import app.core.modules.ui.pets.details.PetCommandFactory;
import app.core.modules.ui.helpers.ListenerBinder;
import app.core.modules.ui.helpers.pets.PetPickerCallbacks;
import app.core.modules.ui.helpers.pets.PetPickerListener;
import app.core.modules.ui.helpers.actions.TicketCallbacks;
import app.core.modules.ui.tickets.TicketChildFragment;
import app.core.modules.ui.tickets.dialogs.TicketCommandFactory;

import com.dsi.v2.bll.clients.Client;
import com.dsi.v2.bll.employees.EmployeeSimple;
import com.dsi.v2.bll.pets.Pet;
import com.dsi.v2.bll.tickets.DsiDateTime;
import com.dsi.v2.bll.tickets.Ticket;
import com.dsi.v2.bll.tickets.TicketHistory;
import com.dsi.v2.ui.application.commands.BaseGetCommand;
import com.dsi.v2.ui.clients.ClientsListActivity;
import com.dsi.v2.ui.clients.commands.GetClientForViewingCommand;
import com.dsi.v2.ui.pets.commands.GetPetCommand;
import com.dsi.v2.ui.tickets.commands.UpdateDateScheduledCommand;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public abstract class BaseTicketFragment extends PhotoCaptureFragment implements DatePickerDialog.OnDateSetListener, PetPickerCallbacks, TicketCallbacks {

    /**
     * Copied onto the current ticket at the end of every applyTicket call; if it was never
     * assigned, null is copied.
     */
    public ArrayList<EmployeeSimple> employees;
    /**
     * Set by onTicketUpdated and by the referral and confirmation results, saved in
     * onSaveInstanceState and restored in onCreate.
     */
    public boolean somethingChanged;
    /**
     * Uses host as its context and opens the details of the picked pet.
     */
    public PetPickerListener petListener = new PetPickerListener(){
        @Override
        public Context getContext() {
            return host;
        }

        @Override
        public void onPetSelected(Pet pet) {
            openPetDetails(pet.getId());
        }};

    public abstract void refreshUi();

    public abstract TicketChildFragment getTicketChildFragment();

    public abstract Ticket getCurrentTicket();

    public abstract void refreshFragment();

    /**
     * applyTicket reads the history from getCurrentTicket before this call and writes the
     * employee, pet id and history onto getCurrentTicket after it.
     */
    public abstract void updateTicketSelection(Ticket ticket);

    /**
     * Wraps the ticket and new date in an update command and lets the host navigate to it; no
     * change is made locally.
     */
    public void updateDateScheduled(DsiDateTime dateTime) {
        host.navigate(TicketCommandFactory.createUpdateDate(new UpdateDateScheduledCommand(getCurrentTicket(), dateTime)));
    }

    /**
     * Starts from a fresh DsiDateTime calendar and overwrites only the date fields. months counts
     * from zero as Calendar.MONTH does, so 2 means March. The time is then cleared, and if the
     * schedule rejects the day, the pick is dropped without any message.
     */
    public void applyDate(int years, int months, int days) {
        GregorianCalendar calendar = new DsiDateTime().toCalendar();

        calendar.set(Calendar.YEAR, years);
        calendar.set(Calendar.MONTH, months);
        calendar.set(Calendar.DAY_OF_MONTH, days);
        DsiDateTime dateTime = new DsiDateTime(calendar);
        dateTime.resetTime();

        if (getCurrentTicket().getSchedule().isAvailable(dateTime)) {
            // The schedule's open and close times become the time range of the new date before it
            // is sent on.
            String openTime = AppUtils.toKey(getCurrentTicket().getSchedule().getOpenTime());
            String closeTime = AppUtils.toKey(getCurrentTicket().getSchedule().getCloseTime());
            dateTime.setTimeRange(openTime, closeTime);
            updateDateScheduled(dateTime);
        }
    }

    @Override
    public void onDatePicked(int years, int months, int days) {
        applyDate(years, months, days);
    }

    /**
     * A null ticket still returns RESULT_OK, but without the "ticket" extra; the deleted-ticket
     * path uses this. When the fragment has no host, nothing is returned and nothing finishes.
     */
    public void finishWithTicket(Ticket ticket) {
        Intent intent = new Intent();
        if (ticket != null) {
            intent.putExtra("ticket", ticket);

        }
        if (host != null) {
            host.setResult(Activity.RESULT_OK, intent);
            host.finish();
        }
    }

    public Ticket getTicket() {
        return getCurrentTicket();
    }

    public void setSomethingChanged(boolean changed) {
        somethingChanged = changed;
    }


    /**
     * Hands petListener to ListenerBinder together with the pets-enabled setting; a pet picked
     * through that listener opens its details.
     */
    public void registerPetCallbacks() {
        ListenerBinder.bind(petListener, AppDefaults.isPetsEnabled());
    }


    /**
     * The picker's answer comes back under TICKET_REQUEST and is handled by onActivityResult as a
     * full ticket update.
     */
    public void startClientPicker() {
        Intent intent = new Intent(host, ClientsListActivity.class);
        intent.putExtra("ticket", getCurrentTicket());
        startActivityForResult(intent, RequestCodes.TICKET_REQUEST.getCode());
    }

    /**
     * Restricted accounts only get the info dialog. Other accounts navigate only when permission
     * check 36 passes.
     */
    public void openClient() {
        if (getAccount().isRestricted()) {
            showInfoDialog();
        } else {
            if (PermissionChecker.checkPermission(36, getRealm(), host, true)) {
                host.navigate(ClientCommandFactory.create(new BaseGetCommand(getCurrentTicket().getClient().getId())));
            }
        }
    }

    public void openEmployeeView(boolean editMode) {

    }

    public void openPetDetails(int petId) {
        // The command carries the ticket's pet owner id together with the pet id.
        host.navigate(PetCommandFactory.create(new GetPetCommand(getCurrentTicket().getPetOwnerId(), petId)));
    }

    public void openClientProfile(boolean editMode) {
        // Navigation happens only when the permission check passes and the fragment still has a
        // host and is added. editMode is carried into the viewing command.
        if (PermissionChecker.checkPermission(82, getRealm(), host, true) &&
                host != null && isAdded()) {
            host.navigate(ClientViewCommandFactory.create(new GetClientForViewingCommand(getCurrentTicket().getClient().getId(), editMode)));
        }
    }

    /**
     * Cases are tried in order: a picker when one is required, then the single pet, then an
     * explicitly set nonzero pet id, and otherwise a message.
     */
    public void openSelectedPet() {
        if (getCurrentTicket().isPetPickerRequired()) {
            registerPetCallbacks();
        } else if (getCurrentTicket().hasSinglePet()) {
            openPetDetails(getCurrentTicket().getSinglePetId());
        } else if (getCurrentTicket().getPetId() != 0) {
            openPetDetails(getCurrentTicket().getPetId());
        } else {
            showMessage("There are no pets selected for this appointment");
        }
    }

    /**
     * Marks the ticket as changed, merges it in, then refreshes. The child fragment is refreshed
     * only when it exists and is added, so a detached child is left alone.
     */
    public void onTicketUpdated(Ticket ticket) {
        somethingChanged = true;
        applyTicket(ticket);
        refreshFragment();
        if (getTicketChildFragment() != null && getTicketChildFragment().isAdded()) {
            getTicketChildFragment().refresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Each child fragment gets the result first, so nested screens that started their own
        // requests still receive their answers.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, intent);
                }
            }
        }
        if (requestCode == RequestCodes.TICKET_REQUEST.getCode() && resultCode == Activity.RESULT_OK) {
            // The extra name comes from RequestCodes. A deleted ticket closes the screen with no
            // ticket; any other ticket is merged in.
            Ticket ticket = intent.getParcelableExtra(RequestCodes.TICKET_REQUEST.getExtraName());
            if (ticket.isDeleted()) {
                finishWithTicket(null);
            } else {
                onTicketUpdated(ticket);
            }
        }
        if (requestCode == RequestCodes.CLIENT_REQUEST.getCode() && resultCode == Activity.RESULT_OK) {
            Client client = intent.getParcelableExtra("client");
            // The chosen client's name is stored as the last client name before the client is set
            // on the ticket.
            AppDefaults.setLastClientName(client.getName());
            onClientSelected(client);
        }
        // Referral and confirmation answers apply only when a current ticket exists and the intent
        // carries the matching extra; each marks the ticket as changed.
        if (requestCode == RequestCodes.REFERRAL_REQUEST.getCode() && resultCode == Activity.RESULT_OK && getCurrentTicket() != null && intent.hasExtra("ticket_referral_choice")) {
            getCurrentTicket().setReferralChoice(intent.getStringExtra("ticket_referral_choice"));
            setSomethingChanged(true);
        }
        if (requestCode == RequestCodes.CONFIRMATION_REQUEST.getCode() && resultCode == Activity.RESULT_OK && getCurrentTicket() != null && intent.hasExtra("ticket_confirmation_choice")) {
            getCurrentTicket().setConfirmationChoice(intent.getStringExtra("ticket_confirmation_choice"));
            setSomethingChanged(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the flag written by onSaveInstanceState; without a saved value the field keeps
        // its default.
        if (savedInstanceState != null && savedInstanceState.containsKey("something_changed")) {
            somethingChanged = savedInstanceState.getBoolean("something_changed");
        }
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // Callbacks from a picker whose view is not currently shown are ignored.
        if (datePicker.isShown()) {
            applyDate(year, month, dayOfMonth);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("something_changed", somethingChanged);
        // The flag is also copied into the host's intent, so it remains readable from that intent
        // when the activity is recreated.
        host.getIntent().putExtra("something_changed", somethingChanged);
    }

    public void onClientSelected(Client client) {
        // Sets the client on the current ticket, then runs the same update path as a returned
        // ticket.
        getCurrentTicket().setClient(client);
        onTicketUpdated(getCurrentTicket());
    }

    @Override
    public void onActionSelected(int actionId) {
        // Without the packages feature, actions after the fourth shift up by one
        if (actionId > 3 && !AppQueries.isFeatureEnabled(AppUtils.toKey(getResources().getString(R.string.PackagesAndPrePaidsFeatureTag)), getRealm())) {
            actionId++;
        }
        // Worked example with the feature off: actionId 4 becomes 5 and opens the client, 5
        // becomes 6 and opens the pet, and 6 becomes 7, which matches no branch.
        if (actionId == 0) {
            startClientPicker();
        }
        if (actionId == 1) {
            openClientProfile(false);
        }
        if (actionId == 2) {
            openClientProfile(true);
        }
        if (actionId == 3) {
            openEmployeeView(false);
        }
        if (actionId == 4) {
            openEmployeeView(true);
        }
        if (actionId == 5) {
            openClient();
        }
        if (actionId == 6) {
            openSelectedPet();
        }
    }

    public final void applyTicket(Ticket ticket) {
        // The employee id comes from the current appointment only when one exists and the current
        // ticket has notes; otherwise it comes from the incoming ticket's item.
        int id;
        if (getCurrentTicket().getAppointment() != null && AppUtils.hasValue(getCurrentTicket().getNotes())) {
            id = getCurrentTicket().getAppointment().getId();
        } else {
            id = ticket.getTicketItem(getRealm()).getId();
        }

        // History and pet id are captured before updateTicketSelection so they can be put back
        // afterwards. The pet id always comes from the incoming ticket, and the old history is
        // kept only when the incoming ticket has none.
        TicketHistory ticketHistory = getCurrentTicket().getHistory();
        int selectedPetId = ticket.getPetId();
        updateTicketSelection(ticket);
        // Ids of zero or below leave the employee unchanged.
        if (id > 0) {

            getCurrentTicket().setEmployee(AppQueries.getEmployeeById(id, getRealm()));
        }
        getCurrentTicket().setPetId(selectedPetId);
        if (ticketHistory != null && ticket.getHistory() == null) {
            getCurrentTicket().setHistory(ticketHistory);
        }
        refreshUi();

        getCurrentTicket().setEmployees(employees);
        // The merged ticket is written into the host intent under "ticket" so that intent carries
        // the latest state.
        host.getIntent().putExtra("ticket", getCurrentTicket());
    }
}
