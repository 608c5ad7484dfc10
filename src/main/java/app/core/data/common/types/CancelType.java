package app.core.data.common.types;

/**
 * How a ticket or appointment is taken off the books: a closed ticket is voided, a past
 * appointment is a no-show, any other is cancelled.
 */
public enum CancelType {
    CANCEL_TYPE_VOID,
    CANCEL_TYPE_NO_SHOW,
    CANCEL_TYPE_CANCEL
}
