package app.main.core.ui.employees;

import android.content.Intent;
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
import com.dsi.v2.ui.employees.EmployeeActivity;
import com.dsi.v2.ui.employees.EmployeeListView;

/**
 * The active employees stored on this device (EmployeeListView rows, tagged "employee_<id>"); a
 * tap opens the employee in EmployeeActivity. The list is read again whenever the screen shows.
 */
public class EmployeeListFragment extends Fragment {

    /** What the employee level screens ask of their host. */
    public interface Listener {
        void onEmployeeLevelSaved(com.dsi.v2.bll.services.EmployeeLevel level);

        void onEmployeeLevelUpdated(com.dsi.v2.bll.services.EmployeeLevel level);
    }


    private LinearLayout layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = Forms.column(requireContext());
        layout.setBackgroundColor(0xFFFFFFFF);
        layout.setClickable(true);
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        layout.removeAllViews();
        for (final Employee employee : AppQueries.getEmployees(((HostActivity) requireActivity()).getDatabase())) {
            EmployeeListView row = new EmployeeListView(requireContext(), new EmployeeSimple(employee), false);
            row.getView().setOnClickListener(v -> startActivity(
                    new Intent(requireContext(), EmployeeActivity.class).putExtra("employee", employee)));
            layout.addView(row.getView());
        }
    }
}
