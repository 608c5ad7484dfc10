package com.dsi.v2.bll.employees;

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

    public int getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(int avatarId) {
        this.avatarId = avatarId;
    }
}
