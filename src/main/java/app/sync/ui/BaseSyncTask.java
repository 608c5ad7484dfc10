package app.sync.ui;

/**
 * A page of a sync list; its results go to the handler that the sync hands out.
 */
public abstract class BaseSyncTask extends ApiTask {

    protected final CallbackProvider callback;

    public BaseSyncTask(CallbackProvider callback) {
        this.callback = callback;
    }
}
