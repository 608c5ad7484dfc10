package app.mobile.core.ui.callbacks;

import app.mobile.core.data.api.ServiceResponse;

/**
 * Sorts a finished call into success or failure for the screen that made it.
 */
public abstract class ResponseHandler {

    /** The caller names itself; the handler itself needs nothing from it. */
    public ResponseHandler(Object caller) {
    }

    public void handle(ServiceResponse response) {
        if (response.hasError()) {
            onFailure(response);
        } else {
            onSuccess(response);
        }
    }

    public abstract void onSuccess(ServiceResponse response);

    public void onFailure(ServiceResponse response) {
        onError(response);
    }

    /** onFailure under the name some handlers take it by. */
    public void onError(ServiceResponse response) {
    }
}
