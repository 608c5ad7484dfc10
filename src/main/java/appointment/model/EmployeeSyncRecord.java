package appointment.model;

import io.realm.RealmObject;

import java.util.HashSet;
import java.util.Set;

/**
 * The appointment-book record of one employee (by e-mail address): whose appointments the book
 * shows. Stored in the user database; id is its primary key, so saving a record with the id of a
 * stored one replaces it.
 */
public class EmployeeSyncRecord extends RealmObject {

    private int id;
    private String emailAddress;
    private Set<Integer> employeeIds = new HashSet<>();
    private String employeeName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public Set<Integer> getEmployeeIds() {
        return employeeIds;
    }

    public void setEmployeeIds(Set<Integer> employeeIds) {
        this.employeeIds = employeeIds;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }
}
