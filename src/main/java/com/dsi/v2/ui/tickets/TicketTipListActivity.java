/*
 * Shows a ticket's tips in a list fragment and opens an add/edit fragment for a chosen tip. The
 * ticket arrives in the "ticket" extra. Fragment callbacks funnel into refreshTicket, which stores
 * the ticket with its tips and updates the list. Pressing back returns the list fragment's current
 * ticket as a RESULT_OK result under "ticket".
 */
package com.dsi.v2.ui.tickets;

import android.content.Intent;
import android.os.Bundle;

import app.core.ResourceIds;
import app.core.ResourceLayouts;
import app.core.ui.screens.tips.AddEditTipFragment;
import app.core.ui.screens.tips.TipListFragment;

import app.prefs.RequestCodes;
import app.ui.fragments.HostActivity;

import com.dsi.v2.bll.tickets.Ticket;
import com.dsi.v2.bll.tips.Tip;

public class TicketTipListActivity extends HostActivity implements TipListFragment.Listener{

    /**
     * After recreation this is found again by the tag that onCreate added it with.
     */
    public TipListFragment tipListFragment;
    public AddEditTipFragment addEditTipFragment;
    public Ticket ticket;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceLayouts.fragment_base);
        Ticket ticket = getIntent().getParcelableExtra("ticket");
        this.ticket = ticket;
        // Only the first creation adds the list. After recreation the fragment manager restores
        // both fragments, and the lookup by tag yields null for one that was not shown.
        if(savedInstanceState == null) {
            tipListFragment = TipListFragment.newInstance(ticket);
            getSupportFragmentManager().beginTransaction().add(ResourceIds.fragment_container, tipListFragment, "TipListFromAppointmentFragment").commit();
        } else {
            tipListFragment = (TipListFragment) getSupportFragmentManager().findFragmentByTag("TipListFromAppointmentFragment");
            addEditTipFragment = (AddEditTipFragment) getSupportFragmentManager().findFragmentByTag("AddEditTipFragment");
        }
    }

    @Override
    public void onTipSelected(Tip tip) {
        if (tipListFragment != null){
            showAddEditTip(tip);
        }
    }

    @Override
    public void onTicketUpdated(Ticket ticket) {
        refreshTicket(ticket);
    }

    /**
     * Built from the current ticket field; its tag matches the lookup in onCreate.
     */
    public void showAddEditTip(Tip tip) {
        addEditTipFragment = AddEditTipFragment.newInstance(ticket, tip);
        showFragment(addEditTipFragment, "AddEditTipFragment", true);
    }

    @Override
    public void onTicketChanged(Ticket ticket) {
        refreshTicket(ticket);
    }

    @Override
    public void onTipEdited(Tip tip){
        showAddEditTip(tip);
    }

    @Override
    public void onTicketSaved(Ticket ticket){
        refreshTicket(ticket);
    }

    public void refreshTicket(Ticket ticket) {
        // The field keeps the ticket with its tips, while the list fragment receives the ticket
        // exactly as passed in.
        this.ticket = ticket.getTicketWithTips();
        reloadTicketView();
        if(tipListFragment != null) {
            tipListFragment.updateTicket(ticket);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Sets the result without finishing, so the result goes back whenever the activity later
        // closes.
        if(requestCode == RequestCodes.TIP_REQUEST.getCode() && resultCode == RESULT_OK) {
            Ticket ticket = data.getParcelableExtra("ticket");
            Intent intent = new Intent();
            intent.putExtra("ticket", ticket);
            setResult(RESULT_OK, intent);
            if(tipListFragment != null) {
                tipListFragment.updateTicket(ticket);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces any result set earlier with the list fragment's current ticket.
        if(tipListFragment != null) {
            Intent intent = new Intent();
            intent.putExtra("ticket", tipListFragment.getTicket());
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    public void onTipSelectedForEdit(Tip tip) {
        if(tipListFragment != null) {
            showAddEditTip(tip);
        }
    }

    @Override
    public void onTicketRefreshed(Ticket ticket) {
        refreshTicket(ticket);
    }

    @Override
    public void onTicketRefreshedFromTip(Ticket ticket){
        refreshTicket(ticket);
    }
}
