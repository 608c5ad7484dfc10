package com.dsi.v2.bll.employees;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * The short form of an employee that lists and requests carry.
 */
public class EmployeeSimple {

    private final int id;
    private String name;
    private int avatarId;

    public EmployeeSimple(int id) {
        this.id = id;
    }

    /** The short form of the employee: id, name and avatar. */
    public EmployeeSimple(Employee employee) {
        this(employee.getId());
        this.name = employee.getName();
        this.avatarId = employee.getAvatarId();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The first letters of the name's words, e.g. "KC". */
    public String getInitials() {
        return app.prefs.AppUtils.initials(name);
    }

    public int getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(int avatarId) {
        this.avatarId = avatarId;
    }

    /** The row that lists show for the employee: the name, tagged "employee_<id>". */
    public View createView(Context context, boolean showCommission) {
        TextView row = new TextView(context);
        row.setText(name);
        row.setTag("employee_" + id);
        return row;
    }
}
