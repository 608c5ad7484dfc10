/*
 * Shows an employee's commission from the CommissionDetails in "parcel". It lists the employee's
 * name, one line per ticket with sales and commission, and the total. Amounts are formatted by
 * PayrollViewFragment.money. The screen is read-only.
 */
package app.main.core.ui.payroll;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.payroll.CommissionDetails;

import static app.main.core.ui.payroll.PayrollViewFragment.money;

/** An employee's commission: each ticket's sales and commission, and the total. */
public class CommissionDetailsFragment extends PhotoCaptureFragment {

    public static CommissionDetailsFragment newInstance(CommissionDetails value) {
        return Forms.withArgument(new CommissionDetailsFragment(), "parcel", value);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        // There is no null check, so the caller must pass details.
        CommissionDetails value = requireArguments().getParcelable("parcel");
        Forms.text(layout, "title", value.employeeName);
        // Each line shows its ticket id, for example "Ticket 42: sales …, commission …".
        for (CommissionDetails.Line line : value.lines)
            Forms.text(layout, "Ticket " + line.ticketId + ": sales " + money(line.sales) + ", commission " + money(line.commission));
        // The total is shown as given and is not summed from the lines here.
        Forms.text(layout, "total", money(value.total));
        return layout;
    }
}
