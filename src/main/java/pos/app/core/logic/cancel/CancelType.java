package pos.app.core.logic.cancel;

/**
 * How a ticket is cancelled.
 */
public final class CancelType {

    public static final int CANCEL_TYPE_VOID = 1;

    private CancelType() {
    }
}
