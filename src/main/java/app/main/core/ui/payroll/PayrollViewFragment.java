/*
 * Shows one payroll run from its arguments: the period and total, a button for the employees'
 * rows, one that requests the export, and one back to the list of runs. A null report shows a
 * placeholder line and only the list button. The host activity implements Listener, which
 * PayrollCommands calls with each back-end answer. updateReport swaps the report argument and
 * redraws, and onExported writes an export's content to app storage and sends it with ACTION_SEND.
 */
package app.main.core.ui.payroll;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import app.core.modules.ui.Forms;
import app.main.core.ui.payroll.commands.PayrollCommands;
import app.ui.fragments.HostActivity;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.payroll.CommissionDetails;
import com.dsi.v2.bll.payroll.ExportFileResponse;
import com.dsi.v2.bll.payroll.GetNextPayrollDatesResponse;
import com.dsi.v2.bll.payroll.PayrollDisplayList;
import com.dsi.v2.bll.payroll.PayrollReport;
import com.dsi.v2.bll.payroll.PayrollReportResponse;
import com.dsi.v2.bll.payroll.PayrollReportRowList;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Locale;

/** A payroll run: its period and total, with controls for its rows, its export and the list of runs. */
public class PayrollViewFragment extends PhotoCaptureFragment {

    /**
     * Each back-end answer built in PayrollCommands is delivered through one of these methods on
     * the host activity.
     */
    public interface Listener {
        void showRunPayrollDialog(GetNextPayrollDatesResponse response);
        void showPayrollList();
        void onPayrollListLoaded(PayrollDisplayList list);
        void onPayrollRunCompleted(PayrollReportResponse response);
        void showPayrollReport(PayrollReportResponse response);
        void onPayrollExported(ExportFileResponse response);
        void showCommissionDetails(CommissionDetails commissionDetails);
    }

    /**
     * The report and period live in the arguments so updateReport can replace the report and a
     * redraw reads it back; the report may be null.
     */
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
        PayrollReport report = requireArguments().getParcelable("parcel");
        if (report == null)
            Forms.text(layout, "period", "No payroll has been run yet.");
        else {
            Forms.text(layout, "period", requireArguments().getString("period"));
            Forms.text(layout, "total", money(report.total));
            // The host must implement PayrollRowListFragment.Listener as well as this Listener, or
            // the cast throws ClassCastException on tap.
            Forms.button(layout, "rows", "Employees", v -> ((PayrollRowListFragment.Listener) listener).showPayrollRowList(new PayrollReportRowList(report)));
            // The export's answer goes to the host's onPayrollExported.
            Forms.button(layout, "export", "Export", v -> ((HostActivity) requireActivity()).runCommand(PayrollCommands.export(report.id)));
        }
        Forms.button(layout, "list", "All payrolls", v -> listener.showPayrollList());
        return layout;
    }

    /**
     * Only the report argument is replaced; the period argument stays as it was, and the rebuilt
     * screen reads the new report.
     */
    public void updateReport(PayrollReport report) {
        requireArguments().putParcelable("parcel", report);
        Forms.redraw(this);
    }

    /** Writes the exported CSV to its file and offers the file to other apps. */
    public void onExported(ExportFileResponse response) {
        // The file goes in the app's own external files directory under the name the back end
        // chose. A file of the same name is overwritten, since FileWriter truncates.
        File file = new File(requireContext().getExternalFilesDir(null), response.fileName);
        try (FileWriter out = new FileWriter(file)) {
            out.write(response.content);
        } catch (IOException e) {
            ((HostActivity) requireActivity()).showMessage("The export could not be saved: " + e.getMessage());
            return;
        }
        // The authority, package name plus ".provider", must match a FileProvider declared in the
        // manifest, and the directory must be among its configured paths, or getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".provider", file);
        // The read grant lets the receiving app open the content URI without any access of its own
        // to this app's storage.
        startActivity(new Intent(Intent.ACTION_SEND).setType("text/csv").putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    /**
     * Locale.US keeps a dot as the decimal separator on any device, and the value is rounded to
     * two places: 1234.5 gives "1234.50" and 3.456 gives "3.46". The other payroll screens share
     * it.
     */
    static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }
}
