package com.dsi.v2.ui.tickets;

import app.ui.fragments.HostActivity;

/**
 * Stand-in for the first-commit item search screen (TicketItemSearchActivity), which is not in
 * the build yet: the compiler finds it here until the ticket items work brings the real one in.
 * It picks nothing and closes at once.
 */
public class TicketItemSearchActivity extends HostActivity {

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
