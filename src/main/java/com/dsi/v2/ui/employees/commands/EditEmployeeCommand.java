/*
 * Sends an employee's record with two flags, "IsSelect" and "IsInspection", as JSON. All fields
 * are final, so each command is fixed once built.
 */
package com.dsi.v2.ui.employees.commands;

import com.dsi.v2.bll.employees.Employee;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Saves an employee's record. */
public class EditEmployeeCommand {

    @Expose
    @SerializedName("Employee")
    private final Employee employee;

    @Expose
    @SerializedName("IsSelect")
    private final boolean isSelect;

    @Expose
    @SerializedName("IsInspection")
    private final boolean isInspection;

    /**
     * Both flags must be given, because no constructor supplies defaults.
     */
    public EditEmployeeCommand(Employee employee, boolean isSelect, boolean isInspection) {
        this.employee = employee;
        this.isSelect = isSelect;
        this.isInspection = isInspection;
    }
}
