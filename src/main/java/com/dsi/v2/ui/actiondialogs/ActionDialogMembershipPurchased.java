/*
 * An "ok" dialog whose title is built from the membership and ticket numbers set on it before it
 * is shown.
 */
package com.dsi.v2.ui.actiondialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Says that a membership was sold on the ticket ("title"); "ok" closes it.
 */
public class ActionDialogMembershipPurchased extends ActionDialog {

    private int membershipId;
    private int ticketNumber;
    private int clientId;

    public void setMembershipId(int membershipId) {
        this.membershipId = membershipId;
    }

    public void setTicketNumber(int ticketNumber) {
        this.ticketNumber = ticketNumber;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built here rather than in the setters, so it uses the ids set before the view is made;
        // membership 12 on ticket 305 gives "Membership #12 was sold on ticket #305".
        setTitle("Membership #" + membershipId + " was sold on ticket #" + ticketNumber);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
