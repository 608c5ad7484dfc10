// Stand-in, found only through the compiler's source path (pom.xml), until the tickets work brings the first-commit EditTicketActivity into the build; delete this folder and that setting then.
package com.dsi.v2.ui.tickets;

import android.os.Bundle;

import app.core.modules.ui.Forms;
import app.ui.fragments.HostActivity;

import com.dsi.v2.bll.tickets.Ticket;

/**
 * The ticket screen in its plainest form: it shows the ticket it is given (extra "ticket"), read
 * only, in a view tagged "title".
 */
public class EditTicketActivity extends HostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Ticket ticket = getIntent().getParcelableExtra("ticket");
        setContentView(Forms.placeholder(this, ticket == null ? "" : ticket.description));
    }
}
