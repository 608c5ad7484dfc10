package app.main.core.ui.clients.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.main.core.ui.timeclock.TimeClockItem;
import app.ui.fragments.PhotoCaptureFragment;

import java.util.ArrayList;

/** A client's upcoming appointments. */
public class UpcomingFragment extends PhotoCaptureFragment {

    public static UpcomingFragment newInstance(int clientId) {
        UpcomingFragment fragment = new UpcomingFragment();
        Bundle args = new Bundle();
        args.putInt("parcel", clientId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        return layout;
    }

    public void setTimeClockItems(ArrayList<TimeClockItem> items) {
    }
}
