package app.main.core.ui.employees;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.services.EmployeeLevel;

/** The employee price levels. */
public class EmployeeLevelsFragment extends PhotoCaptureFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        Forms.text(layout, "title", "Employee levels");
        return layout;
    }

    public boolean canClose() {
        return true;
    }

    public void onLevelSaved(EmployeeLevel level) {
    }

    public void onLevelUpdated(EmployeeLevel level) {
    }
}
