package app.main.core.ui.payroll;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.api.JsonParcel;
import com.dsi.v2.bll.payroll.CommissionDetails;
import com.dsi.v2.bll.payroll.ExportFileResponse;
import com.dsi.v2.bll.payroll.GetNextPayrollDatesResponse;
import com.dsi.v2.bll.payroll.PayrollDisplayList;
import com.dsi.v2.bll.payroll.PayrollReport;
import com.dsi.v2.bll.payroll.PayrollReportResponse;

/** A payroll run. */
public class PayrollViewFragment extends PhotoCaptureFragment {

    public interface Listener {
        void showRunPayrollDialog(GetNextPayrollDatesResponse response);
        void showPayrollList();
        void onPayrollListLoaded(PayrollDisplayList list);
        void onPayrollRunCompleted(PayrollReportResponse response);
        void showPayrollReport(PayrollReportResponse response);
        void onPayrollExported(ExportFileResponse response);
        void showCommissionDetails(CommissionDetails commissionDetails);
    }

    public static PayrollViewFragment newInstance(PayrollReport report, String period) {
        PayrollViewFragment fragment = new PayrollViewFragment();
        Bundle args = new Bundle();
        args.putParcelable("parcel", report);
        args.putString("period", period);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        Listener listener = (Listener) requireActivity();
        PayrollReport value = requireArguments().getParcelable("parcel");
        Forms.text(layout, "payload", JsonParcel.GSON.toJson(value));
        Forms.button(layout, "list", "All payrolls", v -> listener.showPayrollList());
        return layout;
    }

    public void updateReport(PayrollReport report) {
        requireArguments().putParcelable("parcel", report);
    }

    public void onExported(ExportFileResponse response) {
    }
}
