/*
 * Builds one row that shows a start and an end time. The three-argument constructor stores both
 * times, gets a LayoutInflater, then calls setView to inflate the row layout and fill its two text
 * views. The row is kept in rowView and not added to this layout, so callers place it through
 * getView.
 */
package com.dsi.v2.ui.employeeschedule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.ResourceIds;
import app.core.ResourceLayouts;

import com.dsi.v2.bll.tickets.DsiDateTime;

public class EmployeeScheduleWorkingHoursView extends LinearLayout {

    public DsiDateTime startTime;
    public DsiDateTime endTime;
    public TextView startTimeView;
    public TextView endTimeView;
    public View rowView;

    /**
     * setView needs inflater, startTime and endTime to be set, and only the three-argument
     * constructor sets all three.
     */
    public LayoutInflater inflater;

    public EmployeeScheduleWorkingHoursView(Context context) {
        super(context);
    }

    public DsiDateTime getEndTime() {
        return endTime;
    }

    public DsiDateTime getStartTime() {
        return startTime;
    }

    public View getView() {
        return rowView;
    }

    public void setView() {

        // Inflating with a null parent means layout parameters from the XML root are not applied
        // until a caller attaches the row to a parent.
        rowView =
                inflater.inflate(ResourceLayouts.employee_schedule_working_hours_row, null);

        rowView.setEnabled(true);
        rowView.setClickable(true);

        startTimeView = rowView.findViewById(ResourceIds.EmployeeScheduleWorkingHoursRowStartTime);
        endTimeView = rowView.findViewById(ResourceIds.EmployeeScheduleWorkingHoursRowEndTime);

        startTimeView.setText(startTime.toTimeString());
        endTimeView.setText(endTime.toTimeString());
    }

    public EmployeeScheduleWorkingHoursView(Context context, DsiDateTime start, DsiDateTime end) {
        super(context);

        startTime = start;
        endTime = end;

        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // This placeholder is replaced at once by the view that setView inflates.
        rowView = new View(context);

        setView();
    }



}
