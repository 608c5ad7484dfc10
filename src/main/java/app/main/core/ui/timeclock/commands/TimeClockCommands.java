/*
 * One builder serves both directions: the entry goes out as the body's Entry member, and the saved
 * entry is read back from the response's Entry member.
 */
package app.main.core.ui.timeclock.commands;

import app.main.core.ui.settings.commands.SettingsCommands;
import app.main.core.ui.timeclock.TimeClockSelector;
import app.ui.fragments.HostActivity;
import app.ui.fragments.HostTask;

import com.dsi.v2.bll.api.JsonParcel;
import com.dsi.v2.bll.timeclock.TimeClockEntry;
import com.google.gson.JsonObject;

/** Clocks an employee in ("clock_in") or out ("clock_out") at the entry's time; a clock-out goes to the host's onClockedOut. */
public final class TimeClockCommands {

    private TimeClockCommands() {
    }

    public static HostTask<JsonObject> create(TimeClockEntry entry, boolean clockIn) {
        JsonObject body = new JsonObject();
        body.add("Entry", JsonParcel.GSON.toJsonTree(entry));
        return new HostTask<JsonObject>(clockIn ? "clock_in" : "clock_out", body, JsonObject.class) {
            @Override
            public void onResult(HostActivity host, JsonObject response) {
                // A response that SettingsCommands.ok rejects ends here, so neither the message
                // nor onClockedOut runs.
                if (!SettingsCommands.ok(host, response))
                    return;
                TimeClockEntry saved = JsonParcel.GSON.fromJson(response.get("Entry"), TimeClockEntry.class);
                // The captured flag, not the saved entry, picks the branch: a clock-in shows the
                // saved name and clockIn time. A clock-out needs the host to implement
                // TimeClockSelector.Listener, or the cast throws.
                if (clockIn)
                    host.showMessage(saved.getEmployeeName() + " has been clocked in at " + new com.dsi.v2.bll.tickets.DsiDateTime(saved.clockIn).toTimeString() + ".");
                else
                    ((TimeClockSelector.Listener) host).onClockedOut(saved);
            }
        };
    }
}
