package com.dsi.v2.bll.login;

import app.core.modules.data.api.ApiResponse;

import app.more.ui.main.more.MoreViewModel;

import com.dsi.v2.bll.employees.Employee;
import com.dsi.v2.bll.employees.EmployeePermission;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The back end's answer to a sign-in: the outcome, and on success the session, the account and its
 * employees.
 */
public class LoginResponse extends ApiResponse {

    @Expose
    @SerializedName("SessionKey")
    public String sessionKey;

    @Expose
    @SerializedName("SkipSetup")
    public boolean skipSetup;

    @Expose
    @SerializedName("Account")
    public MoreViewModel account;

    @Expose
    @SerializedName("Employees")
    public List<Employee> employees;

    @Expose
    @SerializedName("Permissions")
    public List<EmployeePermission> permissions;

    @Expose
    @SerializedName("CurrentEmployeeID")
    public int currentEmployeeId;
}
