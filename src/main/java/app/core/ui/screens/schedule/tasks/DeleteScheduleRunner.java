/*
 * Sends a DeleteEmployeeScheduleCommand as "delete_employee_schedule" and reads the answer with
 * SaveScheduleRunner.Response. On success the host, cast to Listener, receives the answer's date
 * list; otherwise only the message is shown.
 */
package app.core.ui.screens.schedule.tasks;

import app.ui.fragments.HostActivity;
import app.ui.fragments.HostTask;

import com.dsi.v2.bll.tickets.DsiDateList;
import com.dsi.v2.ui.employeeschedule.commands.DeleteEmployeeScheduleCommand;

/** Takes a day off a schedule entry; the host gets the days left. */
public class DeleteScheduleRunner extends HostTask<SaveScheduleRunner.Response> {

    public interface Listener {
        void onListRefreshed(DsiDateList list);
    }

    private DeleteScheduleRunner(DeleteEmployeeScheduleCommand command) {
        // Reuses the save answer's shape, but only its list is used here and the entry id is
        // ignored.
        super("delete_employee_schedule", command, SaveScheduleRunner.Response.class);
    }

    public static DeleteScheduleRunner create(DeleteEmployeeScheduleCommand command) {
        return new DeleteScheduleRunner(command);
    }

    @Override
    public void onResult(HostActivity host, SaveScheduleRunner.Response response) {
        if (!response.is("Success")) {
            host.showMessage(response.message);
            return;
        }
        ((Listener) host).onListRefreshed(response.list);
    }
}
