package com.dsi.v2.bll.employees;

/**
 * The short form of an employee that lists and requests carry.
 */
public class EmployeeSimple {

    private final int id;

    public EmployeeSimple(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
