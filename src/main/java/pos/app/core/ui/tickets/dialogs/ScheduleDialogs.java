package pos.app.core.ui.tickets.dialogs;

import com.dsi.v2.bll.tickets.DsiDateTime;
import com.dsi.v2.bll.timeblocks.TimeBlock;

/**
 * The start time and date of a ticket, and the time block it fills.
 */
public final class ScheduleDialogs {

    private ScheduleDialogs() {
    }

    /** What the host does for it. */
    public interface Callback {
        void onTimeBlockSelected(TimeBlock timeBlock);
        void onStartTimeChanged(DsiDateTime startDateTime);
        void updateDateScheduled(DsiDateTime selectedDate);
    }
}
