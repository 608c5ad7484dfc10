package app.ui.fragments;

import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.core.ResourceIds;
import app.core.modules.ui.dialogs.DialogUtils;
import app.data.realm.AppQueries;
import app.main.core.ui.dialogs.ConfirmDialogFragment;
import app.main.core.ui.dialogs.ConfirmDialogs;
import app.prefs.AppDefaults;

import com.dsi.v2.bll.employees.Employee;
import com.dsi.v2.bll.login.DaySmartAccountRequest;
import com.dsi.v2.bll.login.LoginCommand;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import d.a.u;

/**
 * Base of the app's screens: it swaps the fragments in the screen's fragment container, shows
 * dialogs and messages, holds the local database and runs background work (HostTask), handing
 * each result back on the main thread to the hook that the screen implements.
 */
public class HostActivity extends AppCompatActivity implements PhotoCaptureFragment.PhotoCaptureListener {

    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    private u database;

    // Fragments

    public void showFragment(Fragment fragment, String tag, boolean addToBackStack) {
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(ResourceIds.fragment_container, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    /** Adds a screen on top of the current one, keeping it on the back stack. */
    public void addFragment(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction()
                .add(ResourceIds.fragment_container, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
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

    // Session and data

    /** The local database, open while this screen lives. */
    public u getDatabase() {
        if (database == null || database.isClosed()) {
            database = u.N0();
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

    // Hooks for the photo and document screens.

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

    /** Back to the screen under this one, or, with none, closes the activity. */
    public void navigateBack() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            popFragment();
        } else {
            finish();
        }
    }

    public void showDialogFragment(DialogFragment dialog) {
        showDialog(dialog, dialog.getClass().getSimpleName());
    }

    public void showDialogWithTag(DialogFragment dialog, String tag) {
        showDialog(dialog, tag);
    }

    /** Asks before dropping the edits; Discard goes back (navigateBack). */
    public void showDiscardChangesDialog() {
        ConfirmDialogs.show("Discard Changes?", "Discard", "Cancel", this, new ConfirmDialogFragment.ConfirmListener() {
            @Override
            public void onConfirm() {
                navigateBack();
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
