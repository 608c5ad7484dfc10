package app.mobile.core.data.api;

import java.util.ArrayList;

/**
 * What one call to the back end gave: the raw text of the answer, or an error, and the results that
 * the caller decoded from it, in the order it added them.
 */
public class ServiceResponse {

    /** The server could not be reached in time, or at all. */
    public static final int TIMEOUT = 10;
    /** The answer could not be read. */
    public static final int PARSE_ERROR = 15;
    /** The server answered with an error. */
    public static final int SERVER_ERROR = 20;

    private final String rawResult;
    private final Error error;
    private final ArrayList<Object> results = new ArrayList<>();

    public ServiceResponse(String rawResult) {
        this(rawResult, null);
    }

    public ServiceResponse(String rawResult, Error error) {
        this.rawResult = rawResult;
        this.error = error;
    }

    public static ServiceResponse failure(int code, String message) {
        return new ServiceResponse(null, new Error(code, message));
    }

    public String getRawResult() {
        return rawResult;
    }

    public Error getError() {
        return error;
    }

    public boolean hasError() {
        return error != null;
    }

    public ArrayList<Object> getResults() {
        return results;
    }

    public Object getResult(int index) {
        return results.get(index);
    }

    public Object getItem(int index) {
        return getResult(index);
    }

    public void addResult(Object result) {
        results.add(result);
    }

    /** Why a call failed: one of the codes above and a message. */
    public static class Error {
        private final int code;
        private final String message;

        public Error(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        /** Tells the user the message. */
        public void show() {
            android.widget.Toast.makeText(app.prefs.App.getContext(), message, android.widget.Toast.LENGTH_LONG).show();
        }
    }
}
