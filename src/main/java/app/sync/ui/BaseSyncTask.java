package app.sync.ui;

/**
 * A page of a sync list; its results go to the handler that the sync hands out.
 */
public abstract class BaseSyncTask extends ApiTask {

    /** Each page task keeps its provider itself, to ask it for a handler when its result comes. */
    public BaseSyncTask(CallbackProvider callback) {
    }
}
