package app.mobile.core.ui.callbacks;

import app.mobile.core.data.api.ServiceResponse;

/**
 * Sorts a finished call into success or failure for the screen that made it.
 */
public abstract class ResponseHandler {

    protected final Object caller;

    public ResponseHandler(Object caller) {
        this.caller = caller;
    }

    public void handle(ServiceResponse response) {
        if (response.hasError()) {
            onFailure(response);
        } else {
            onSuccess(response);
        }
    }

    public abstract void onSuccess(ServiceResponse response);

    public abstract void onFailure(ServiceResponse response);
}
