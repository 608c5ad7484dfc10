package pos.app.core.ui.dialogs;

import com.dsi.v2.bll.tickets.Ticket;
import com.dsi.v2.bll.tickets.TicketPayment;

/**
 * Payments entered on a ticket.
 */
public final class PaymentDialogs {

    private PaymentDialogs() {
    }

    /** What the host does for it. */
    public interface Callback {
        void onPaymentRecorded(TicketPayment payment);
        void onPaymentMethodSelected(Ticket ticket);
    }
}
