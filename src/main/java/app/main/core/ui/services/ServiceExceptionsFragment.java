/*
 * Lists every employee from the host's database as a button, adding the price from each of the
 * service's exceptions for that employee. show() rebuilds the list from the service field, which
 * newInstance or updateService sets. The activity must implement Callbacks and be a HostActivity:
 * a tap asks it to edit that employee's exception, and Done hands the service back.
 */
package app.main.core.ui.services;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.core.modules.ui.Forms;
import app.data.realm.AppQueries;
import app.ui.fragments.HostActivity;

import com.dsi.v2.bll.employees.Employee;
import com.dsi.v2.bll.employees.EmployeeSimple;
import com.dsi.v2.bll.services.Service;
import com.dsi.v2.bll.services.ServiceException;

import java.util.Locale;

/**
 * The employees, each with the own price it has for the service, if any; a tap edits it.
 * View tags: "exception_<employee id>" per employee, "done".
 */
public class ServiceExceptionsFragment extends Fragment {

    public interface Callbacks {
        void onEditServiceException(EmployeeSimple employee, Service service);

        void onExceptionsSaved(Service service);
    }

    private Service service;
    private LinearLayout layout;

    public static ServiceExceptionsFragment newInstance(Service service) {
        ServiceExceptionsFragment fragment = new ServiceExceptionsFragment();
        fragment.service = service;
        return fragment;
    }

    public Service getService() {
        return service;
    }

    /**
     * Before the view exists, the service is only stored and is drawn by onCreateView.
     */
    public void updateService(Service service) {
        this.service = service;
        if (layout != null) {
            show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = Forms.column(requireContext());
        show();
        return layout;
    }

    private void show() {
        final Callbacks callbacks = (Callbacks) requireActivity();
        layout.removeAllViews();
        // Employees are queried again on each redraw, so the list follows the database as it is
        // now.
        for (Employee employee : AppQueries.getEmployees(((HostActivity) requireActivity()).getDatabase())) {
            String text = employee.getName();
            // Every matching exception appends its own price, so an employee with one exception at
            // 15 reads "name: 15.00".
            for (ServiceException exception : service.getExceptions()) {
                if (exception.getEmployeeId() == employee.getId()) {
                    text += String.format(Locale.US, ": %.2f", exception.getPrice());
                }
            }
            // A new final EmployeeSimple per pass lets each button's lambda keep its own employee.
            final EmployeeSimple simple = new EmployeeSimple(employee);
            Forms.button(layout, "exception_" + employee.getId(), text, v -> callbacks.onEditServiceException(simple, service));
        }
        Forms.button(layout, "done", "Done", v -> callbacks.onExceptionsSaved(service));
    }
}
