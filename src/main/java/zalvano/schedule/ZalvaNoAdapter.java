/*
 * Shows one schedule column per RecyclerView item, each an employee on a date, built from a grid
 * of 15-minute cells between the opening and closing hours in the employee sync settings, with the
 * appointment views stacked on top. onBindViewHolder rebuilds both layers on every bind:
 * buildBackgroundGrid draws the tappable cells and buildColumn places the appointment views by
 * minute margins, packing overlapping ones into parallel rows. Tapping a cell keeps one selection
 * across all columns in the static tag "column:cell". Long-pressing an appointment runs
 * startAppointmentDrag, which fills draggedAppointments and removes those items from their column.
 * A drop on a cell's DragListener re-times them into the target column and asks for confirmation,
 * and moveDialogListener saves draggedAppointments when the move is confirmed.
 */
package zalvano.schedule;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.client.ResourceColors;
import app.client.ResourceIds;
import app.client.ResourceLayouts;
import app.client.ResourceStrings;

import app.client.modules.data.api.ApiClient;
import appointment.model.EmployeeSyncRecord;
import app.prefs.AppUtils;
import app.data.realm.AppQueries;
import app.data.realm.EmployeeRealmHelper;

import app.client.modules.ui.dialogs.DialogHelper;
import app.client.modules.ui.dialogs.listeners.MoveDialogListener;

import com.dsi.v2.bll.appointments.Appointment;
import com.dsi.v2.bll.employees.Employee;
import com.dsi.v2.bll.employees.EmployeeSimple;
import com.dsi.v2.bll.tickets.DsiDateTime;
import com.dsi.v2.ui.appointments.ZalvaNoAppointment;
import com.dsi.v2.ui.appointments.ZalvaNoAppointmentRow;
import com.dsi.v2.ui.appointments.ZalvaNoCell;
import com.dsi.v2.ui.appointments.ZalvaNoColumn;
import com.dsi.v2.ui.appointments.ZalvaNoMultipleBookingLayout;
import com.dsi.v2.ui.appointments.ZalvaNoSelectedCell;

import db.session.DatabaseSession;

import util.text.core.TextHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class ZalvaNoAdapter extends RecyclerView.Adapter<ZalvaNoAdapter.ColumnViewHolder> {
    public final Context context;
    /**
     * The constructor copies the caller's list into a new ArrayList, so later adds or removes on
     * the caller's list do not change the adapter's items; the ScheduleColumn objects themselves
     * are shared.
     */
    public List<ScheduleColumn> columns;
    /**
     * columnWidth is the pixel width passed to the constructor; cellHeight is the pixel height of
     * one 15-minute cell, so cellHeight * 4 is used throughout as the height of one hour.
     */
    public int columnWidth, cellHeight;
    /**
     * Null until the first drag; startAppointmentDrag replaces it, moveAppointments sorts and
     * re-times it, and moveDialogListener saves it.
     */
    public ArrayList<Appointment> draggedAppointments;
    public ZalvaNoListener listener;
    /**
     * Its opening and closing hours set how many cells the grid has and how cell indexes convert
     * to times.
     */
    public EmployeeSyncRecord settings;
    public Employee currentEmployee;
    public boolean advancedColorCodes;
    /**
     * Only the constructor assigns this in the code here, so the now line and the today check use
     * the moment the adapter was built.
     */
    public DsiDateTime now;
    /**
     * Static, so every adapter instance shares one selection; the value is a grid cell tag such as
     * "2:5", and an empty string means nothing is selected.
     */
    public static String selectedCellTag = "";

    public ZalvaNoAdapter(Context context
            , ArrayList<ScheduleColumn> columns
            , ZalvaNoListener listener
            , int width) {

        this.context = context;
        // Clears any selection left by an earlier adapter, since the tag is static.
        selectedCellTag = "";
        this.columns = new ArrayList<>();
        this.columns.addAll(columns);
        this.listener = listener;

        // Converts the cell height from dp to pixels for the current screen density.
        this.cellHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP
                , EventTracker.getCellHeightDp()
                , context.getResources().getDisplayMetrics());

        settings = EmployeeRealmHelper.fetchEmployeeRecord(DatabaseSession.getInstance());

        // A default record stands in when none is stored, so the many later getOpeningHour and
        // getClosingHour calls have an object to read.
        if (settings == null) {
            settings = new EmployeeSyncRecord();
        }

        currentEmployee = AppQueries.getCurrentEmployee(DatabaseSession.getInstance());
        this.columnWidth = width;

        // The listener hears about an empty schedule during construction, before the caller
        // receives the adapter.
        if (this.columns.size() == 0) {
            if (this.listener != null) {
                this.listener.onNoColumns();
            }
        }

        now = new DsiDateTime();

        // The feature flag is read once here and passed to every appointment view this adapter
        // builds.
        advancedColorCodes = AppQueries.isFeatureEnabled(AppUtils.normalize(context.getResources().getString(ResourceStrings.AdvancedColorCodesFeatureTag))
                , DatabaseSession.getInstance());
    }

    public static String getSelectedCellTag() {
        return selectedCellTag;
    }

    /**
     * Returns the tag it just stored, so a caller can set and read it in one expression.
     */
    public static String setSelectedCellTag(String tag) {
        selectedCellTag = tag;
        return selectedCellTag;
    }

    @Override
    public int getItemCount() {
        return columns.size();
    }

    /**
     * Builds the appointment layer for one column. Appointments are sorted, then scanned in order:
     * a run of overlapping ones becomes one ZalvaNoAppointmentRow split into rows, and an
     * appointment that overlaps nothing becomes a single ZalvaNoAppointment. topMargin carries the
     * gap in minutes from the previous item to the next, so each view is placed relative to the
     * one before it. An empty or null list yields a column with only its width set.
     */
    public View buildColumn(final int columnIndex) {
        ArrayList<Appointment> linkedAppointmentGroup = new ArrayList<>();
        ScheduleColumn column = columns.get(columnIndex);

        ZalvaNoColumn bookColumn = new ZalvaNoColumn(context
                , column.getEmployee()
                , column.getDate()
                , columnWidth);

        if (!AppUtils.isNullOrEmpty(column.getAppointments())) {
            for (Appointment a : column.getAppointments()) {
                // The reserved flag marks appointments already taken into a group during this
                // build, so it is cleared first; otherwise flags left from an earlier bind would
                // keep appointments out of their groups.
                a.setReserved(false);
            }

            // Sorting in Appointment's natural order is what the neighbour comparisons and the
            // index skipping below depend on.
            Collections.sort(column.getAppointments());

            DsiDateTime openingTime = DsiDateTime.copyOf(column.getDate(), 0);
            openingTime.setTime(settings.getOpeningHour(), 0);

            int topMargin;

            // The first view's margin is the minutes between the opening time and the first
            // appointment's start; later views get a gap to their predecessor instead.
            topMargin = DsiDateTime.minutesBetween(
                    column.getAppointments().get(0).getStartTime()
                    , openingTime);

            for (int i = 0; i < column.getAppointments().size(); i++) {

                // The last appointment has no later neighbour to overlap, so it skips grouping and
                // is drawn on its own unless a group already absorbed it.
                if (i < column.getAppointments().size() - 1) {
                    int nextIndex = i + 1;
                    int currentIndex = i;
                    boolean overlapsNext;

                    // Each pass compares the appointment at currentIndex with every later one and
                    // adds both sides of any overlap to the group. The scan then moves
                    // currentIndex forward one step and goes on only while some group member
                    // overlaps the appointment now at currentIndex. Chains are collected this way,
                    // for example when A overlaps B and B overlaps C even though A and C do not
                    // meet.
                    do {
                        for (int j = nextIndex; j < column.getAppointments().size(); j++) {
                            if (DsiDateTime.overlaps(column.getAppointments().get(currentIndex).getStartTime()
                                    , column.getAppointments().get(currentIndex).getEndTime()
                                    , column.getAppointments().get(j).getStartTime()
                                    , column.getAppointments().get(j).getEndTime())) {
                                // Checking reserved first keeps an appointment from entering the
                                // group twice when it overlaps several others.
                                if (!column.getAppointments().get(currentIndex).isReserved()) {
                                    column.getAppointments().get(currentIndex).setReserved(true);
                                    linkedAppointmentGroup.add(column.getAppointments().get(currentIndex));
                                }
                                if (!column.getAppointments().get(j).isReserved()) {
                                    column.getAppointments().get(j).setReserved(true);
                                    linkedAppointmentGroup.add(column.getAppointments().get(j));
                                }
                            }
                        }

                        // If the first pass found no overlap, the appointment at i stands alone
                        // and the loop ends at once.
                        if (linkedAppointmentGroup.size() == 0) {
                            overlapsNext = false;
                        } else {
                            currentIndex++;
                            nextIndex++;

                            // keep scanning while the group overlaps the next appointment
                            if (currentIndex < column.getAppointments().size() - 1) {
                                overlapsNext = false;
                                for (int k = 0; k < linkedAppointmentGroup.size(); k++) {
                                    if (DsiDateTime.overlaps(linkedAppointmentGroup.get(k).getStartTime()
                                            , linkedAppointmentGroup.get(k).getEndTime()
                                            , column.getAppointments().get(currentIndex).getStartTime()
                                            , column.getAppointments().get(currentIndex).getEndTime())) {
                                        overlapsNext = true;
                                    }
                                }
                            } else {
                                overlapsNext = false;
                            }
                        }
                    } while (nextIndex <= column.getAppointments().size() && overlapsNext);
                }

                if (!AppUtils.isNullOrEmpty(linkedAppointmentGroup)) {
                    // Adds the group size minus one to i, so together with the loop's own
                    // increment the next pass starts that many appointments further on; this
                    // depends on the sorted list keeping the group's members next to each other.
                    i += (linkedAppointmentGroup.size() - 1);

                    // Packs the group first-fit into rows in which no two appointments overlap.
                    // Each appointment, in start order, joins the first row where it overlaps no
                    // member, or else opens a new row. Example: A 9:00-10:00, B 9:30-10:30, C
                    // 10:15-11:00 gives row 0 = [A, C] and row 1 = [B], because C starts after A
                    // ends but B overlaps A.
                    ArrayList<ArrayList<Appointment>> rows = new ArrayList<>();
                    ArrayList<Appointment> linkedAppointments = new ArrayList<>(linkedAppointmentGroup);

                    Collections.sort(linkedAppointments);

                    // Every row measures its first offset from this earliest start, so the rows
                    // line up with the top of the group's ZalvaNoAppointmentRow.
                    DsiDateTime baseStartTime =
                            DsiDateTime.copyOf(linkedAppointments.get(0).getStartTime(), 0);

                    for (int q = 0; q < linkedAppointments.size(); q++) {

                        boolean added = false;

                        if (rows.size() > 0) {
                            for (int r = 0; r < rows.size(); r++) {
                                ArrayList<Appointment> currentRow = rows.get(r);

                                boolean isLinked = false;

                                for (int s = 0; s < currentRow.size(); s++) {
                                    if (DsiDateTime.overlaps(linkedAppointments.get(q).getStartTime()
                                            , linkedAppointments.get(q).getEndTime()
                                            , currentRow.get(s).getStartTime()
                                            , currentRow.get(s).getEndTime())) {
                                        isLinked = true;
                                    }
                                }

                                if (!isLinked) {
                                    currentRow.add(linkedAppointments.get(q));
                                    added = true;
                                }

                                if (added) {
                                    break;
                                }
                            }
                        }

                        if (!added) {
                            ArrayList<Appointment> newRow = new ArrayList<>();
                            newRow.add(linkedAppointments.get(q));
                            rows.add(newRow);
                        }
                    }

                    ZalvaNoMultipleBookingLayout linkedLayout =
                            new ZalvaNoMultipleBookingLayout(context);

                    // This is the latest end time among the group, and groupDuration runs from the
                    // first member added to that end.
                    DsiDateTime nextTimeSlot =
                            getLatestEndTime(linkedAppointmentGroup);

                    int groupDuration = DsiDateTime
                            .minutesBetween(linkedAppointmentGroup.get(0).getStartTime()
                                    , nextTimeSlot);

                    // The row is placed topMargin minutes below the previous item, and its height
                    // covers groupDuration at the hour height of cellHeight * 4.
                    ZalvaNoAppointmentRow linkedAppointmentRow =
                            new ZalvaNoAppointmentRow(context
                                    , topMargin
                                    , cellHeight * 4
                                    , groupDuration
                                    , 4);

                    for (int j = 0; j < rows.size(); j++) {
                        ArrayList<Appointment> currentRow = rows.get(j);

                        Collections.sort(currentRow);

                        // Inside a row the offsets are relative. With the rows above, A gets 0
                        // minutes (from the 9:00 base to its own start), C gets the 15 minutes
                        // between A's 10:00 end and its 10:15 start, and B gets the 30 minutes
                        // from 9:00 to 9:30.
                        topMargin = 0;

                        for (int k = 0; k < currentRow.size(); k++) {
                            if (k > 0) {
                                topMargin = DsiDateTime.minutesBetween(
                                        currentRow.get(k - 1).getEndTime()
                                        , currentRow.get(k).getStartTime());
                            } else {
                                topMargin = DsiDateTime.minutesBetween(
                                        baseStartTime
                                        , currentRow.get(k).getStartTime());
                            }

                            final ZalvaNoAppointment bookingView =
                                    new ZalvaNoAppointment(context
                                            , currentRow.get(k)
                                            , topMargin
                                            , cellHeight * 4
                                            , 4
                                            , 3
                                            , columnIndex, advancedColorCodes);

                            bookColumn.setLayoutParameters(columnWidth);

                            Integer appointmentId = currentRow.get(k).getAppointmentId();

                            // The appointment id is kept as the view tag.
                            bookingView.setTag(appointmentId);

                            // status 2 appointments are shown disabled
                            if (currentRow.get(k).getStatus() != 2) {

                                bookingView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (listener != null) {
                                            listener.onAppointmentClicked(bookingView.getAppointment());
                                        }
                                    }
                                });

                                bookingView.setOnLongClickListener(new View.OnLongClickListener() {
                                    @Override
                                    public boolean onLongClick(View v) {
                                        // getIndex() is passed where startAppointmentDrag expects
                                        // the source column index; the view was built with
                                        // columnIndex.
                                        startAppointmentDrag(bookingView.getAppointment(), bookingView.getIndex());
                                        return true;
                                    }
                                });
                            } else {
                                bookingView.setEnabled(false);
                            }

                            linkedLayout.addView(bookingView);
                        }

                        // A new container replaces the filled one after each row, so every row of
                        // the group gets its own ZalvaNoMultipleBookingLayout inside the group's
                        // row view.
                        linkedAppointmentRow.addView(linkedLayout);
                        linkedLayout = new ZalvaNoMultipleBookingLayout(context);
                    }

                    // The next item is offset from the group's latest end, not from the last
                    // appointment examined, because any member of the group may be the one that
                    // ends last.
                    if (i < column.getAppointments().size() - 1) {
                        topMargin = DsiDateTime.minutesBetween(nextTimeSlot
                                , column.getAppointments().get(i + 1).getStartTime());
                    }

                    bookColumn.addView(linkedAppointmentRow);
                }

                // Reached only when no group was built for i. The i check keeps the index inside
                // the list.
                if (linkedAppointmentGroup.size() == 0 && i < column.getAppointments().size()) {
                    final ZalvaNoAppointment bookingView =
                            new ZalvaNoAppointment(context
                                    , column.getAppointments().get(i)
                                    , topMargin
                                    , cellHeight * 4
                                    , 4
                                    , 3
                                    , columnIndex, advancedColorCodes);

                    bookColumn.setLayoutParameters(columnWidth);

                    bookingView.setTag(column.getAppointments().get(i).getAppointmentId());

                    bookingView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onAppointmentClicked(bookingView.getAppointment());
                            }
                        }
                    });

                    bookingView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            startAppointmentDrag(bookingView.getAppointment(), bookingView.getIndex());
                            return true;
                        }
                    });

                    // Sets the gap from this appointment's end to the next one's start, for
                    // whichever view is placed next.
                    if (i < column.getAppointments().size() - 1) {
                        topMargin = DsiDateTime.minutesBetween(
                                column.getAppointments().get(i).getEndTime()
                                , column.getAppointments().get(i + 1).getStartTime());
                    }

                    bookColumn.addView(bookingView);
                }

                // Clearing the group lets the next i start a fresh scan; the reserved flags stay
                // set for the rest of this build.
                linkedAppointmentGroup.clear();
            }
        } else {
            // An empty column still needs its width, so that it takes its share of the horizontal
            // list.
            bookColumn.setLayoutParameters(columnWidth);
        }

        return bookColumn;
    }

    /**
     * Rebinding every column rebuilds each grid, and with the tag empty no cell gets a selection
     * overlay.
     */
    public void clearSelection() {
        selectedCellTag = "";
        notifyDataSetChanged();
    }

    /**
     * Collects the result of copy() for every appointment in the column whose appointment id
     * equals the given number, then sorts them. startAppointmentDrag relies on the sort, because
     * it treats the first entry as the primary and measures gaps between neighbours.
     */
    public final ArrayList<Appointment> getLinkedAppointments(int orderNumber, int columnIndex) {
        ArrayList<Appointment> result = new ArrayList<>();

        for (Appointment a : columns.get(columnIndex).getAppointments()) {
            if (a.getAppointmentId() == orderNumber) {
                result.add(a.copy());
            }
        }

        Collections.sort(result);
        return result;
    }

    public final LinearLayout buildBackgroundGrid(final int columnIndex) {
        // Four 15-minute cells per hour: opening 9 and closing 17 give 32 cells.
        int requiredCells = (settings.getClosingHour() - settings.getOpeningHour()) * 4;

        LinearLayout background = new LinearLayout(context);

        background.setBackgroundColor(
                ContextCompat.getColor(
                        context, ResourceColors.DimGray));

        background.setOrientation(LinearLayout.VERTICAL);

        // Each cell is preceded by a 1-pixel divider, so the height adds one pixel per cell: 32
        // cells of 40 px need 32 * 40 + 32 = 1312 px.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                columnWidth
                , cellHeight * requiredCells + requiredCells);

        background.setLayoutParams(layoutParams);

        // Must run before the loop, because isCellUnavailable reads the set this call computes for
        // the column.
        columns.get(columnIndex).calculateUnavailableCells(settings.getOpeningHour(), requiredCells);

        for (int j = 0; j < requiredCells; j++) {
            final int cellIndex = j;

            final ZalvaNoCell cell = new ZalvaNoCell(context);

            // Unavailable cells take precedence over the inactive-employee colour, and plain white
            // is used only when neither applies.
            if (isCellUnavailable(columnIndex, cellIndex)) {
                cell.setBackgroundColor(
                        ContextCompat.getColor(
                                context, ResourceColors.LightGray));
            } else if (!columns.get(columnIndex).getEmployee().isActive()) {
                cell.setBackgroundColor(
                        ContextCompat.getColor(
                                context, ResourceColors.zalvano_inactive_employee_cell));
            } else {
                cell.setBackgroundColor(
                        ContextCompat.getColor(
                                context, ResourceColors.White));
            }

            // The "column:cell" tag ties each cell to the static selection and to the drop
            // handler, which splits it on ':' to recover both indexes.
            cell.setTag(columnIndex + ":" + cellIndex);

            FrameLayout.LayoutParams cellParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    cellHeight);

            cellParams.leftMargin = 0;

            // Only the first column's cells get a one-pixel left margin.
            if (columnIndex == 0) {
                cellParams.leftMargin = 1;
            }

            View divider = new View(context);

            FrameLayout.LayoutParams dividerparams = new FrameLayout.LayoutParams(
                    columnWidth
                    , 1);

            // The divider above an unavailable cell is drawn white, not dark gray.
            if (!isCellUnavailable(columnIndex, cellIndex)) {
                divider.setBackgroundColor(
                        ContextCompat.getColor(
                                context, ResourceColors.DarkGray));
            } else {
                divider.setBackgroundColor(
                        ContextCompat.getColor(
                                context, ResourceColors.White));
            }

            divider.setLayoutParams(dividerparams);
            background.addView(divider);

            cell.setLayoutParams(cellParams);
            cell.setPadding(0, 0, 0, 0);

            // The now line can appear only in the column whose date is the same day as the
            // adapter's stored now.
            if (columns.get(columnIndex).getDate().isSameDay(now)) {
                if (isNowCell(cellIndex)) {
                    View nowIndicator = createNowIndicator();
                    cell.addView(nowIndicator);
                }
            }

            // A bind redraws the selection overlay when this cell's tag matches the stored one;
            // the overlay goes in at child index 0, below any now indicator.
            if (getSelectedCellTag().equalsIgnoreCase(cell.getTag().toString())) {
                ZalvaNoSelectedCell selectedCell = new ZalvaNoSelectedCell(context);
                cell.addView(selectedCell, 0);
            }

            background.addView(cell);

            // Tapping toggles this cell's selection. Tapping the selected cell deselects it,
            // tapping a cell of an inactive employee only shows a message, and tapping any other
            // cell selects it. In each case any previously selected column is rebound afterwards
            // so its old overlay goes away.
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean needsClear = false;
                    int indexToClear = 0;

                    // The column index of the earlier selection is the part of the tag before ':';
                    // a stored tag of "2:5" gives 2.
                    if (!TextHelper.isEmpty(getSelectedCellTag())) {
                        needsClear = true;
                        String current = getSelectedCellTag();
                        current = current.substring(0, current.indexOf(":"));
                        indexToClear = Integer.parseInt(current);
                    }

                    // When the tapped cell is the selected one, indexToClear is this same column,
                    // so the deselect callback gets this column and the tapped cell's time.
                    if (getSelectedCellTag().equalsIgnoreCase(cell.getTag().toString())) {
                        cell.removeAllViews();

                        if (listener != null) {
                            listener.onCellDeselected(
                                    columns.get(indexToClear)
                                    , getCellTime(indexToClear, cellIndex));
                        }

                        setSelectedCellTag("");

                    } else if (!columns.get(columnIndex).getEmployee().isActive()) {
                        if (listener != null) {
                            listener.showMessage("add an appointment");
                        }
                    } else {

                        ZalvaNoSelectedCell selectedCell = new ZalvaNoSelectedCell(context);
                        cell.addView(selectedCell, 0);

                        setSelectedCellTag(cell.getTag().toString());

                        if (listener != null) {
                            listener.onCellSelected(
                                    columns.get(columnIndex)
                                    , getCellTime(columnIndex, cellIndex));
                        }
                    }


                    // Rebinding the column of the earlier selection rebuilds its grid from the
                    // now-current tag, which removes the old overlay; the background drawable is
                    // passed only as the change payload.
                    if (needsClear) {
                        notifyItemChanged(indexToClear, cell.getBackground());
                    }
                }
            });

            // Every cell gets its own DragListener, which makes each cell a drop target that reads
            // its own tag.
            cell.setOnDragListener(new DragListener());
        }

        return background;
    }

    /**
     * Converts a cell index to a time on the column's date: opening hour 8 and cell 6 give 8:00
     * plus 90 minutes, 9:30.
     */
    public final DsiDateTime getCellTime(int columnIndex, int cellIndex) {
        int firstTime = settings.getOpeningHour();
        DsiDateTime result = DsiDateTime.copyOf(columns.get(columnIndex).getDate(), 0);
        result.setTime(firstTime, 0);
        result.addMinutes(15 * cellIndex);
        return result;
    }

    /**
     * Returns a copy of the latest end time in the list. The list must not be empty, because the
     * first element seeds the result.
     */
    public DsiDateTime getLatestEndTime(ArrayList<Appointment> appointments) {
        DsiDateTime result = DsiDateTime.copyOf(appointments.get(0).getEndTime(), 0);

        for (Appointment a : appointments) {
            if (a.getEndTime().getCalendar().after(result.getCalendar())) {
                result =  DsiDateTime.copyOf(a.getEndTime(), 0);
            }
        }

        return result;
    }

    public View createNowIndicator() {
        int mins = now.getCalendar().get(Calendar.MINUTE);
        int height = (int) AppUtils.dpToPx(1.0F);
        View nowIndicator = new View(context);

        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        columnWidth
                        , height);

        // Only the minutes into the current quarter hour decide the offset inside the cell: at
        // 10:37, 37 % 15 = 7 minutes, scaled by the hour height cellHeight * 4.
        int marginTop = AppUtils.topMarginFor(mins % 15, cellHeight * 4, 4);
        params.topMargin = marginTop;
        nowIndicator.setBackgroundColor(ContextCompat.getColor(context
                , ResourceColors.appointment_book_today_dot_color));
        nowIndicator.setLayoutParams(params);
        return nowIndicator;
    }

    /**
     * Returns true when cellIndex is the quarter-hour cell that contains the stored now. The hour
     * must be strictly greater than the opening hour and strictly less than the closing hour,
     * otherwise no cell matches. Example: opening 8 at 10:37 gives 4 * 2 + 37 / 15 = 10, and cell
     * 10 starts at 10:30.
     */
    public final boolean isNowCell(int cellIndex) {

        int hour = now.getCalendar().get(Calendar.HOUR_OF_DAY);
        int mins = now.getCalendar().get(Calendar.MINUTE);
        int firstTime = settings.getOpeningHour();
        int margin;

        if (hour > firstTime && hour < settings.getClosingHour()) {
            margin = (4 * (hour - (settings.getOpeningHour())));

            if (mins > 0) {
                margin += mins / 15;
            }

            return cellIndex == margin;
        }

        return false;
    }

    /**
     * Reads the set filled by calculateUnavailableCells, so buildBackgroundGrid must have run for
     * this column first.
     */
    public final boolean isCellUnavailable(int columnIndex, int cellIndex) {
        return columns.get(columnIndex).getUnavailableCells().contains(cellIndex);
    }

    @Override
    public void onBindViewHolder(ColumnViewHolder holder, final int columnIndex) {
        // Every bind starts from an empty frame. The grid is added before the appointment layer so
        // that the FrameLayout draws the appointments on top of the cells.
        holder.column.removeAllViews();
        holder.column.setBackgroundColor(ContextCompat.getColor(context, ResourceColors.White));
        holder.column.addView(buildBackgroundGrid(columnIndex));
        holder.column.addView(buildColumn(columnIndex));
    }

    @Override
    public ColumnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches item views itself.
        View v = layoutInflater.inflate(ResourceLayouts.appointment_book_column, parent, false);
        return new ColumnViewHolder(v);
    }

    /**
     * Removes only the first appointment whose non-blank order number matches, ignoring case, and
     * rebinds just that column.
     */
    public void removeAppointment(String appointmentOrderNumber, int columnIndex) {
        for (int i = 0; i < columns.get(columnIndex).getAppointments().size(); i++) {

            if (!AppUtils.isBlank(columns.get(columnIndex).getAppointments().get(i).getOrderNumber()) &&
                    columns.get(columnIndex).getAppointments().get(i).getOrderNumber().equalsIgnoreCase(appointmentOrderNumber)) {
                columns.get(columnIndex).getAppointments().remove(i);
                notifyItemChanged(columnIndex);
                break;
            }
        }
    }

    /**
     * On confirm, the moved appointments are saved and the listener receives the first dragged
     * appointment, the primary after sorting in moveAppointments.
     */
    public MoveDialogListener moveDialogListener = new MoveDialogListener() {
        @Override
        public void onConfirmed() {
            // Nothing is saved when no drag has filled the list.
            if (context == null || AppUtils.isNullOrEmpty(draggedAppointments)) {
                return;
            }
            // Saves every dragged appointment with the times and employee id that moveAppointments
            // gave it.
            AppQueries.saveAppointments(draggedAppointments, DatabaseSession.getInstance());
            if (listener != null) {
                listener.onScheduleChanged();
                listener.onAppointmentMoved(draggedAppointments.get(0));
            }
        }

        @Override
        public void onRefresh() {
            if (listener != null) {
                listener.refresh();
            }
        }
    };

    /**
     * Checked and cleared when a drag ends.
     */
    public boolean pendingDrop;
    public boolean locationHandled;

    /**
     * Handles drag events for one grid cell. A drop converts the cell tag into a target column and
     * start cell, checks permissions and the target employee's state, then calls moveAppointments.
     */
    public class DragListener implements View.OnDragListener {

        public DragListener() {
            new ArrayList<>();
        }

        @Override
        public boolean onDrag(View view, DragEvent dragEvent) {

            // Entered, exited and ended return false. Every other action, including drag start,
            // falls through to return true, which by Android's drag contract keeps this view
            // receiving the drag's later events.
            switch (dragEvent.getAction()) {
                case DragEvent.ACTION_DRAG_ENTERED:
                case DragEvent.ACTION_DRAG_EXITED:
                    return false;

                case DragEvent.ACTION_DRAG_ENDED:

                    if (pendingDrop) {
                        pendingDrop = false;

                        view.post(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                    return false;

                case DragEvent.ACTION_DRAG_LOCATION:
                    locationHandled = false;
                    break;

                case DragEvent.ACTION_DROP:
                    if (view == null || draggedAppointments == null) {
                        break;
                    }

                    // The cell tag has the form "column:cell", so "3:12" means column 3, cell 12.
                    String[] p = view.getTag().toString().split(":");
                    int columnIndex = Integer.parseInt(p[0]);
                    int destinationTag = Integer.parseInt(p[1]);

                    // A drop needs a current employee and permission 52. Any other case cancels
                    // the move.
                    if (currentEmployee != null
                            && ApiClient.hasPermission(52, DatabaseSession.getInstance(), context, true)) {

                        // Dropping into another employee's column also needs permission 204;
                        // without it the move is cancelled.
                        if (columns.get(columnIndex).getEmployee().getId() != currentEmployee.getEmployeeId() &&
                                (columns.get(columnIndex).getEmployee().getId() != currentEmployee.getEmployeeId() &&
                                        !ApiClient.hasPermission(204, DatabaseSession.getInstance(), context, true))) {

                            notifyMoveCancelled();

                        } else {

                            if (columns.get(columnIndex).getEmployee().isActive()) {
                                int duration = getDragDuration();
                                int cellsToMoveUp = 0;

                                // The target cell is moved up by the dragged span in half-hours: a
                                // 90-minute span dropped on cell 20 targets cell 20 - 3 = 17.
                                if (duration >= 30) {
                                    cellsToMoveUp = duration / 30;
                                }

                                if (!AppUtils.isNullOrEmpty(draggedAppointments)) {
                                    moveAppointments(columnIndex, destinationTag - cellsToMoveUp);
                                }
                            } else {
                                if (listener != null) {
                                    listener.showMessage("move an appointment or time block");
                                    notifyMoveCancelled();
                                }
                            }
                        }
                    } else {

                        notifyMoveCancelled();

                    }
                    break;
            }

            return true;
        }

        /**
         * Re-times the dragged appointments so the primary starts at cellMoved in the target
         * column, then adds them to that column. The followers keep their original gaps, and the
         * column shows the result before the user confirms.
         */
        public void moveAppointments(int columnIndex, int cellMoved) {

            // Clamps the start cell so it is never before the opening hour.
            if (cellMoved < 0) {
                cellMoved = 0;
            }

            //this will pull us back if we try to move an appointment off the bottom of the
            //defined business hours
            int duration = getDragDuration();
            int t = duration / 15;

            // The latest start cell leaves room for the whole span: from 8 to 17 there are 36
            // cells, and a 60-minute span (4 cells) gives a maximum of 32, a start of 16:00 that
            // ends by 17:00.
            int maxCell = (4 * (settings.getClosingHour() - settings.getOpeningHour())) - t;

            if (cellMoved > maxCell) {
                cellMoved = maxCell;
            }


            // Sorting makes index 0 the earliest appointment, which becomes the primary that the
            // others follow.
            Collections.sort(draggedAppointments);

            // The copy keeps the primary's old slot and employee id for the slot comparison and
            // the dialog text below.
            Appointment oldPrimary = draggedAppointments.get(0).copy();
            // Converts the cell to a time: opening 8 and cell 17 give hour 8 + 17 / 4 = 12 and
            // minutes (17 % 4) * 15 = 15, so 12:15.
            int hours = (cellMoved / 4) + settings.getOpeningHour();
            int minutes = cellMoved % 4;
            int primaryDuration = draggedAppointments.get(0).getScheduledDuration();

            DsiDateTime thisMorning = DsiDateTime.copyOf(columns.get(columnIndex).getDate(), 0);
            DsiDateTime thisMorningEnd = DsiDateTime.copyOf(columns.get(columnIndex).getDate(), 0);

            DsiDateTime newStart = new DsiDateTime();
            newStart.setCalendar(thisMorning.getCalendar());
            newStart.setTime(hours, minutes * 15);

            DsiDateTime newEnd = DsiDateTime.copyOf(newStart, 0);
            newEnd.addMinutes(getDragDuration());

            // The primary's end is its new start plus its own scheduled duration.
            newEnd = new DsiDateTime();
            newEnd.setCalendar(thisMorningEnd.getCalendar());
            newEnd.setTimeFrom(newStart);
            newEnd.addMinutes(primaryDuration);

            draggedAppointments.get(0).setStartTime(newStart);
            draggedAppointments.get(0).setEndTime(newEnd);
            draggedAppointments.get(0).setScheduledStart(newStart);
            draggedAppointments.get(0).setScheduledEnd(newEnd);
            // The employee id becomes the destination employee's. confirmMove later reads it back
            // from oldPrimary to find the original employee.
            draggedAppointments.get(0).setEmployeeId(columns.get(columnIndex).getEmployee().getId());
            draggedAppointments.get(0).clampToHours(settings.getOpeningHour(), settings.getClosingHour());

            // These copies seed the chain of follower times, which starts from the primary's new
            // start.
            DsiDateTime altStartTime = DsiDateTime.copyOf(newStart, 0);
            DsiDateTime altEndTime = DsiDateTime.copyOf(newEnd, 0);

            columns.get(columnIndex).addAppointment(draggedAppointments.get(0));

            int aDuration = draggedAppointments.get(0).getScheduledDuration();

            if (draggedAppointments.size() > 1) {
                for (int i = 1; i < draggedAppointments.size(); i++) {
                    // Each follower gets its own time objects, so later passes leave earlier
                    // followers' times alone.
                    altStartTime = DsiDateTime.copyOf(altStartTime, 0);
                    altEndTime = DsiDateTime.copyOf(altEndTime, 0);
                    // Each follower starts after the previous appointment's start plus its
                    // duration, plus the gap stored in its priority by startAppointmentDrag.
                    // Example: A 9:00-9:30 and B 9:45-10:15 (priority 15) moved to 12:15 give B
                    // 12:15 + 30 + 15 = 13:00 to 13:30.
                    altStartTime.addMinutes(aDuration + draggedAppointments.get(i).getPriority());
                    aDuration = draggedAppointments.get(i).getScheduledDuration();
                    altEndTime.setTimeFrom(altStartTime);
                    altEndTime.addMinutes(aDuration);

                    draggedAppointments.get(i).setStartTime(altStartTime);
                    draggedAppointments.get(i).setEndTime(altEndTime);
                    draggedAppointments.get(i).setScheduledStart(altStartTime);
                    draggedAppointments.get(i).setScheduledEnd(altEndTime);
                    draggedAppointments.get(i).setEmployeeId(columns.get(columnIndex).getEmployee().getId());
                    draggedAppointments.get(i).clampToHours(settings.getOpeningHour(), settings.getClosingHour());

                    columns.get(columnIndex).addAppointment(draggedAppointments.get(i));

                    aDuration = draggedAppointments.get(i).getScheduledDuration();
                }
            }

            // The dialog appears only when the primary's slot differs from the one it had before
            // the move.
            if (!oldPrimary.isSameSlot(draggedAppointments.get(0))) {

                DsiDateTime dropTime = getDropTime(columnIndex, cellMoved);

                // The save and the change report wait for the dialog's Move; Cancel only asks
                // for a refresh.
                confirmMove(oldPrimary, dropTime, columnIndex, false);
            }

            // Rebinds every column so the moved appointments show in their target column.
            notifyDataSetChanged();
        }

        /**
         * Uses the same cell-to-time conversion as moveAppointments, giving the drop time that the
         * dialog displays.
         */
        public final DsiDateTime getDropTime(int columnIndex, int cellMoved) {
            int hours = (cellMoved / 4) + settings.getOpeningHour();
            int minutes = cellMoved % 4;
            DsiDateTime s = DsiDateTime.copyOf(columns.get(columnIndex).getDate(), 0);
            s.setTime(hours, minutes * 15);
            return s;
        }

        /**
         * Measures from the first appointment's scheduled start to the last one's scheduled end.
         * It depends on list order, which startAppointmentDrag sets from the sorted
         * getLinkedAppointments or from a single time block.
         */
        public int getDragDuration() {
            return DsiDateTime.minutesBetween(draggedAppointments.get(0).getScheduledStart()
                    , draggedAppointments.get(draggedAppointments.size() - 1).getScheduledEnd());
        }

        /**
         * Builds and shows the confirmation text. It names both employees when the move changes
         * columns between different employees, and it adds a warning when any dragged appointment
         * overlaps another item in the target column.
         */
        public void confirmMove(final Appointment oldPrimary, final DsiDateTime newStart, final int columnIndex, boolean force) {
            //check for conflicts with the new appointments
            boolean overlaps = false;
            String message;
            for (Appointment draggedApp : draggedAppointments) {
                for (Appointment b : columns.get(columnIndex).getAppointments()) {
                    // The dragged appointments are already in the target column, so entries with
                    // the same order number (ignoring case) are skipped to avoid matching
                    // themselves; status 2 appointments are skipped as well.
                    if (AppUtils.isSameText(draggedApp.getOrderNumber(), b.getOrderNumber(), true)) {
                        continue;
                    }
                    if (b.getStatus() == 2) {
                        continue;
                    }

                    if (DsiDateTime.appointmentsOverlap(draggedApp, b)) {
                        overlaps = true;
                        break;
                    }
                }
            }

            String apptText = "appointment";

            // status 3 marks a time block
            if (oldPrimary.getStatus() == 3) {
                apptText = "time block";
            }

            EmployeeSimple newEmployee =
                    columns.get(columnIndex).getEmployee().toSimple();

            // The old employee is looked up by the employee id that oldPrimary held before the
            // move.
            EmployeeSimple oldEmployee =
                    AppQueries.getEmployeeSimple(oldPrimary.getEmployeeId(), DatabaseSession.getInstance());

            // Comparing employee ids decides whether the message mentions the employees at all.
            if (oldEmployee.getId() == newEmployee.getId()) {
                message = "Would you like to move this " + apptText + " from "
                        + oldPrimary.getScheduledStart().toDisplayString() + " to "
                        + newStart.toDisplayString() + "?";
            } else {
                message = "Would you like to move this " + apptText + " from "
                        + oldPrimary.getScheduledStart().toDisplayString() + " with "
                        + oldEmployee.getDisplayName() + " to "
                        + newStart.toDisplayString() + " with "
                        + newEmployee.getDisplayName() + "?";
            }

            if (overlaps) {
                message += " The new location for this " + apptText + " overlaps one or more existing " +
                        "items on the schedule.";
            }

            // Both buttons report to moveDialogListener, so saving happens only through its
            // onConfirmed.
            DialogHelper.showConfirmDialog(message
                    , ""
                    , "Move"
                    , "Cancel"
                    , context
                    , moveDialogListener);
        }
    }

    /**
     * Calls the listener without a null check, so a listener must be set whenever a move can be
     * cancelled.
     */
    public final void notifyMoveCancelled() {
        listener.onMoveCancelled();
    }

    /*
    Starts dragging the selected appointment together with its linked appointments (or the single time block).
    The dragged items are removed from the source column and shown in a container that follows the drag.

    columnIndex is the column the drag originated in
     */
    public void startAppointmentDrag(Appointment appt, int columnIndex) {

        // An unconfirmed item may be dragged only when it is a time block (status 3); otherwise
        // the listener is told and nothing changes.
        if (!appt.isConfirmed() && appt.getStatus() != 3) {
            listener.showDragBlocked();
            //Unconfirmed appointments (other than time blocks) can't be dragged.

        } else {

            // A new list on each drag drops any appointments left from the previous one.
            draggedAppointments = new ArrayList<>();

            LinearLayout container = new LinearLayout(context);
            container.setOrientation(LinearLayout.VERTICAL);

            if (appt.getStatus() == 3) {
                //we are dragging a timeblock, just add it

                draggedAppointments.add(new Appointment(appt.copy()));
            } else {
                //we are dragging an appointment that may have linked appointments
                draggedAppointments.addAll(getLinkedAppointments(appt.getAppointmentId(), columnIndex));
            }

            int prevTime;
            ArrayList<ZalvaNoAppointment> views = new ArrayList<>();

            // For each dragged item the gap in minutes to the previous one's scheduled end goes
            // into priority, and its own duration goes into rank; moveAppointments uses priority
            // to keep the same spacing. The same gap is the view's top margin in the drag
            // container.
            for (int i = 0; i < draggedAppointments.size(); i++) {
                if (views.size() == 0) {
                    prevTime = 0;
                } else {
                    prevTime = DsiDateTime.
                            minutesBetween(draggedAppointments.get(i - 1).getScheduledEnd()
                                    , draggedAppointments.get(i).getScheduledStart());
                }

                draggedAppointments.get(i).setPriority(prevTime);
                draggedAppointments.get(i).setRank(draggedAppointments.get(i).getScheduledDuration());

                ZalvaNoAppointment view = new ZalvaNoAppointment(context
                        , draggedAppointments.get(i)
                        , prevTime
                        , cellHeight * 4
                        , 4
                        , 3
                        , columnIndex, advancedColorCodes, columnWidth);
                views.add(view);
            }

            // Each view's appointment is removed from the source column by order number, which
            // also rebinds that column.
            for (ZalvaNoAppointment t : views) {
                removeAppointment(t.getAppointment().getOrderNumber(), columnIndex);
                container.addView(t);
            }

            final View.DragShadowBuilder shadow = new View.DragShadowBuilder(container) {
                @Override
                public void onDrawShadow(Canvas canvas) {
                    super.onDrawShadow(canvas);
                }

                @Override public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
                    super.onProvideShadowMetrics(outShadowSize, outShadowTouchPoint);
                }
            };

            // The listener receives the container before the drag begins.
            listener.startDragging(container);

            // startDrag runs in a posted Runnable, so it starts on a later turn of the UI thread
            // after startDragging has returned. The container itself is then hidden, so only the
            // drag shadow is seen, and the container is passed as the drag's local state.
            container.post(new Runnable() {
                @Override
                public void run() {
                    container.startDrag(null, shadow, container, 0);
                    container.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Callbacks for taps, cell selection, messages and each stage of a drag and move.
     */
    public interface ZalvaNoListener {
        void onAppointmentClicked(Appointment appointment);
        void onAppointmentMoved(Appointment appointment);
        void onScheduleChanged();
        void showMessage(String message);
        void onCellSelected(ScheduleColumn column, DsiDateTime time);
        void onCellDeselected(ScheduleColumn column, DsiDateTime time);
        void onNoColumns();
        void refresh();
        void startDragging(View startedDrag);
        void showDragBlocked();
        void onMoveCancelled();
    }

    /**
     * Holds the FrameLayout found by id in the inflated item layout; onBindViewHolder replaces its
     * children on every bind.
     */
    public static class ColumnViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout column;

        public ColumnViewHolder(View view) {
            super(view);
            column = view.findViewById(ResourceIds.column);
        }
    }
}
