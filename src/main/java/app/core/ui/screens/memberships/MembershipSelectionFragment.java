/*
 * Asks for the memberships for sale ("get_memberships_for_purchase", "Memberships" key) when its
 * view is made. It gives the list to the host activity through Listener.onMembershipsLoaded rather
 * than drawing it. Buttons appear only when setMemberships is called with a list. Each button
 * reports its membership together with the activity's "ticket" intent extra.
 */
package app.core.ui.screens.memberships;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.core.ui.screens.tickets.commands.TicketItemCommands;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.memberships.MembershipForPurchase;
import com.dsi.v2.bll.tickets.Ticket;
import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * The memberships for sale, one button each, for the ticket of the host.
 */
public class MembershipSelectionFragment extends PhotoCaptureFragment {

    /**
     * The host activity implements this; the fragment casts to it in the answer callback and in
     * each button.
     */
    public interface Listener {
        void onMembershipsLoaded(ArrayList<MembershipForPurchase> memberships);

        void onMembershipSelected(MembershipForPurchase membership, Ticket ticket);

        void onMembershipPurchaseConfirmed();
    }

    /**
     * Set in onCreateView. setMemberships appends to it, so setMemberships needs the view to exist
     * first.
     */
    private LinearLayout layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = Forms.column(requireContext());
        host.executeCommand(TicketItemCommands.list("get_memberships_for_purchase", new JsonObject(), "Memberships", MembershipForPurchase.class,
                (h, memberships) -> ((Listener) h).onMembershipsLoaded(memberships)));
        return layout;
    }

    public void setMemberships(ArrayList<MembershipForPurchase> memberships) {
        // Detached (an answer to the screen before a recreation), this throws the
        // NullPointerException that the host's onMembershipsLoaded expects.
        Ticket ticket = getActivity().getIntent().getParcelableExtra("ticket");
        // Each call appends buttons without clearing the layout, so calling twice with the same
        // list shows each membership twice.
        for (MembershipForPurchase membership : memberships) {
            // Each button captures the ticket read in this call; it does not read the intent again
            // on click.
            Forms.button(layout, "membership_" + membership.name, membership.name, v -> ((Listener) requireActivity()).onMembershipSelected(membership, ticket));
        }
    }
}
