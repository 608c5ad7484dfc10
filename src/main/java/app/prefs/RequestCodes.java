package app.prefs;

/**
 * The request codes under which screens start other screens or dialogs for a result.
 */
public enum RequestCodes {

    /** The date range dialog (DateRangeDialogFragment). */
    SEARCH_OPTIONS(301),

    /** The supplier list, picking the payee of an expense (SuppliersListActivity). */
    SUPPLIER(302),

    /** The extra under which a screen hands back what it edited. */
    resultKey(303);

    private final int code;

    RequestCodes(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The extra key of the result. */
    public String getKey() {
        return name();
    }

    public String get() {
        return getKey();
    }
}
