package app.prefs;

/**
 * The request codes under which screens start other screens or dialogs for a result.
 */
public enum RequestCodes {

    /** The date range dialog (DateRangeDialogFragment). */
    SEARCH_OPTIONS(301);

    private final int code;

    RequestCodes(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
