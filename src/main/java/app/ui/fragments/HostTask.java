package app.ui.fragments;

import app.core.modules.data.api.ApiClient;

import java.io.IOException;

/**
 * One piece of background work that a HostActivity runs: it sends its body to the back end as the
 * named command, off the main thread, then hands the decoded answer to the host on the main thread.
 */
public abstract class HostTask<T> {

    private final String command;
    private final Object body;
    private final Class<T> responseType;

    protected HostTask(String command, Object body, Class<T> responseType) {
        this.command = command;
        this.body = body;
        this.responseType = responseType;
    }

    /** Runs on a background thread. */
    public T run() throws IOException {
        return ApiClient.post(command, body, responseType);
    }

    /** Runs on the main thread with the answer. */
    public abstract void onResult(HostActivity host, T response);

    /** Runs on the main thread when the server could not be reached or answered nonsense. */
    public void onFailure(HostActivity host, Exception error) {
        host.showMessage("The server could not be reached. Please try again.");
    }
}
