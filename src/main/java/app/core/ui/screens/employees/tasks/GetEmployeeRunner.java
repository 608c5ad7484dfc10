/*
 * Sends a GetEmployeeCommand as "get_employee". On success it stores the returned levels in the
 * host's database and hands the employee to the fragment tagged "view", if the host has one. A
 * failed answer only shows its message and stores nothing.
 */
package app.core.ui.screens.employees.tasks;

import app.core.modules.data.api.ApiResponse;
import app.core.ui.screens.employees.EmployeeViewFragment;
import app.data.realm.AppQueries;
import app.ui.fragments.HostActivity;
import app.ui.fragments.HostTask;

import com.dsi.v2.bll.employees.Employee;
import com.dsi.v2.bll.services.EmployeeLevel;
import com.dsi.v2.ui.employees.commands.GetEmployeeCommand;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Loads an employee's full record and the account's levels; keeps the levels and shows the
 * employee on the screen's "view" fragment.
 */
public class GetEmployeeRunner extends HostTask<GetEmployeeRunner.Response> {

    public static class Response extends ApiResponse {
        @Expose
        @SerializedName("Employee")
        public Employee employee;

        /**
         * The levels come in the same answer as the employee, under the key "Levels".
         */
        @Expose
        @SerializedName("Levels")
        public ArrayList<EmployeeLevel> levels;
    }

    private GetEmployeeRunner(GetEmployeeCommand command) {
        super("get_employee", command, Response.class);
    }

    public static GetEmployeeRunner create(GetEmployeeCommand command) {
        return new GetEmployeeRunner(command);
    }

    @Override
    public void onResult(HostActivity host, Response response) {
        if (!response.is("Success")) {
            host.showMessage(response.message);
            return;
        }
        // Levels are stored whether or not a view fragment is found, so they are kept even when
        // the employee is not shown.
        AppQueries.saveEmployeeLevels(response.levels, host.getDatabase());
        // The fragment is looked up by tag when the answer arrives, not held from the start. If it
        // was removed before then, the lookup returns null and the employee is dropped.
        EmployeeViewFragment view = (EmployeeViewFragment) host.getSupportFragmentManager().findFragmentByTag("view");
        if (view != null) {
            view.showEmployee(response.employee);
        }
    }
}
