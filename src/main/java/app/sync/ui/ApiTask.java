package app.sync.ui;

import android.os.AsyncTask;

import app.mobile.core.data.api.ServiceResponse;

/**
 * A call of the back end run in the background: performRequest off the main thread, then onResult
 * on it, unless the task was cancelled. A call that throws ends as a parse error.
 */
@SuppressWarnings("deprecation")
public abstract class ApiTask extends AsyncTask<Void, Void, ServiceResponse> {

    public abstract ServiceResponse performRequest() throws Exception;

    public abstract void onResult(ServiceResponse response);

    @Override
    protected ServiceResponse doInBackground(Void... params) {
        try {
            return performRequest();
        } catch (Exception e) {
            return ServiceResponse.failure(ServiceResponse.PARSE_ERROR, e.getMessage());
        }
    }

    @Override
    protected void onPostExecute(ServiceResponse response) {
        onResult(response);
    }
}
