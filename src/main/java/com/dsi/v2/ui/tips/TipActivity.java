package com.dsi.v2.ui.tips;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.ui.fragments.HostActivity;

import com.dsi.v2.bll.tickets.Ticket;

/**
 * The tips of the ticket (extra "ticket"); "done" returns the ticket. (Tips come with the ticket items work.)
 */
public class TipActivity extends HostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Ticket ticket = getIntent().getParcelableExtra("ticket");
        LinearLayout layout = Forms.column(this);
        Forms.text(layout, "title", String.format(java.util.Locale.US, "%.2f", ticket.getTotal()));
        Forms.button(layout, "done", "Done", v -> {
            setResult(RESULT_OK, new Intent().putExtra("ticket", ticket));
            finish();
        });
        setContentView(layout);
    }
}
