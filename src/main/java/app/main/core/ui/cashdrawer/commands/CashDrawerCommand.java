/*
 * A host task that requests get_cash_drawer_balance with an empty JSON body, parses the answer as
 * a CashDrawerBalanceReport, and hands the report to the host activity as DialogHost.Listener.
 */
package app.main.core.ui.cashdrawer.commands;

import app.main.core.ui.dialogs.DialogHost;
import app.ui.fragments.HostActivity;
import app.ui.fragments.HostTask;

import com.dsi.v2.bll.reports.cashdrawer.CashDrawerBalanceReport;
import com.google.gson.JsonObject;

/** Loads the cash drawer balance. */
public class CashDrawerCommand extends HostTask<CashDrawerBalanceReport> {

    public CashDrawerCommand() {
        super("get_cash_drawer_balance", new JsonObject(), CashDrawerBalanceReport.class);
    }

    @Override
    public void onResult(HostActivity host, CashDrawerBalanceReport response) {
        ((DialogHost.Listener) host).onCashDrawerBalanceLoaded(response);
    }
}
