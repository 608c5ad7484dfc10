/*
 * Holds an EmployeeSimple in a clickable LinearLayout, together with the view the employee builds
 * for itself. That view is only stored in a field and never added as a child, so callers fetch it
 * with getView and place it themselves.
 */
package com.dsi.v2.ui.employees;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dsi.v2.bll.employees.EmployeeSimple;

public class EmployeeListView extends LinearLayout {

    public EmployeeSimple employee;
    public View view;

    /**
     * Leaves employee and view null.
     */
    public EmployeeListView(Context context) {
        super(context);
    }

    public EmployeeSimple getEmployee() {
        return employee;
    }

    public View getView() {
        return view;
    }

    public EmployeeListView(Context context, EmployeeSimple employee, boolean showCommission) {
        super(context);

        this.employee = employee;
        this.setClickable(true);

        // employee must be non-null; showCommission is passed through to createView unchanged.
        this.view = this.employee.createView(context, showCommission);
    }
}
