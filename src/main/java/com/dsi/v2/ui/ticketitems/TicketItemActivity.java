/*
 * Hosts the screen for editing one ticket item and hands the edited ticket back to its caller. The
 * incoming ticket and item index come from the launching intent and go into a TicketItemFragment.
 * Dialogs for quantity, discounts, prepay, resources and package items are opened from here, and
 * their results are routed back into that fragment. The working ticket lives in a retained UI-less
 * fragment so it survives configuration changes: onDestroy writes it there and onCreate reads it
 * back. Leaving returns the ticket in a RESULT_OK intent, or finishes with no result when there is
 * none.
 */
package com.dsi.v2.ui.ticketitems;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.main.R;
import app.ui.fragments.TicketFragment;
import app.ui.fragments.HostActivity;
import app.main.ui.screens.dialogs.DialogHelper;
import app.main.ui.screens.dialogs.CurrencyDiscountDialogFragment;
import app.main.ui.screens.dialogs.PercentDialogFragment;
import app.main.ui.screens.dialogs.QuantityDialogFragment;
import app.main.ui.screens.dialogs.ResourcesDialogFragment;
import app.main.ui.screens.dialogs.listeners.DiscardListener;
import app.main.ui.screens.ticketitems.EditPackageItemFragment;
import app.main.ui.screens.ticketitems.TicketItemFragment;
import app.main.ui.screens.tickets.PrepayDialogFragment;
import app.prefs.AppUtils;

import com.dsi.v2.bll.application.IntentFactory;
import com.dsi.v2.bll.resources.ResourceAvailability;
import com.dsi.v2.bll.ticketitems.TicketItem;
import com.dsi.v2.bll.tickets.Ticket;

import java.math.BigDecimal;
import java.util.ArrayList;

public class TicketItemActivity extends HostActivity implements TicketItemFragment.Listener,
        CurrencyDiscountDialogFragment.Listener, PercentDialogFragment.Listener, PrepayDialogFragment.Listener,
        QuantityDialogFragment.Listener, ResourcesDialogFragment.Listener {

    /**
     * Working ticket returned to the caller. It stays null until a package item save sets it, and
     * dataFragment carries it across recreation.
     */
    public Ticket ticket;
    public TicketItemFragment ticketItemFragment;
    public TicketFragment dataFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_base);

        FragmentManager fm = getSupportFragmentManager();

        /* Attach retained UI-less fragment */
        dataFragment = (TicketFragment) fm.findFragmentByTag("TicketItemActivityData");

        // If the Fragment is non-null, then it is currently being
        // retained across a configuration change.
        if (dataFragment != null) {
            ticket = (Ticket) dataFragment.getValue("mResultTicket");
        } else {
            dataFragment = new TicketFragment();
            fm.beginTransaction().add(dataFragment, "TicketItemActivityData").commit();
            // On a first start ticket is still null, so null is stored here until onDestroy writes
            // the current value.
            dataFragment.putValue("mResultTicket", ticket);
        }

        /* Attach the ticket item fragment */
         if (savedInstanceState == null) {
             // The launching intent must carry extras holding both "ticket" and
             // "ticket_item_index".
             ticketItemFragment = TicketItemFragment.newInstance(getIntent().getParcelableExtra("ticket"), getIntent().getExtras().getInt("ticket_item_index"));
             fm.beginTransaction()
                     .replace(R.id.fragment_container, ticketItemFragment, "ticket_item")
                     .commit();
         } else {
             ticketItemFragment = (TicketItemFragment) fm.findFragmentByTag("ticket_item");
         }
    }

    /**
     * Confirming the discard drops the item fragment's unsaved edits. It returns the last stored
     * ticket, or finishes with no result when none is stored.
     */
    public DiscardListener discardListener = new DiscardListener() {
        @Override
        public void onCancel() { }

        @Override
        public void onConfirm() {
            if (ticket != null) {
                returnTicket(ticket);
            } else {
                finish();
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Re-read by tag so the check uses the fragment that is actually attached, not an instance
        // from before recreation.
        TicketItemFragment itemFragment = (TicketItemFragment) getSupportFragmentManager().findFragmentByTag("ticket_item");
        this.ticketItemFragment = itemFragment;

        if (itemFragment != null) {
            // Only unsaved changes trigger the confirmation. Otherwise back finishes with the
            // current ticket straight away.
            if (itemFragment.hasChanges()) {
                DialogHelper.showConfirmDialog("Discard Changes?", "Discard", "Cancel", this, discardListener);
            } else {
                finishWithCurrentTicket();
            }
        } else {
            finishWithCurrentTicket();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // store the data in the fragment
        if (dataFragment != null) {
            // onDestroy also runs when a configuration change recreates the activity, so the next
            // instance finds this value in onCreate.
            dataFragment.putValue("mResultTicket", ticket);
        }
    }

    public final void finishWithCurrentTicket() {
        if (ticket != null) {
            returnTicket(ticket);
        } else {
            finish();
        }
    }

    public void returnTicket(Ticket ticket) {
        IntentFactory intentFactory = new IntentFactory();
        intentFactory.putTicket(ticket);
        // setResult takes IntentFactory as the result intent, so it is an Intent carrying the
        // ticket. finish then delivers it to the caller.
        setResult(RESULT_OK, intentFactory);
        finish();
    }

    @Override
    public void onPrepayChanged(TicketItem item) {
        if (ticketItemFragment != null) {
            ticketItemFragment.setPrepayItem(item);
        }
    }

    @Override
    public void showQuantityDialog(int quantity, int maxQuantity) {
        showDialog(QuantityDialogFragment.newInstance(
                1000, quantity, maxQuantity, "Enter Quantity"), "quantity");
    }

    @Override
    public void showCurrencyDiscountDialog(java.math.BigDecimal price) {
        showDialog(CurrencyDiscountDialogFragment.newInstance(price, "Enter currency discount amount"), "currency");
    }

    @Override
    public void onPackageItemSaved(Ticket savedTicket, TicketItem ticketItem) {
        // If the saved ticket still contains the item, editing continues: a copy becomes the
        // working ticket, the package dialog closes and the item fragment shows the saved ticket.
        // Otherwise the activity returns savedTicket at once.
        if (savedTicket.hasPackageItem(ticketItem)) {
            ticket = savedTicket.copy();
            dismissDialog("edit_package_item");
            if (ticketItemFragment != null) {
                ticketItemFragment.setTicket(savedTicket);
            }
        } else {
            returnTicket(savedTicket);
        }
    }

    @Override
    public void showPrepayDialog(TicketItem ticketItem) {
        showDialog(PrepayDialogFragment.newInstance(ticketItem), "prepay");
    }

    @Override
    public void showEditPackageItem(TicketItem ticketItem, Ticket ticket) {
        showDialog(EditPackageItemFragment.newInstance(ticketItem, ticket), "edit_package_item");
    }

    @Override
    public void showPercentDiscountDialog(Double percent) {
        showDialog(PercentDialogFragment.newInstance(percent), "percent");
    }

    @Override
    public void onQuantityEntered(int requestId, int quantity) {
        if (ticketItemFragment != null) {
            ticketItemFragment.setQuantity(requestId, quantity);
        }
    }

    @Override
    public void onPercentEntered(double percent) {
        hideKeyboard();

        // set the ui
        this.ticketItemFragment = (TicketItemFragment)getSupportFragmentManager().findFragmentByTag("ticket_item");

        if (this.ticketItemFragment != null) {
            this.ticketItemFragment.applyPercentDiscount(percent);
        }
    }

    @Override
    public void onCurrencyAmountEntered(String amount) {
        hideKeyboard();

        // set the ui
        this.ticketItemFragment = (TicketItemFragment)getSupportFragmentManager().findFragmentByTag("ticket_item");

        if (this.ticketItemFragment != null) {
            this.ticketItemFragment.applyCurrencyDiscount(amount);
        }
    }

    @Override
    public void showResourcesDialog(ArrayList<ResourceAvailability> resourceAvailabilities, TicketItem ticketItem) {
        // An empty list shows a message instead of the dialog. With no item fragment, nothing is
        // shown at all.
        if (AppUtils.isEmpty(resourceAvailabilities)) {
            showMessage("There are no other resources available at this time.");
        }
        else if (ticketItemFragment != null) {
            showDialog(ResourcesDialogFragment.newInstance(resourceAvailabilities, ticketItem), "resources");
        }
    }

    @Override
    public void onResourceSelected(ResourceAvailability resourceAvailability) {
        // A selection goes to the package item dialog while that dialog is attached, and otherwise
        // to the item fragment.
        EditPackageItemFragment fragment = (EditPackageItemFragment)getSupportFragmentManager().findFragmentByTag("edit_package_item");
        if (fragment != null && fragment.isAdded()) {
            fragment.setResource(resourceAvailability);
        }
        else if (ticketItemFragment != null) {
            ticketItemFragment.setResource(resourceAvailability);
        }
    }

    @Override
    public void onTicketSaved(Ticket ticket) {
        returnTicket(ticket);
    }

    /*
        getDataObject() & setDataObject()
        An orientation change recreates the activity, so the Ticket
        we are working on is kept as a data object in the retained data fragment.
    */

    /* Stores a value under a key in the data fragment. */
    @Override
    public void setDataObject(String key, Object value) {
        if (dataFragment != null) {
            dataFragment.putValue(key, value);
        }
    }

    /* Gets the value stored under a key in the data fragment. */
    @Override
    public Object getDataObject(String key) {
        // Returns null when no data fragment is set.
        if (dataFragment != null) {
            return dataFragment.getValue(key);
        }

        return null;
    }

    @Override
    public void onDialogCancelled() {
    }
}
