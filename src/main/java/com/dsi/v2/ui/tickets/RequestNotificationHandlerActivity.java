/*
 * Shows the ticket passed in the launching intent in a NotificationFragment and clears the posted
 * notification. The host's positive and negative actions are relayed to that fragment only while
 * it is attached. Open-ticket requests go to openTicket.
 */
package com.dsi.v2.ui.tickets;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import app.main.R;
import app.ui.fragments.HostActivity;
import app.main.ui.screens.tickets.NotificationFragment;

import com.dsi.v2.bll.tickets.Ticket;

public class RequestNotificationHandlerActivity extends HostActivity {
    public NotificationFragment notificationFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_base);
        notificationFragment = NotificationFragment.newInstance(getIntent().getParcelableExtra("ticket"));
        // replace runs on every create, so after recreation a new fragment built from the same
        // intent extra takes over the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, notificationFragment).commit();

        // dismiss the notification
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The id must equal the one used when the notification was posted. Cancelling an id that
        // is not showing does nothing.
        manager.cancel(1234);
    }

    @Override
    public void onPositiveAction() {
        if (notificationFragment != null && notificationFragment.isAdded()) {
            notificationFragment.handlePositiveAction();
        }
    }

    @Override
    public void onNegativeAction() {
        if (notificationFragment != null && notificationFragment.isAdded()) {
            notificationFragment.handleNegativeAction();
        }
    }

    @Override
    public void onOpenTicket(Ticket ticket, String ticketType) {
        openTicket(ticket, ticketType);
    }
}
