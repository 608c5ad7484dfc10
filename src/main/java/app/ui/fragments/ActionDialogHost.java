/*
 * Adds getDialogService to the dialog callbacks, so one host object supplies both.
 */
package app.ui.fragments;

import app.core.main.ui.callbacks.DialogServiceCallback;

public interface ActionDialogHost
        extends ActionDialogCallbacks {
    DialogServiceCallback getDialogService();
}
