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
    /** The checkout's add buttons; each code also names the kind of item that the item search adds. */
    ADD_SERVICE(310, "service"),
    ADD_PRODUCT(311, "product"),
    ADD_PACKAGE(312, "package"),
    /** The gift card cell opens the gift card dialog, as GIFT_CARD does. */
    ADD_GIFT_CARD(321, "gift_card"),
    RETURN_PRODUCT(314, "return_product"),
    REFUND_SERVICE(315, "refund_service"),
    ADD_REWARD(316, "reward"),
    ADD_MEMBERSHIP(317, "membership"),
    /** The item search, signature and tip screens of a ticket; their result carries the ticket. */
    TICKET_ITEM(318, "ticket"),
    /** Another ticket screen; its result carries the ticket. */
    TICKET(319, "ticket"),
    /** The gift card search in redeem mode; its result carries the gift card. */
    GIFT_CARD_REDEEM(320, "gift_card"),
    /** The gift card that the item search sells. */
    GIFT_CARD(321, "gift_card"),
    /** The photo gallery of a ticket. */
    PHOTO_GALLERY(322, "photos_list"),
    /** One photo of a ticket. */
    PHOTO(323, "photo"),
    /** The referral and confirmation choice screens of a ticket. */
    REFERRAL_REQUEST(324, "ticket_referral_choice"),
    CONFIRMATION_REQUEST(325, "ticket_confirmation_choice"),
    /** A service screen. */
    SERVICE(326, "service"),
    /** A ticket shown read-only. */
    READ_ONLY_TICKET(327, "ticket"),
    /** The messaging setup screen. */
    MESSAGING_SETUP(328, "initiate_cloud_messaging"),
    /** The item search's kinds of item: the checkout's add buttons pass these codes as "ticket_item_type". */
    SERVICE_REQUEST(310, "service"),
    PRODUCT_REQUEST(311, "product"),
    PACKAGE_REQUEST(312, "package"),
    RETURN_ITEM_TYPE(314, "return_product"),
    SPECIAL_ITEM_TYPE(315, "refund_service"),
    PURCHASE_ITEM_TYPE(316, "reward"),
    MEMBERSHIP_ITEM_TYPE(317, "membership"),
    /** A tip edited on its own screen. */
    TIP_REQUEST(329, "ticket");


    /** The clients list picking a ticket's client; its result carries the ticket. */
    public static final RequestCodes TICKET_REQUEST = ticketRequest;

    public static final RequestCodes CLIENT_REQUEST = CLIENT;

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

    public String getExtraName() {
        return getKey();
    }

    public String key() {
        return getKey();
    }

    public String get() {
        return getKey();
    }
}
