package app.sync.ui;

import app.core.main.ui.callbacks.DialogServiceCallback;

/**
 * The owner of an action-dialog task: it gives the handler of the task's response and hears when
 * the task's dialogs have all been answered.
 */
public interface DialogCallbackProvider {
    DialogServiceCallback createCallback();

    void onActionDialogsFinished();

    void dismiss();
}
