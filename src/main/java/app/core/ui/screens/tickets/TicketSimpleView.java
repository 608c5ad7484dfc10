package app.core.ui.screens.tickets;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;

import com.dsi.v2.bll.tickets.TicketSimple;

/**
 * A row for one ticket of a list: when it is scheduled and what it holds; a request says so.
 */
public class TicketSimpleView {

    private final TicketSimple ticket;
    private final Context context;
    private final boolean requestTicket;

    public TicketSimpleView(TicketSimple ticket, Context context, boolean requestTicket, boolean compact) {
        this.ticket = ticket;
        this.context = context;
        this.requestTicket = requestTicket;
    }

    public View createView() {
        LinearLayout row = Forms.column(context);
        Forms.text(row, "ticket_date", ticket.date == null ? "" : ticket.getDate().format());
        Forms.text(row, "ticket_description", (requestTicket ? "Request: " : "")
                + (ticket.description == null ? "" : ticket.description));
        return row;
    }
}
