package app.ui.fragments;

import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.core.ResourceIds;
import app.core.modules.data.api.ApiClient;
import app.core.modules.ui.dialogs.DialogUtils;
import app.data.realm.AppQueries;
import app.main.core.ui.dialogs.ConfirmDialogFragment;
import app.main.core.ui.dialogs.ConfirmDialogs;
import app.prefs.AppDefaults;
import app.prefs.RequestCodes;

import com.dsi.v2.bll.employees.Employee;
import com.dsi.v2.bll.login.DaySmartAccountRequest;
import com.dsi.v2.bll.login.LoginCommand;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.realm.Realm;

/**
 * Base of the app's screens: it swaps the fragments in the screen's fragment container, shows
 * dialogs and messages, holds the local database and runs background work (HostTask), handing
 * each result back on the main thread to the hook that the screen implements.
 */
public class HostActivity extends AppCompatActivity implements PhotoCaptureFragment.PhotoCaptureListener, BaseDialogFragment.DialogListener {

    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    private Realm database;

    // Fragments

    public void showFragment(Fragment fragment, String tag, boolean addToBackStack) {
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(ResourceIds.fragment_container, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
        // At once, so that the screen is found under its tag from now on.
        getSupportFragmentManager().executePendingTransactions();
    }

    /** Adds a screen on top of the current one, keeping it on the back stack. */
    public void addFragment(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction()
                .add(ResourceIds.fragment_container, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /** showFragment under the names and forms that some screens call it by (on the back stack unless told). */
    public void showFragment(Fragment fragment) {
        showFragment(fragment, null, true);
    }

    public void showFragment(Fragment fragment, String tag) {
        showFragment(fragment, tag, true);
    }

    public void switchFragment(Fragment fragment, String tag, boolean addToBackStack) {
        showFragment(fragment, tag, addToBackStack);
    }

    public void popBackStack() {
        getSupportFragmentManager().popBackStack();
    }

    // Dialogs, messages and the toolbar

    public void showDialog(DialogFragment dialog, String tag) {
        dialog.show(getSupportFragmentManager(), tag);
    }

    public void dismissDialog(String tag) {
        Fragment dialog = getSupportFragmentManager().findFragmentByTag(tag);
        if (dialog instanceof DialogFragment) {
            ((DialogFragment) dialog).dismissAllowingStateLoss();
        }
    }

    public void dismissDialogByTag(String tag) {
        dismissDialog(tag);
    }

    public void showError(String message) {
        showMessage(message);
    }

    public void showMessage(String message) {
        DialogUtils.showMessage(message, "", getSupportFragmentManager());
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void disableToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /** Puts the layout into the action bar as its custom view. */
    public void setToolbarLayout(int layout) {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setCustomView(layout);
        actionBar.setDisplayShowCustomEnabled(true);
    }

    // Background work

    /** Runs the task off the main thread and gives its result to this screen on the main thread. */
    public <T> void startRequest(final HostTask<T> task) {
        BACKGROUND.execute(() -> {
            try {
                final T response = task.run();
                runOnUiThread(() -> task.onResult(this, response));
            } catch (final Exception error) {
                runOnUiThread(() -> task.onFailure(this, error));
            }
        });
    }

    public void runCommand(HostTask<?> task) {
        startRequest(task);
    }

    // Session and data

    /** The local database, under the name some screens use for it. */
    public Realm getSession() {
        return getDatabase();
    }

    /** Whether the signed-in employee holds the access code; a refusal is said when asked to. */
    public boolean checkPermission(int code, boolean showMessage) {
        return ApiClient.checkAccess(code, getDatabase(), this, showMessage);
    }

    /** In-app texting: the account's messaging is set up and its optional features are licensed. */
    public boolean isTextingEnabled() {
        return isMessagingEnabled() && AppQueries.isFeatureEnabled("texting", getDatabase());
    }

    public boolean hasIntentExtras() {
        return getIntent() != null && getIntent().getExtras() != null;
    }

    /** The local database, open while this screen lives. */
    public Realm getDatabase() {
        if (database == null || database.isClosed()) {
            database = Realm.getDefaultInstance();
        }
        return database;
    }

    /** The employee who is signed in. */
    public Employee getCurrentEmployee() {
        return AppQueries.findEmployee(getDatabase());
    }

    public Context getContext() {
        return this;
    }

    /** Code-built screens scroll: a fragment's view, once in its container, goes into a ScrollView (Forms.scroll). */
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(androidx.fragment.app.FragmentManager manager, Fragment fragment, android.view.View view, android.os.Bundle state) {
                app.core.modules.ui.Forms.scroll(view);
            }
        }, false);
        super.onCreate(savedInstanceState);
    }

    /** A screen laid out in code as one column scrolls too. */
    @Override
    public void setContentView(android.view.View view) {
        super.setContentView(view);
        app.core.modules.ui.Forms.scroll(view);
    }

    @Override
    protected void onDestroy() {
        if (database != null) {
            database.close();
        }
        super.onDestroy();
    }

    // Hooks for the results of the sign-in requests; the sign-in screens override them.

    public void openMainScreen() {
    }

    /** A quick sign-in goes straight on; the full sign-in screen first offers its setup screens. */
    public void onLoginSuccess(boolean skipSetup) {
        openMainScreen();
    }

    public void onSessionExpired() {
    }

    public void onReturnToLogin() {
    }

    public void onNotActive(LoginCommand command) {
    }

    public void onSubscriptionExpired(LoginCommand command) {
    }

    public void onSubscriptionNotExpired(LoginCommand command) {
    }

    public void onAccountCreated() {
    }

    public void onPasswordResetSent() {
    }

    public void onSignUpCodeResent() {
    }

    public void onSignUpCodeRequested() {
    }

    public void onEnterPassword(DaySmartAccountRequest request) {
    }

    // Back with unsaved changes

    public void handleBack() {
        showDiscardChangesDialog();
    }

    /** Leaves the screen: the previous fragment on the back stack, or the screen itself. */
    public void onNavigateBack() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            popFragment();
        } else {
            finish();
        }
    }

    /** Opens the screen under its name (a FragmentContainerActivity tag) with what it shows. */
    public void openScreen(String screen, android.os.Parcelable bundle) {
        startActivity(new android.content.Intent(this, com.dsi.v2.ui.home.FragmentContainerActivity.class)
                .putExtra("fragment_tag", screen).putExtra("parcel", bundle));
    }

    // Tickets

    /** Opens the ticket on the ticket screen in the mode given (add, request, edit, read_only...). */
    public void openTicket(com.dsi.v2.bll.tickets.Ticket ticket, String ticketType) {
        startActivity(new android.content.Intent(this, com.dsi.v2.ui.tickets.EditTicketActivity.class)
                .putExtra("ticket", ticket).putExtra("ticket_type", ticketType));
    }

    public void onOpenTicket(com.dsi.v2.bll.tickets.Ticket ticket, String ticketType) {
        openTicket(ticket, ticketType);
    }

    /** Runs a ticket screen's command (a HostTask) in the background. */
    public <T> void executeCommand(HostTask<T> task) {
        startRequest(task);
    }

    public <T> void navigate(HostTask<T> task) {
        startRequest(task);
    }

    /** Runs background work that the screen keeps under a tag; the tag names it only. */
    public <T> void startTaskFragment(HostTask<T> task, String tag) {
        startRequest(task);
    }

    public void replaceFragment(Fragment fragment, String tag, boolean addToBackStack) {
        showFragment(fragment, tag, addToBackStack);
    }

    public void showFragmentWithBundle(String screen, android.os.Parcelable bundle) {
        openScreen(screen, bundle);
    }

    /** Shows the action dialog under its type's name and "Dialog" (ActionDialogMembershipPurchasedDialog...). */
    public void showActionDialog(com.dsi.v2.ui.actiondialogs.ActionDialog dialog) {
        showDialog(dialog, dialog.getClass().getSimpleName() + "Dialog");
    }

    /** Closes every dialog that the screen shows. */
    public void dismissAllDialogs() {
        clearFragments(getSupportFragmentManager());
    }

    public void clearFragments(androidx.fragment.app.FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }

    /** The account has one location. */
    public int getLocationId() {
        return 0;
    }

    public int getEmployeeId() {
        Employee employee = getCurrentEmployee();
        return employee == null ? 0 : employee.getId();
    }

    /** Drops the screen's unsaved changes. */
    public void discardChanges() {
    }

    public void promptSaveChanges() {
        showDiscardChangesDialog();
    }

    /** Closes the card payment screen that shows over the ticket. */
    public void hideCardPayment() {
        popFragment();
    }

    /** A client picked from the list goes onto the ticket as the client screen's result does. */
    public void selectClientForTicket(com.dsi.v2.bll.clients.Client client) {
        onActivityResult(RequestCodes.CLIENT.getCode(), RESULT_OK, new android.content.Intent().putExtra("client", client));
    }

    /** E-mails the receipt of the screen's ticket, headed as the receipt settings say; the screen then hears that it was sent. */
    public void sendReceiptTo(String email) {
        com.google.gson.JsonObject body = new com.google.gson.JsonObject();
        body.addProperty("Email", email);
        body.addProperty("Heading", getSettings().getReceiptSettings());
        body.add("Ticket", com.dsi.v2.bll.api.JsonParcel.GSON.toJsonTree(getCurrentTicket()));
        runCommand(app.main.core.ui.settings.commands.SettingsCommands.plain("send_receipt", body, host -> ((pos.app.core.ui.tickets.EmailReceiptDialog.Callback) host).onEmailSent()));
    }

    /** Whether the ticket screen may take a ticket that another screen returns. */
    public boolean canUpdateTicket(com.dsi.v2.bll.tickets.Ticket ticket) {
        return ticket != null;
    }

    /** The positive and negative actions of a notice that the screen shows. */
    public void onPositiveAction() {
    }

    public void onNegativeAction() {
    }

    // Hooks for the contact info, photo and document screens.

    public void onEmailChanged(String email) {
    }


    @Override
    public void onDocumentAttached(String documentId, String path) {
    }

    @Override
    public void onAddPhotoRequested() {
    }

    // The names that the employee, schedule, service, supplier and report screens use

    public <T> void executeTask(HostTask<T> task) {
        startRequest(task);
    }

    public Employee getCurrentUser() {
        return getCurrentEmployee();
    }

    public void callChild(Fragment fragment, String tag, boolean addToBackStack) {
        showFragment(fragment, tag, addToBackStack);
    }

    public void popFragment() {
        getSupportFragmentManager().popBackStackImmediate();
    }

    public void navigateBack() {
        onNavigateBack();
    }

    public void showDialogFragment(DialogFragment dialog) {
        showDialog(dialog, dialog.getClass().getSimpleName());
    }

    public void showDialogWithTag(DialogFragment dialog, String tag) {
        showDialog(dialog, tag);
    }

    /** Asks before dropping the edits; Discard goes back (onNavigateBack). */
    public void showDiscardChangesDialog() {
        ConfirmDialogs.show("Discard Changes?", "Discard", "Cancel", this, new ConfirmDialogFragment.ConfirmListener() {
            @Override
            public void onConfirm() {
                onNavigateBack();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    // The single-screen host's needs (FragmentContainerActivity)

    /** Closes the screen on top: back to the one under it, or the whole activity when it is the only one. */
    public void closeCurrentFragment() {
        onNavigateBack();
    }

    public void closeFragmentOnBack() {
        closeCurrentFragment();
    }

    public void closeMessagingSetup() {
        closeCurrentFragment();
    }

    /** Hook: the visible screen shows its state again; called each time this screen comes back to the front. */
    public void refreshVisibleFragmentState() {
    }

    /** Hook: the sync's state changed. */
    public void onSyncStateChanged() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshVisibleFragmentState();
    }

    public com.dsi.v2.bll.settings.Settings getSettings() {
        return app.prefs.App.getInstance().settings;
    }

    public boolean isMessagingEnabled() {
        return getSettings().messagingEnabled;
    }

    public Employee getLoggedInEmployee() {
        return getCurrentEmployee();
    }

    /** Redraws the ticket that the screen shows; the screens that show one draw it from their fragments. */
    public void reloadTicketView() {
    }

    public void hideKeyboard() {
        dismissKeyboard();
    }

    /** The ticket this screen works on; none outside the ticket screens. */
    public com.dsi.v2.bll.tickets.Ticket getCurrentTicket() {
        return null;
    }

    public void startCheckout() {
        startActivity(new android.content.Intent(this, com.dsi.v2.ui.tickets.EditTicketActivity.class).putExtra("ticket", getCurrentTicket()));
    }

    public void finishBooking() {
        finish();
    }

    /** Opens the page in the browser, for a result under the request code. */
    public void openWebUrl(String url, String title, int requestCode) {
        startActivityForResult(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)), requestCode);
    }

    public void showProgress(String message) {
        showToast(message);
    }

    public void dismissDialogFragments(androidx.fragment.app.FragmentManager manager) {
        clearFragments(manager);
    }

    public void dismissKeyboard() {
        android.view.View focus = getCurrentFocus();
        if (focus != null) {
            ((android.view.inputmethod.InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @SuppressWarnings("deprecation")
    public boolean isServiceRunning(Class<?> service) {
        android.app.ActivityManager manager = (android.app.ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (android.app.ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (service.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** Readies texting: the texting events go to this screen when it takes them. */
    public void prepareTextMessaging() {
        if (this instanceof app.main.core.logic.texting.TextingService.Listener) {
            app.main.core.logic.texting.TextingService.getInstance().register((app.main.core.logic.texting.TextingService.Listener) this);
        }
    }

    // The action dialogs that a BaseDialogFragment's task hands this screen: each one shows itself.

    @Override
    public void dismiss() {
        dismissAllDialogs();
    }

    @Override
    public void refreshData() {
        refreshVisibleFragmentState();
    }

    @Override
    public void showChoice(com.dsi.v2.ui.actiondialogs.ActionDialogChoice dialog) {
        showActionDialog(dialog);
    }

    /** A dialog that the back end describes itself: this app knows none, so nothing shows. */
    @Override
    public void showCustomDialog(app.results.ActionDialogResult result) {
    }

    @Override
    public void showDateRange(com.dsi.v2.ui.actiondialogs.ActionDialogDateRange dialog) {
        showActionDialog(dialog);
    }

    @Override
    public void showDateRangeAndEmployee(com.dsi.v2.ui.actiondialogs.ActionDialogDateRangeAndEmployee dialog) {
        showActionDialog(dialog);
    }

    @Override
    public void showError(com.dsi.v2.ui.actiondialogs.ActionDialogError dialog) {
        showActionDialog(dialog);
    }

    @Override
    public void showGiftCardRedeem(com.dsi.v2.ui.actiondialogs.ActionDialogGiftCardRedeem dialog) {
        showActionDialog(dialog);
    }

    @Override
    public void showInformation(com.dsi.v2.ui.actiondialogs.ActionDialogInformation dialog) {
        showActionDialog(dialog);
    }

    @Override
    public void showMembershipPurchased(com.dsi.v2.ui.actiondialogs.ActionDialogMembershipPurchased dialog) {
        showActionDialog(dialog);
    }

    @Override
    public void showPrepaidAvailable(com.dsi.v2.ui.actiondialogs.ActionDialogPrepaidAvailable dialog) {
        showActionDialog(dialog);
    }

    @Override
    public void showSalesTotalsAndTax(com.dsi.v2.ui.actiondialogs.ActionDialogSalesTotalsAndTax dialog) {
        showActionDialog(dialog);
    }

    @Override
    public void showYesNoCancel(com.dsi.v2.ui.actiondialogs.ActionDialogYesNoCancel dialog) {
        showActionDialog(dialog);
    }

    @Override
    public void onOkCancel(com.dsi.v2.ui.actiondialogs.ActionDialogOkCancel dialog) {
        showActionDialog(dialog);
    }

    @Override
    public void showPrompt(com.dsi.v2.ui.actiondialogs.ActionDialogPrompt dialog) {
        showActionDialog(dialog);
    }

    /** Opens the screen under its name with the id that it reads as an int (the client's, for "upcoming"). */
    public void openScreen(String screen, int id) {
        startActivity(new android.content.Intent(this, com.dsi.v2.ui.home.FragmentContainerActivity.class)
                .putExtra("fragment_tag", screen).putExtra("parcel", id));
    }

    /** Opens the screen under its name with the list that it shows (the client's prepaids, for "prepaids"). */
    public void openScreen(String screen, java.util.ArrayList<? extends android.os.Parcelable> list) {
        startActivity(new android.content.Intent(this, com.dsi.v2.ui.home.FragmentContainerActivity.class)
                .putExtra("fragment_tag", screen).putParcelableArrayListExtra("parcel", list));
    }
}
