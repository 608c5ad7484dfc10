/*
 * Holds one employee id, sent as JSON under "EmployeeID" and fixed once the command is built.
 */
package com.dsi.v2.ui.employees.commands;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Asks for one employee's full record. */
public class GetEmployeeCommand {

    @Expose
    @SerializedName("EmployeeID")
    private final int employeeId;

    public GetEmployeeCommand(int employeeId) {
        this.employeeId = employeeId;
    }
}
