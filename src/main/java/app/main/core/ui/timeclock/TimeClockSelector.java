/*
 * Cannot be instantiated and only hosts Listener, the callbacks a time-clock host implements.
 * TimeClockCommands calls onClockedOut from it with the saved entry after a clock-out.
 */
package app.main.core.ui.timeclock;

import com.dsi.v2.bll.tickets.DsiDateTime;
import com.dsi.v2.bll.timeclock.TimeClockEntry;

import java.util.ArrayList;

/** Holds what the time clock screens ask of their host. */
public final class TimeClockSelector {

    public interface Listener {
        void updateTimeClockList(ArrayList<TimeClockItem> timeClockItems);

        void refreshSelectedEmployees(ArrayList<TimeClockItem> timeClockItems);

        void applyTimeClockSelection(ArrayList<TimeClockItem> timeClockItems);

        void onClockedOut(TimeClockEntry entry);

        void onTimeSlotSelected(DsiDateTime dateTime, int minute);

        void onSelectionCleared();

        void onDirectTimeSlotChanged(DsiDateTime date, int minutes);
    }

    private TimeClockSelector() {
    }
}
