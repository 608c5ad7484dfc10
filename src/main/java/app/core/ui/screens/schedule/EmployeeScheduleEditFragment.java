/*
 * newInstance fixes the entry and the business hours and takes a JSON snapshot of the entry.
 * onCreateView builds the hour fields, one row per business-hours day, the day list and the
 * buttons. Typed hours reach the entry only through commitChanges, which Save and updateView call.
 * hasChanges compares the entry's current JSON with the snapshot. Days live in list, which setList
 * replaces and refreshView redraws. Adding a day changes only list, while Delete removes the day
 * and also asks the host to delete it for the entry's id.
 */
package app.core.ui.screens.schedule;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.core.modules.ui.Forms;
import app.core.ui.screens.dialogs.HoursDialog;

import com.dsi.v2.bll.api.JsonParcel;
import com.dsi.v2.bll.employeeschedule.EmployeeScheduleEntry;
import com.dsi.v2.bll.settings.BusinessHours;
import com.dsi.v2.bll.tickets.DsiDateList;
import com.dsi.v2.bll.tickets.DsiDateTime;
import com.dsi.v2.bll.tickets.Ticket;
import com.dsi.v2.ui.employeeschedule.EmployeeScheduleWorkingHoursView;

/**
 * Edits a schedule entry: its hours ("HH:mm"), beside the business hours, and the days it applies
 * to. Save sends the entry with its days; a day's Delete takes it off the saved entry.
 * View tags: "start", "end", "hours" (business hours rows), "dates", "date_<yyyy-MM-dd>" and
 * "delete_<yyyy-MM-dd>" per day, "new_date", "add_date", "save", "done", "close".
 */
public class EmployeeScheduleEditFragment extends Fragment {

    /**
     * The host activity implements this, and also HoursDialog.Listener for Close; the fragment
     * casts requireActivity() to both.
     */
    public interface Listener {
        void onSaveRequested(EmployeeScheduleEntry entry, DsiDateList list);

        void onDeleteRequested(int entryId, DsiDateTime date);

        void onDoneClicked();

        void onTicketSelected(Ticket ticket);
    }

    /**
     * Never null after newInstance, because a null entry is replaced by a new
     * EmployeeScheduleEntry.
     */
    private EmployeeScheduleEntry entry;
    private BusinessHours businessHours;
    /**
     * Starts empty. setList replaces the whole object, while the add and delete buttons change it
     * in place.
     */
    private DsiDateList list = new DsiDateList();
    /**
     * The entry's JSON as opened, or as last saved through updateView; hasChanges compares against
     * it.
     */
    private String original;
    /**
     * Null until onCreateView runs, which is why commitChanges checks it.
     */
    private EditText start;
    private EditText end;
    /**
     * Null until onCreateView, so refreshView returns early before the view exists.
     */
    private LinearLayout dates;

    /**
     * The values are set on the instance, not in arguments. A fragment the system recreates
     * through its empty constructor therefore has them null.
     */
    public static EmployeeScheduleEditFragment newInstance(EmployeeScheduleEntry entry, BusinessHours businessHours) {
        EmployeeScheduleEditFragment fragment = new EmployeeScheduleEditFragment();
        fragment.entry = entry == null ? new EmployeeScheduleEntry() : entry;
        fragment.businessHours = businessHours == null ? new BusinessHours() : businessHours;
        // The snapshot is taken after the null check, so a new entry's snapshot is the JSON of an
        // empty entry.
        fragment.original = JsonParcel.GSON.toJson(fragment.entry);
        return fragment;
    }

    /**
     * Only replaces the list; the days on screen change on the next refreshView.
     */
    public void setList(DsiDateList list) {
        this.list = list;
    }

    /** Puts the typed hours into the entry. */
    public void commitChanges() {
        // Before the view exists the entry is left as it is. start and end are assigned together
        // in onCreateView, so checking start covers both.
        if (start != null) {
            // Trimmed, so " 09:00 " is stored as "09:00". The text is not checked against the
            // HH:mm shape.
            entry.setStartTime(start.getText().toString().trim());
            entry.setEndTime(end.getText().toString().trim());
        }
    }

    /** Whether the entry differs from what was last opened or saved. */
    public boolean hasChanges() {
        // The whole JSON strings are compared, so a change to any serialized field counts. Hours
        // typed but not yet committed do not count.
        return !JsonParcel.GSON.toJson(entry).equals(original);
    }

    /** After a save: the entry as saved is the unchanged one, and the days are shown again. */
    public void updateView() {
        // Commits first so that the new snapshot includes hours typed since the last save.
        commitChanges();
        original = JsonParcel.GSON.toJson(entry);
        refreshView();
    }

    /** Shows the days again. */
    public void refreshView() {
        if (dates == null) {
            return;
        }
        // Cleared before redrawing, so each day appears once.
        dates.removeAllViews();
        final Listener listener = (Listener) requireActivity();
        // Days are shown in list order, and added days go to the end.
        for (final String day : list.getDates()) {
            Forms.text(dates, "date_" + day, day);
            Forms.button(dates, "delete_" + day, "Delete", v -> {
                // The day is removed and redrawn locally before the host is told, so it disappears
                // at once.
                list.getDates().remove(day);
                refreshView();
                // The day is sent as midnight of that date: "yyyy-MM-dd" becomes
                // "yyyy-MM-ddT00:00:00".
                listener.onDeleteRequested(entry.getEntryId(), new DsiDateTime(day + "T00:00:00"));
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Listener listener = (Listener) requireActivity();
        LinearLayout layout = Forms.column(requireContext());
        start = Forms.field(layout, "start", "Start (HH:mm)", InputType.TYPE_CLASS_DATETIME, entry.getStartTime());
        end = Forms.field(layout, "end", "End (HH:mm)", InputType.TYPE_CLASS_DATETIME, entry.getEndTime());
        LinearLayout hours = new LinearLayout(requireContext());
        hours.setOrientation(LinearLayout.VERTICAL);
        hours.setTag("hours");
        // Each element is a pair of strings; the first and the second become the two DsiDateTime
        // values of one row.
        for (String[] day : businessHours.getDays()) {
            hours.addView(new EmployeeScheduleWorkingHoursView(requireContext(),
                    new DsiDateTime(day[0]), new DsiDateTime(day[1])).getView());
        }
        layout.addView(hours);
        dates = new LinearLayout(requireContext());
        dates.setOrientation(LinearLayout.VERTICAL);
        dates.setTag("dates");
        layout.addView(dates);
        final EditText newDate = Forms.field(layout, "new_date", "Day (yyyy-MM-dd)", InputType.TYPE_CLASS_DATETIME);
        Forms.button(layout, "add_date", "Add Day", v -> {
            String day = newDate.getText().toString().trim();
            // Only the shape is checked, four digits, dash, two, dash, two, so 9999-99-99 passes
            // while a shorter form fails. A day already in the list is ignored, and in that case
            // the field keeps its text.
            if (day.matches("\\d{4}-\\d{2}-\\d{2}") && !list.getDates().contains(day)) {
                // Adding changes only the local list; the host sees the new days only through
                // Save.
                list.getDates().add(day);
                newDate.setText("");
                refreshView();
            }
        });
        Forms.button(layout, "save", "Save", v -> {
            // Commits first so the entry sent holds the typed hours.
            commitChanges();
            listener.onSaveRequested(entry, list);
        });
        Forms.button(layout, "done", "Done", v -> listener.onDoneClicked());
        Forms.button(layout, "close", "Close", v -> ((HoursDialog.Listener) requireActivity()).onCloseClicked());
        // Draws the days already in list into the newly made container.
        refreshView();
        return layout;
    }
}
