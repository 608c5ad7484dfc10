/*
 * Sends a SaveEmployeeScheduleCommand as "save_employee_schedule". On success it writes the
 * answer's entry id into the command's entry and hands the answer's date list to the host through
 * Listener. A failed answer shows its message and changes nothing.
 */
package app.core.ui.screens.schedule.tasks;

import app.core.modules.data.api.ApiResponse;
import app.ui.fragments.HostActivity;
import app.ui.fragments.HostTask;

import com.dsi.v2.bll.tickets.DsiDateList;
import com.dsi.v2.ui.employeeschedule.commands.SaveEmployeeScheduleCommand;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Saves a schedule entry; a new entry takes the id the back end gave it, and the host gets the saved days. */
public class SaveScheduleRunner extends HostTask<SaveScheduleRunner.Response> {

    public interface Listener {
        void onListUpdated(DsiDateList list);
    }

    public static class Response extends ApiResponse {
        /**
         * Left at 0 when the answer has no "EntryID" key, like any unset int field.
         */
        @Expose
        @SerializedName("EntryID")
        public int entryId;

        @Expose
        @SerializedName("DateList")
        public DsiDateList list;
    }

    /**
     * Kept so that the answer can update the same entry object that was sent.
     */
    private final SaveEmployeeScheduleCommand command;

    private SaveScheduleRunner(SaveEmployeeScheduleCommand command) {
        super("save_employee_schedule", command, Response.class);
        this.command = command;
    }

    public static SaveScheduleRunner create(SaveEmployeeScheduleCommand command) {
        return new SaveScheduleRunner(command);
    }

    @Override
    public void onResult(HostActivity host, Response response) {
        if (!response.is("Success")) {
            host.showMessage(response.message);
            return;
        }
        // The command's entry object takes the id, so code holding that object sees it. For an
        // entry that already had an id, the answer's id replaces it.
        command.entry.setEntryId(response.entryId);
        ((Listener) host).onListUpdated(response.list);
    }
}
