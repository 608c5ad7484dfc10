/*
 * Read-only employee screen: name and level labels, a container where a ContactInfoFragment shows
 * the address, and an Edit button. On first creation it asks the host activity to load the
 * employee by id. showEmployee stores the record and, once the view exists, fills the labels and
 * replaces the contact fragment. levelName is shared with EmployeeEditFragment to turn a level id
 * into its name.
 */
package app.core.ui.screens.employees;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.modules.ui.Forms;
import app.data.realm.AppQueries;
import app.ui.fragments.ContactInfoFragment;
import app.ui.fragments.HostActivity;

import com.dsi.v2.bll.employees.Employee;
import com.dsi.v2.bll.services.EmployeeLevel;

import java.util.List;

/**
 * Shows an employee: name, level and contact info (ContactInfoFragment, whose taps go to the
 * host). On opening it asks the host to load the full record.
 * View tags: "name", "level", "edit".
 */
public class EmployeeViewFragment extends Fragment {

    /**
     * Implemented by the host activity, which is cast to it in onCreate and on Edit.
     */
    public interface Listener {
        void loadEmployee(int employeeId);

        void onEditRequested(Employee employee);
    }

    private Employee employee;
    private TextView name;
    private TextView level;
    private int contactId;

    public static EmployeeViewFragment newInstance(Employee employee) {
        EmployeeViewFragment fragment = new EmployeeViewFragment();
        // A null employee becomes an empty Employee, so the id lookup and the display code have an
        // object to work with.
        fragment.employee = employee == null ? new Employee() : employee;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when state is restored, so a rotation does not load the employee again, and
        // skipped when no employee was set.
        if (savedInstanceState == null && employee != null) {
            ((Listener) requireActivity()).loadEmployee(employee.getId());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        name = Forms.text(layout, "name", "");
        level = Forms.text(layout, "level", "");
        FrameLayout contact = new FrameLayout(requireContext());
        // Same id on every rebuild of the view, so the contact fragment is placed into the same
        // container.
        contactId = contactId == 0 ? View.generateViewId() : contactId;
        contact.setId(contactId);
        layout.addView(contact);
        // Passes the current employee field, which showEmployee may have replaced since the view
        // was built.
        Forms.button(layout, "edit", "Edit", v -> ((Listener) requireActivity()).onEditRequested(employee));
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        showEmployee(employee);
    }

    /**
     * Stores the employee even when nothing can be drawn yet, so onViewCreated shows the latest
     * one.
     */
    public void showEmployee(Employee employee) {
        this.employee = employee;
        // name is set in onCreateView and getView() is null until that view is attached, so both
        // guard against drawing too early.
        if (name == null || getView() == null) {
            return;
        }
        name.setText(employee.getFullName());
        level.setText(levelName(employee.getLevelId(), AppQueries.getAll(EmployeeLevel.class, ((HostActivity) requireActivity()).getDatabase())));
        // commitAllowingStateLoss lets the contact fragment be swapped even when state has already
        // been saved, instead of throwing.
        getChildFragmentManager().beginTransaction()
                .replace(contactId, ContactInfoFragment.newInstance(employee.getAddress()))
                .commitAllowingStateLoss();
    }

    /** The name of the level with that id among the levels, or "" for none. */
    static String levelName(int levelId, List<EmployeeLevel> levels) {
        // Linear scan that returns the first match; with levels of ids 1, 2 and 3, levelId 2
        // returns the second level's name.
        for (EmployeeLevel stored : levels) {
            if (stored.getId() == levelId) {
                return stored.getName();
            }
        }
        // Returned for an id that matches no level, for example 0, or when the list is empty.
        return "";
    }
}
