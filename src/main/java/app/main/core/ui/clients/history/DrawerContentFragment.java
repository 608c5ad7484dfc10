/*
 * Builds one button per drawer item of the PurchaseHistoryFragment found under the tag
 * "fragment_tag" in the same fragment manager, plus a Close button. The state argument marks the
 * matching item with "> ", and taps go to the activity as Listener.
 */
package app.main.core.ui.clients.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.main.core.logic.drawer.DrawerItem;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.tickets.Ticket;

/**
 * The purchase history drawer: the visits of the history screen (held under "fragment_tag"), the
 * picked one (the state) marked; picking one hands it to the host.
 * View tags: "drawer:<label>", "close" (Buttons).
 */
public class DrawerContentFragment extends PhotoCaptureFragment {

    public interface Listener {
        void openDrawer();
        void closeDrawer();
        void onDrawerItemChosen(DrawerItem drawerItem);
        void onAppointmentCancelRequested();
        void openTicketReadOnly(Ticket ticket, String reason);
        void cancelTicketCommand(int ticketId, String reason, int clientId);
        void onAppointmentUpdated();
    }

    public static DrawerContentFragment newInstance(int state) {
        DrawerContentFragment fragment = new DrawerContentFragment();
        Bundle args = new Bundle();
        // The state is fixed when the fragment is created, so marking a different item needs a new
        // instance.
        args.putInt("state", state);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        Listener listener = (Listener) requireActivity();
        // Requires the history fragment to be present under this tag in the same fragment manager.
        PurchaseHistoryFragment history = (PurchaseHistoryFragment) getParentFragmentManager().findFragmentByTag("fragment_tag");
        for (DrawerItem item : history.getDrawerItems()) {
            // Item ids are list positions, so with state 2 the third entry gets the "> " prefix
            // and the rest are unmarked.
            String mark = item.id == requireArguments().getInt("state") ? "> " : "";
            Forms.button(layout, "drawer:" + item.label, mark + item.label, v -> listener.onDrawerItemChosen(item));
        }
        Forms.button(layout, "close", "Close", v -> listener.closeDrawer());
        return layout;
    }
}
