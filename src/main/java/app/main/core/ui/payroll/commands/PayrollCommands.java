/*
 * Builds the background tasks for the payroll screens. Each method names a back-end operation and
 * gives its request body, its response type, and a callback that passes the decoded answer to one
 * method of the host's PayrollViewFragment.Listener. SettingsCommands.answer builds each task, and
 * the caller starts it through HostActivity.runCommand. Each callback casts the host, so the
 * activity running these must implement that Listener.
 */
package app.main.core.ui.payroll.commands;

import app.main.core.ui.payroll.PayrollViewFragment;
import app.ui.fragments.HostTask;

import com.dsi.v2.bll.payroll.CommissionDetails;
import com.dsi.v2.bll.payroll.ExportFileResponse;
import com.dsi.v2.bll.payroll.GetNextPayrollDatesResponse;
import com.dsi.v2.bll.payroll.PayrollDisplayList;
import com.dsi.v2.bll.payroll.PayrollReportResponse;
import com.dsi.v2.ui.application.commands.BaseIdCommand;
import com.google.gson.JsonObject;

import static app.main.core.ui.settings.commands.SettingsCommands.answer;

/** The payroll's work on the back end; each answer goes to the host's PayrollViewFragment.Listener method. */
public final class PayrollCommands {

    /**
     * Holds only static factories; the private constructor stops instances.
     */
    private PayrollCommands() {
    }

    /** Loads the payroll run with the id and shows it. */
    public static HostTask<JsonObject> create(BaseIdCommand command, String period) {
        return answer("get_payroll", command, PayrollReportResponse.class, (host, response) -> listener(host).showPayrollReport(response));
    }

    public static HostTask<JsonObject> list() {
        // The list and next-dates requests both send an empty JSON object as their body.
        return answer("get_payroll_list", new JsonObject(), PayrollDisplayList.class, (host, list) -> listener(host).onPayrollListLoaded(list));
    }

    public static HostTask<JsonObject> nextDates() {
        return answer("get_next_payroll_dates", new JsonObject(), GetNextPayrollDatesResponse.class, (host, dates) -> listener(host).showRunPayrollDialog(dates));
    }

    /** Runs the payroll from start to end ("yyyy-MM-dd"). */
    public static HostTask<JsonObject> run(String start, String end) {
        JsonObject body = new JsonObject();
        // These property names are the keys in the request body. The strings are sent as given,
        // with no parsing here.
        body.addProperty("StartDate", start);
        body.addProperty("EndDate", end);
        return answer("run_payroll", body, PayrollReportResponse.class, (host, response) -> listener(host).onPayrollRunCompleted(response));
    }

    public static HostTask<JsonObject> commission(int reportId, String employeeName) {
        JsonObject body = new JsonObject();
        // ID is sent as a JSON number, while export and create pass the id as a string inside
        // BaseIdCommand.
        body.addProperty("ID", reportId);
        body.addProperty("EmployeeName", employeeName);
        return answer("get_commission_details", body, CommissionDetails.class, (host, details) -> listener(host).showCommissionDetails(details));
    }

    public static HostTask<JsonObject> export(int reportId) {
        return answer("export_payroll", new BaseIdCommand(String.valueOf(reportId)), ExportFileResponse.class, (host, file) -> listener(host).onPayrollExported(file));
    }

    /**
     * A host that does not implement the Listener throws ClassCastException when the answer
     * arrives, not when the task is built.
     */
    private static PayrollViewFragment.Listener listener(Object host) {
        return (PayrollViewFragment.Listener) host;
    }
}
