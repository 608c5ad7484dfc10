/*
 * Sends an EditEmployeeCommand under the name "edit_employee" and handles the answer on the host
 * activity. A failed answer only shows its message. A successful one stores the returned employee
 * in the host's database, then tells the host, cast to EmployeeEditFragment.Listener, that the
 * edit is saved.
 */
package app.core.ui.screens.employees.tasks;

import app.core.modules.data.api.ApiResponse;
import app.core.ui.screens.employees.EmployeeEditFragment;
import app.data.realm.AppQueries;
import app.ui.fragments.HostActivity;
import app.ui.fragments.HostTask;

import com.dsi.v2.bll.employees.Employee;
import com.dsi.v2.ui.employees.commands.EditEmployeeCommand;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Saves an employee; the saved record replaces the local one and the edit screen hears of it. */
public class EditEmployeeRunner extends HostTask<EditEmployeeRunner.Response> {

    /**
     * The answer's shape is the base ApiResponse fields plus the saved employee, read from the
     * JSON key "Employee".
     */
    public static class Response extends ApiResponse {
        @Expose
        @SerializedName("Employee")
        public Employee employee;
    }

    private EditEmployeeRunner(EditEmployeeCommand command) {
        super("edit_employee", command, Response.class);
    }

    public static EditEmployeeRunner create(EditEmployeeCommand command) {
        return new EditEmployeeRunner(command);
    }

    @Override
    public void onResult(HostActivity host, Response response) {
        if (!response.is("Success")) {
            host.showMessage(response.message);
            return;
        }
        // The record is stored before the host is told, so the local copy is written by the time
        // onEditSaved runs. A host that does not implement EmployeeEditFragment.Listener fails the
        // cast with ClassCastException.
        AppQueries.saveEmployee(response.employee, host.getDatabase());
        ((EmployeeEditFragment.Listener) host).onEditSaved();
    }
}
