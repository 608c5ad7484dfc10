package app.main.core.ui.payroll;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.payroll.PayrollDisplayList;
import com.dsi.v2.bll.payroll.PayrollReport;

/** The payrolls run so far. */
public class PayrollListFragment extends PhotoCaptureFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        return layout;
    }

    public void refresh() {
    }

    public void setPayrolls(PayrollDisplayList list) {
    }

    public void setReport(PayrollReport report) {
    }
}
