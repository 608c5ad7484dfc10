package app.main.core.ui.clients.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.main.core.logic.drawer.DrawerItem;
import app.main.core.ui.timeclock.TimeClockItem;
import app.ui.fragments.PhotoCaptureFragment;

import java.util.ArrayList;

/** A client's purchase history. */
public class PurchaseHistoryFragment extends PhotoCaptureFragment {

    public static PurchaseHistoryFragment newInstance(int clientId, int ticketId) {
        PurchaseHistoryFragment fragment = new PurchaseHistoryFragment();
        Bundle args = new Bundle();
        args.putInt("client", clientId);
        args.putInt("ticket", ticketId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        Forms.button(layout, "filter", "Filter", v -> ((DrawerContentFragment.Listener) requireActivity()).openDrawer());
        return layout;
    }

    public int getDrawerState() {
        return 0;
    }

    public void onDrawerItemSelected(DrawerItem item) {
    }

    public void cancelAppointment() {
    }

    public void setTimeClockItems(ArrayList<TimeClockItem> items) {
    }

    public void applySelection(ArrayList<TimeClockItem> items) {
    }
}
