/*
 * Shows an empty column for the time clock's employee selection and takes the selected
 * TimeClockItem list through setSelectedEmployees.
 */
package app.main.core.ui.timeclock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.modules.ui.Forms;
import app.ui.fragments.PhotoCaptureFragment;

import java.util.ArrayList;

/** The employees picked on the time clock. */
public class EmployeeSelectionFragment extends PhotoCaptureFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return Forms.column(requireContext());
    }

    public void setSelectedEmployees(ArrayList<TimeClockItem> items) {
    }
}
