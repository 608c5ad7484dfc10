package app.main.core.ui.employees;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.main.core.ui.timeclock.TimeClockSelector;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.api.JsonParcel;
import com.dsi.v2.bll.tickets.DsiDateTime;
import com.dsi.v2.bll.timeclock.TimeClockEntry;

/** An employee's time clock entry. */
public class TimeClockEntryFragment extends PhotoCaptureFragment {

    public static TimeClockEntryFragment newInstance(TimeClockEntry entry, DsiDateTime now) {
        TimeClockEntryFragment fragment = new TimeClockEntryFragment();
        Bundle args = new Bundle();
        args.putParcelable("parcel", entry);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        TimeClockEntry value = requireArguments().getParcelable("parcel");
        Forms.text(layout, "payload", JsonParcel.GSON.toJson(value));
        Forms.button(layout, "clock_out", "Clock out", v -> ((TimeClockSelector.Listener) requireActivity()).onClockedOut(value));
        return layout;
    }
}
