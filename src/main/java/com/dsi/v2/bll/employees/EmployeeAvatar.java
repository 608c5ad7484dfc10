package com.dsi.v2.bll.employees;

/**
 * One of the pictures an employee can pick to stand for them; its id is what the employee stores.
 */
public class EmployeeAvatar {

    private final int id;

    public EmployeeAvatar(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
