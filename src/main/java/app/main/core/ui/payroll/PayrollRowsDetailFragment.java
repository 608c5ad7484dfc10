/*
 * Shows each row of a payroll's row list with its hours, sales, commission and pay, and under each
 * a button that asks the back end for that employee's commission details. The list is read from
 * the "parcel" argument set by newInstance. The commission request carries the list's reportId and
 * the employee name, and its answer reaches the host's showCommissionDetails through
 * PayrollCommands.
 */
package app.main.core.ui.payroll;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.main.core.ui.payroll.commands.PayrollCommands;
import app.ui.fragments.HostActivity;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.payroll.PayrollReportRowList;

import static app.main.core.ui.payroll.PayrollViewFragment.money;

/** The detail of a payroll's rows: hours, sales, commission and pay, each with its commission's tickets. */
public class PayrollRowsDetailFragment extends PhotoCaptureFragment {

    public static PayrollRowsDetailFragment newInstance(PayrollReportRowList value) {
        return Forms.withArgument(new PayrollRowsDetailFragment(), "parcel", value);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        PayrollReportRowList value = requireArguments().getParcelable("parcel");
        for (PayrollReportRowList.Row row : value.rows) {
            // Amounts go through money, so sales of 1500 print as 1500.00 and a commission of
            // 150.5 as 150.50. Hours are printed as Java's default text for their type.
            Forms.text(layout, "detail:" + row.employeeName, row.employeeName + ": " + row.hours + " h, sales " + money(row.sales)
                    + ", commission " + money(row.commission) + ", pay " + money(row.pay));
            Forms.button(layout, "commission:" + row.employeeName, "Commission", v -> ((HostActivity) requireActivity())
                    .runCommand(PayrollCommands.commission(value.reportId, row.employeeName)));
        }
        return layout;
    }
}
