/*
 * Returns an empty column for picking employees. The cast in onCreateView requires the host
 * activity to implement Listener, through which the employee list can be refreshed.
 */
package app.main.core.ui.employees;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.ui.fragments.PhotoCaptureFragment;

/** Employees to pick from. */
public class SelectEmployeeListFragment extends PhotoCaptureFragment {

    public interface Listener {
        void refreshEmployeeList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        Listener listener = (Listener) requireActivity();
        return layout;
    }

    public void refresh() {
    }
}
