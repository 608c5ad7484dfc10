/*
 * Shows the cash drawer balance from the "parcel" argument and a button that opens
 * CashDrawerDialog. setReport stores a new report in the arguments and shows it at once, so the
 * text follows the argument.
 */
package app.main.core.ui.reports.cashdrawer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.modules.ui.Forms;
import app.main.core.ui.cashdrawer.CashDrawerDialog;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.reports.cashdrawer.CashDrawerBalanceReport;

/** The cash drawer balance; its button asks for the balance now (CashDrawerDialog). */
public class CashDrawerReportFragment extends PhotoCaptureFragment {

    /**
     * Set in onCreateView. setReport writes to it through showReport, so it needs the view to have
     * been built.
     */
    private TextView balance;

    public static CashDrawerReportFragment newInstance(CashDrawerBalanceReport value) {
        return Forms.withArgument(new CashDrawerReportFragment(), "parcel", value);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        balance = Forms.text(layout, "balance", "");
        // The dialog is shown through the parent fragment manager under the tag
        // "cash_drawer_balance_dialog".
        Forms.button(layout, "load", "Cash drawer balance", v -> new CashDrawerDialog().show(getParentFragmentManager(), "cash_drawer_balance_dialog"));
        showReport();
        return layout;
    }

    public void setReport(CashDrawerBalanceReport report) {
        requireArguments().putParcelable("parcel", report);
        showReport();
    }

    private void showReport() {
        CashDrawerBalanceReport report = requireArguments().getParcelable("parcel");
        // A null report leaves the text empty; otherwise the balance prints with two decimals and
        // a dot, so 85 shows as 85.00.
        balance.setText(report == null ? "" : String.format(java.util.Locale.US, "%.2f", report.balance));
    }
}
