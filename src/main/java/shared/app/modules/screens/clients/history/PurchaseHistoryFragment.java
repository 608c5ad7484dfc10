/*
 * Lists the history passed as arguments as buttons, one per item in the order given, and each
 * button wraps its item in a CampaignData for the host's Listener. The host activity must
 * implement Listener, since the cast happens when the view is built.
 */
package shared.app.modules.screens.clients.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.core.modules.ui.Forms;

import java.util.ArrayList;

import shared.app.modules.logic.campaigns.CampaignData;
import shared.app.modules.screens.tickets.AppointmentItem;

/**
 * The purchase history drawer: one row per visit (tag "purchase:<description>"); picking one hands
 * it to the host as a transaction. "close" closes the drawer.
 */
public class PurchaseHistoryFragment extends Fragment {

    public interface Listener {
        void onTransactionSelected(CampaignData transaction);

        void closeDrawer();
    }

    public static PurchaseHistoryFragment newInstance(ArrayList<AppointmentItem> history) {
        PurchaseHistoryFragment fragment = new PurchaseHistoryFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("history", history);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Listener listener = (Listener) requireActivity();
        LinearLayout layout = Forms.column(requireContext());
        // Read from the arguments on each view creation, so after a recreate the rows are rebuilt
        // from the same items.
        ArrayList<AppointmentItem> history = requireArguments().getParcelableArrayList("history");
        for (AppointmentItem item : history) {
            // Each item becomes the CampaignData's ticket directly, so the AppointmentItem is used
            // as a TicketSimple.
            Forms.button(layout, "purchase:" + item.description, item.description,
                    v -> listener.onTransactionSelected(new CampaignData(item)));
        }
        Forms.button(layout, "close", "Close", v -> listener.closeDrawer());
        return layout;
    }
}
