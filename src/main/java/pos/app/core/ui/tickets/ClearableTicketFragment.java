package pos.app.core.ui.tickets;

/**
 * A ticket screen that drops what it shows of the previous client when the ticket's client changes.
 */
public interface ClearableTicketFragment {
    void clearTicket();
}
