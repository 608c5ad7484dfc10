package app.prefs;

/**
 * The request codes under which screens start other screens or dialogs for a result, each with
 * the extra that its result carries.
 */
public enum RequestCodes {

    /** The date range dialog (DateRangeDialogFragment). */
    SEARCH_OPTIONS(301, "search_options"),
    /** A client screen; its result carries the client. */
    CLIENT(302, "client"),
    /** The pet screen's result carries the pet. */
    PET(303, "pet"),
    /** A ticket screen. */
    ticketRequest(304, "ticket"),
    /** The first wallet entry of a picked client. */
    clientExtra(305, "client_extra"),
    /** The photo screen; its result carries the photo. */
    photoRequest(306, "photo"),
    /** The photo gallery. */
    photosRequest(307, "photos"),
    /** The supplier list, picking the payee of an expense (SuppliersListActivity). */
    SUPPLIER(308, "supplier"),
    /** The extra under which a screen hands back what it edited. */
    resultKey(309, "result"),
    /** A service screen. */
    SERVICE(310, "service"),
    /** A ticket shown read-only. */
    READ_ONLY_TICKET(311, "ticket"),
    /** The messaging setup screen. */
    MESSAGING_SETUP(312, "initiate_cloud_messaging");

    /** CLIENT under the name the client screen uses. */
    public static final RequestCodes clientRequest = CLIENT;

    private final int code;
    private final String key;

    RequestCodes(int code, String key) {
        this.code = code;
        this.key = key;
    }

    public int getCode() {
        return code;
    }

    public String getKey() {
        return key;
    }

    public int value() {
        return getCode();
    }

    public int code() {
        return getCode();
    }

    public int getRequestCode() {
        return getCode();
    }

    public String key() {
        return getKey();
    }

    public String get() {
        return getKey();
    }
}
