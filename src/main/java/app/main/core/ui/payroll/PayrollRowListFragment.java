/*
 * Shows one line per employee in a payroll's row list, with the pay at two decimals, and a Details
 * button that hands the same list back to the host for the detailed view. The list comes from the
 * "parcel" argument written by newInstance, and the host activity must implement Listener.
 */
package app.main.core.ui.payroll;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.payroll.PayrollReportRowList;

/** The rows of a payroll: each employee's pay. */
public class PayrollRowListFragment extends PhotoCaptureFragment {

    /**
     * Implemented by the host activity; PayrollViewFragment casts its own listener to this type to
     * open the row list.
     */
    public interface Listener {
        void showPayrollRowList(PayrollReportRowList response);
        void showPayrollRowsDetail(PayrollReportRowList response);
    }

    public static PayrollRowListFragment newInstance(PayrollReportRowList value) {
        return Forms.withArgument(new PayrollRowListFragment(), "parcel", value);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        Listener listener = (Listener) requireActivity();
        PayrollReportRowList value = requireArguments().getParcelable("parcel");
        // Tags are built from the employee name, so two rows with the same name share a tag.
        for (PayrollReportRowList.Row row : value.rows)
            Forms.text(layout, "row:" + row.employeeName, row.employeeName + "  " + PayrollViewFragment.money(row.pay));
        Forms.button(layout, "detail", "Details", v -> listener.showPayrollRowsDetail(value));
        return layout;
    }
}
