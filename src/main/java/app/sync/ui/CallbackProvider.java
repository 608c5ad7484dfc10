package app.sync.ui;

import app.mobile.core.ui.callbacks.ResponseHandler;

/**
 * Gives background calls the handler that takes their results.
 */
public interface CallbackProvider {
    ResponseHandler createResponseHandler();
}
