/*
 * Shows an employee's name with Clock in and Clock out buttons for one time clock entry. The entry
 * and a time are passed in the arguments. A tap stamps that time, as a server string, on the
 * entry's clock-in or clock-out field, then has the host activity run TimeClockCommands.create
 * with the entry and which button was used.
 */
package app.main.core.ui.employees;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.main.core.ui.timeclock.commands.TimeClockCommands;
import app.ui.fragments.HostActivity;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.tickets.DsiDateTime;
import com.dsi.v2.bll.timeclock.TimeClockEntry;

/** An employee's time clock entry. */
public class TimeClockEntryFragment extends PhotoCaptureFragment {

    public static TimeClockEntryFragment newInstance(TimeClockEntry entry, DsiDateTime now) {
        TimeClockEntryFragment fragment = new TimeClockEntryFragment();
        Bundle args = new Bundle();
        args.putParcelable("parcel", entry);
        args.putParcelable("now", now);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        // Both buttons capture this one entry object, so clocking in and then out on the same
        // screen sends an entry that carries both times.
        TimeClockEntry value = requireArguments().getParcelable("parcel");
        Forms.text(layout, "employee", value.getEmployeeName());
        Forms.button(layout, "clock_in", "Clock in", v -> clock(value, true));
        Forms.button(layout, "clock_out", "Clock out", v -> clock(value, false));
        return layout;
    }

    /** Clocks the employee in or out at the time the screen was opened with. */
    private void clock(TimeClockEntry entry, boolean clockIn) {
        // The time comes from the "now" argument, not from the clock at tap time. A screen opened
        // at 9:00 and tapped at 9:05 still records 9:00.
        String time = ((DsiDateTime) requireArguments().getParcelable("now")).toServerString();
        if (clockIn)
            entry.clockIn = time;
        else
            entry.clockOut = time;
        ((HostActivity) requireActivity()).runCommand(TimeClockCommands.create(entry, clockIn));
    }
}
