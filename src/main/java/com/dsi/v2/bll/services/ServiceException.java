package com.dsi.v2.bll.services;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** An employee's own price for a service, in place of the service's price. */
public class ServiceException {

    @Expose
    @SerializedName("EmployeeID")
    private int employeeId;

    @Expose
    @SerializedName("Price")
    private double price;

    public ServiceException(int employeeId, double price) {
        this.employeeId = employeeId;
        this.price = price;
    }

    public int getEmployeeId() {
        return employeeId;
    }

    public double getPrice() {
        return price;
    }
}
