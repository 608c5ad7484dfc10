package com.dsi.v2.ui.actiondialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.core.modules.ui.Forms;

/**
 * Says that a membership was sold on the ticket ("title"); "ok" closes it.
 */
public class ActionDialogMembershipPurchased extends DialogFragment {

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
        LinearLayout layout = Forms.column(requireContext());
        Forms.text(layout, "title", "Membership #" + membershipId + " was sold on ticket #" + ticketNumber);
        Forms.button(layout, "ok", "OK", v -> dismiss());
        return layout;
    }
}
