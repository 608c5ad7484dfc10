package app.main.core.ui.payroll.commands;

import app.main.core.ui.payroll.PayrollViewFragment;
import app.main.core.ui.settings.commands.SettingsCommands;
import app.ui.fragments.HostTask;

import com.dsi.v2.ui.application.commands.BaseIdCommand;
import com.google.gson.JsonObject;

/** Loads a payroll run. */
public final class PayrollCommands {

    private PayrollCommands() {
    }

    public static HostTask<JsonObject> create(BaseIdCommand command, String period) {
        return SettingsCommands.plain("get_payroll", command, host -> ((PayrollViewFragment.Listener) host).showPayrollList());
    }
}
