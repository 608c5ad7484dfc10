package com.dsi.v2.bll.employees;

import d.a.d0;

/**
 * One thing an employee may do, by its access code, kept in the local database. An employee may
 * do only what a row grants.
 */
public class EmployeePermission extends d0 {

    private int employeeId;
    private int code;

    public int getEmployeeId() {
        return employeeId;
    }

    public int getCode() {
        return code;
    }
}
