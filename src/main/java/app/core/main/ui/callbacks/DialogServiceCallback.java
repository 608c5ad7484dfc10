package app.core.main.ui.callbacks;

import app.mobile.core.data.api.ServiceResponse;
import app.mobile.core.ui.callbacks.ResponseHandler;

/**
 * The handler of an action-dialog task's response: by default an error is shown and a success or a
 * failed task changes nothing.
 */
public class DialogServiceCallback extends ResponseHandler {

    public DialogServiceCallback(Object caller) {
        super(caller);
    }

    @Override
    public void onSuccess(ServiceResponse result) {
    }

    @Override
    public void onError(ServiceResponse result) {
        result.getError().show();
    }

    /** The task itself failed: the back end gave no answer that could be read. */
    public void onTaskFailed(ServiceResponse result) {
    }
}
