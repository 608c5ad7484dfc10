package com.dsi.v2.ui.creditcard;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.ui.fragments.HostActivity;

import com.dsi.v2.bll.tickets.Ticket;

/**
 * Signs a card payment of the ticket (extra "ticket", the approved transaction in
 * "card_connect_transaction"): it shows the amount paid; "done" returns the ticket as the payment
 * left it (read again from the back end).
 */
public class CreditCardSignatureActivity extends HostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Ticket ticket = getIntent().getParcelableExtra("ticket");
        LinearLayout layout = Forms.column(this);
        com.dsi.v2.bll.creditcard.CardConnectTransactionResponse transaction = getIntent().getParcelableExtra("card_connect_transaction");
        Forms.text(layout, "title", String.format(java.util.Locale.US, "%.2f", ticket.getAmountDue()));
        Forms.button(layout, "done", "Done", v -> runCommand(new shared.app.modules.screens.clients.loaders.ClientRequest("get_ticket", new com.dsi.v2.ui.tickets.commands.GetTicketCommand(transaction.status.ticketId), (host, answer) -> {
            setResult(RESULT_OK, new Intent().putExtra("ticket", answer.ticket));
            finish();
        })));
        setContentView(layout);
    }
}
