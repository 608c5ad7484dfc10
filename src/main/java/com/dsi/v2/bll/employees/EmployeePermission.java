package com.dsi.v2.bll.employees;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * One thing an employee may do, by its access code, kept in the local database. An employee may
 * do only what a row grants.
 */
public class EmployeePermission extends RealmObject {

    @Expose
    @SerializedName("EmployeeID")
    private int employeeId;

    @Expose
    @SerializedName("Code")
    private int code;

    public int getEmployeeId() {
        return employeeId;
    }

    public int getCode() {
        return code;
    }
}
