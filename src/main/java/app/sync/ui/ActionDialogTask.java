/*
 * Runs one back-end request for an owner screen, then shows a queue of action dialogs through it.
 * The response goes to the owner's DialogServiceCallback, sorted into success, plain error, or a
 * task that failed with no raw result. Showing the dialogs always starts after that step. Each
 * dialog's listener is wrapped so that answering it shows the next one. The owner hears only
 * through DialogCallbackProvider, which it may or may not implement.
 */
package app.sync.ui;

import app.core.main.ui.callbacks.DialogServiceCallback;
import app.core.modules.data.api.ApiClient;
import app.mobile.core.data.api.RequestBuilder;
import app.mobile.core.data.api.ServiceResponse;
import app.ui.fragments.ActionDialogCallbacks;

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

import java.util.ArrayList;

/**
 * Sends its request (if any) in the background and hands the response to its owner's callback
 * (when the owner gives one: success, error, or the task failed with no answer), then shows its
 * dialogs through the owner one after another, each once the one before is answered; after the
 * last the owner hears that they are finished. A task runs once; createTask makes the next one.
 */
public class ActionDialogTask extends ApiTask {

    private final ActionDialogCallbacks owner;
    private final RequestBuilder request;
    /**
     * Queue shown in order by show. It starts empty, so with no setDialogs call the owner is told
     * at once that the dialogs are finished.
     */
    private ArrayList<ActionDialog> dialogs = new ArrayList<>();

    public ActionDialogTask(ActionDialogCallbacks owner, RequestBuilder request) {
        this.owner = owner;
        this.request = request;
    }

    /**
     * Copies the list, so later changes to the caller's list do not change this queue; the dialogs
     * themselves are shared.
     */
    public void setDialogs(ArrayList<ActionDialog> dialogs) {
        this.dialogs = new ArrayList<>(dialogs);
    }

    /** A new task for the same owner and request. */
    public ActionDialogTask createTask() {
        // The dialog queue is not carried over: the new task starts with an empty list until
        // setDialogs is called again.
        return new ActionDialogTask(owner, request);
    }

    public ActionDialogTask copy() {
        return createTask();
    }

    @Override
    public ServiceResponse performRequest() {
        // With no request the response is null, so onResult skips the callback and goes straight
        // to the dialogs.
        return request == null ? null : ApiClient.execute(request);
    }

    @Override
    public void onResult(ServiceResponse response) {
        // Callbacks need a non-null response and an owner that is also a DialogCallbackProvider;
        // otherwise only the dialogs run.
        if (response != null && owner instanceof DialogCallbackProvider) {
            DialogServiceCallback callback = ((DialogCallbackProvider) owner).createCallback();
            if (!response.hasError()) {
                callback.onSuccess(response);
            } else if (response.getRawResult() == null && response.getError().getCode() == ServiceResponse.PARSE_ERROR) {
                callback.onTaskFailed(response);
            } else {
                callback.onError(response);
            }
        }
        // Runs whether or not the callback ran, so the dialogs appear even after an error.
        show(0);
    }

    private void show(final int index) {
        // Stops the chain after the last dialog. For three dialogs, indexes 0, 1 and 2 show, and
        // index 3 reports that they are finished.
        if (index == dialogs.size()) {
            if (owner instanceof DialogCallbackProvider) {
                ((DialogCallbackProvider) owner).onActionDialogsFinished();
            }
            return;
        }
        ActionDialog dialog = dialogs.get(index);
        // The dialog's own listener is kept and called before the next dialog shows, so its answer
        // is handled first.
        final ActionDialog.Listener listener = dialog.getListener();
        dialog.setListener((answered, answer) -> {
            if (listener != null) {
                listener.onAnswered(answered, answer);
            }
            show(index + 1);
        });
        // A dialog of none of these types is not shown, so its listener is never called and the
        // chain does not move past it.
        if (dialog instanceof ActionDialogOkCancel) {
            owner.showOkCancel((ActionDialogOkCancel) dialog);
        } else if (dialog instanceof ActionDialogYesNoCancel) {
            owner.showYesNoCancel((ActionDialogYesNoCancel) dialog);
        } else if (dialog instanceof ActionDialogDateRange) {
            owner.showDateRange((ActionDialogDateRange) dialog);
        } else if (dialog instanceof ActionDialogDateRangeAndEmployee) {
            owner.showDateRangeAndEmployee((ActionDialogDateRangeAndEmployee) dialog);
        } else if (dialog instanceof ActionDialogChoice) {
            owner.showChoice((ActionDialogChoice) dialog);
        } else if (dialog instanceof ActionDialogPrompt) {
            owner.showPrompt((ActionDialogPrompt) dialog);
        } else if (dialog instanceof ActionDialogPrepaidAvailable) {
            owner.showPrepaidAvailable((ActionDialogPrepaidAvailable) dialog);
        } else if (dialog instanceof ActionDialogSalesTotalsAndTax) {
            owner.showSalesTotalsAndTax((ActionDialogSalesTotalsAndTax) dialog);
        } else if (dialog instanceof ActionDialogMembershipPurchased) {
            owner.showMembershipPurchased((ActionDialogMembershipPurchased) dialog);
        } else if (dialog instanceof ActionDialogGiftCardRedeem) {
            owner.showGiftCardRedeem((ActionDialogGiftCardRedeem) dialog);
        } else if (dialog instanceof ActionDialogError) {
            owner.showError((ActionDialogError) dialog);
        } else if (dialog instanceof ActionDialogInformation) {
            owner.showInformation((ActionDialogInformation) dialog);
        }
    }
}
