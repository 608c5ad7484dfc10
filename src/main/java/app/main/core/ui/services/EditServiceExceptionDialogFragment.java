/*
 * A dialog that sets or clears one employee's price exception in a list it was given. On Save the
 * typed amount is parsed, each existing entry for that employee is removed, and a new one is added
 * unless the field was empty. The dialog then closes and tells the host, passing the service from
 * the "employee_exceptions" screen.
 */
package app.main.core.ui.services;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.core.modules.ui.Forms;

import com.dsi.v2.bll.employees.EmployeeSimple;
import com.dsi.v2.bll.services.Service;
import com.dsi.v2.bll.services.ServiceException;

import java.util.List;

/**
 * The employee's own price for the service; an empty price removes it. Saving changes the service
 * shown on the "employee_exceptions" screen.
 * View tags: "title", "price", "save".
 */
public class EditServiceExceptionDialogFragment extends DialogFragment {

    public interface Listener {
        void onExceptionChanged(Service service);
    }

    /**
     * Held in fields set by newInstance. The exceptions list is changed in place, so the caller
     * sees the edit through its own reference.
     */
    private EmployeeSimple employee;
    private List<ServiceException> exceptions;

    public static EditServiceExceptionDialogFragment newInstance(EmployeeSimple employee, List<ServiceException> exceptions) {
        EditServiceExceptionDialogFragment dialog = new EditServiceExceptionDialogFragment();
        dialog.employee = employee;
        dialog.exceptions = exceptions;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        Forms.text(layout, "title", employee.getName());
        final EditText price = Forms.field(layout, "price", "Price", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        Forms.button(layout, "save", "Save", v -> {
            String text = price.getText().toString().trim();
            double amount;
            try {
                // Empty text is allowed and maps to 0, but that value is never stored, since an
                // empty field only removes.
                amount = text.isEmpty() ? 0 : Double.parseDouble(text);
            } catch (NumberFormatException e) {
                // Bad text such as "1.2.3" leaves the list untouched, because this return comes
                // before removeIf.
                price.setError("Enter an amount");
                return;
            }
            // Removing first leaves at most one entry per employee: saving 25 twice leaves a
            // single exception of 25.
            exceptions.removeIf(exception -> exception.getEmployeeId() == employee.getId());
            if (!text.isEmpty()) {
                exceptions.add(new ServiceException(employee.getId(), amount));
            }
            dismiss();
            // The service passed to the host comes from the screen found by this tag, not from
            // this dialog.
            ServiceExceptionsFragment screen = (ServiceExceptionsFragment) getParentFragmentManager().findFragmentByTag("employee_exceptions");
            ((Listener) requireActivity()).onExceptionChanged(screen.getService());
        });
        return layout;
    }
}
