/*
 * Runs a queue of action dialogs from inside an Android IntentService by handing the queue to an
 * ActionDialogTask and running it on the shared AsyncTask thread pool. The task is stored in a
 * field, so a later queue builds its next task from the current one. The service implements the
 * dialog callbacks and acts as the Context for them. Among the callbacks, only error dialogs are
 * shown here, through DialogUtils.
 */
package app.ui.fragments;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import app.sync.ui.ActionDialogTask;

import com.dsi.v2.ui.actiondialogs.ActionDialog;
import com.dsi.v2.ui.actiondialogs.ActionDialogChoice;
import com.dsi.v2.ui.actiondialogs.ActionDialogDateRange;
import com.dsi.v2.ui.actiondialogs.ActionDialogDateRangeAndEmployee;
import com.dsi.v2.ui.actiondialogs.ActionDialogError;
import com.dsi.v2.ui.actiondialogs.ActionDialogGiftCardRedeem;
import com.dsi.v2.ui.actiondialogs.ActionDialogInformation;
import com.dsi.v2.ui.actiondialogs.ActionDialogMembershipPurchased;
import com.dsi.v2.ui.actiondialogs.ActionDialogOkCancel;
import com.dsi.v2.ui.actiondialogs.ActionDialogPrepaidAvailable;
import com.dsi.v2.ui.actiondialogs.ActionDialogPrompt;
import com.dsi.v2.ui.actiondialogs.ActionDialogSalesTotalsAndTax;
import com.dsi.v2.ui.actiondialogs.ActionDialogYesNoCancel;

import app.results.ActionDialogResult;
import app.core.modules.ui.dialogs.DialogUtils;

import java.util.ArrayList;

public class ActionDialogService extends IntentService implements ActionDialogCallbacks {
    /**
     * Set by startDialogTask; showDialogQueue derives the next task from it, so a task must have
     * been started before any queue is shown.
     */
    public ActionDialogTask task;

    /**
     * The no-argument form passes an empty string as the IntentService worker-thread name.
     */
    public ActionDialogService() {
        super("");
    }

    public ActionDialogService(String name) {
        super(name);
    }

    /**
     * Dialogs are attached before execution so the background work sees the full queue.
     * THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of waiting behind
     * them on the default serial executor.
     */
    public void startDialogTask(ActionDialogTask task, ArrayList<ActionDialog> dialogQueue) {
        task.setDialogs(dialogQueue);
        this.task = task;
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
    }

    @Override
    public void showOkCancel(ActionDialogOkCancel actionDialog) {

    }

    @Override
    public void showYesNoCancel(ActionDialogYesNoCancel actionDialog) {

    }

    @Override
    public void showDateRange(ActionDialogDateRange actionDialog) {

    }

    @Override
    public void showChoice(ActionDialogChoice actionDialog) {

    }

    @Override
    public void showDateRangeAndEmployee(ActionDialogDateRangeAndEmployee actionDialog) {

    }

    @Override
    public void showPrompt(ActionDialogPrompt actionDialog) {

    }

    @Override
    public void showPrepaidAvailable(ActionDialogPrepaidAvailable actionDialog) {

    }

    @Override
    public void showSalesTotalsAndTax(ActionDialogSalesTotalsAndTax actionDialog) {

    }

    @Override
    public void showInformation(ActionDialogInformation actionDialog) {

    }

    @Override
    public void showGiftCardRedeem(ActionDialogGiftCardRedeem actionDialog) {

    }

    @Override
    public void showMembershipPurchased(ActionDialogMembershipPurchased actionDialog) {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void showCustomDialog(ActionDialogResult actionDialogResult) {

    }

    @Override
    public void showError(ActionDialogError actionDialog) {
        // Passes the service itself as the context, so the dialog is built from a Service rather
        // than an Activity.
        DialogUtils.show(actionDialog.getTitle(), actionDialog.getMessage(), this);
    }

    @Override
    public void closeDialogs() {

    }

    @Override
    public void showDialogQueue(ArrayList<ActionDialog> dialogQueue) {
        // Asks the current task for a fresh instance and restarts with the new queue; this
        // dereferences task, so it fails if no task was started first.
        startDialogTask(task.createTask(), dialogQueue);
    }

    @Override
    public Context getContext() {
        // Returns the service so callers that need a Context get this one.
        return this;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Intents are not handled here; any intent delivered to the service raises
        // AbstractMethodError on the worker thread.
        throw new AbstractMethodError();
    }
}
