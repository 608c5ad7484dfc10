/*
 * Gives a ServiceCommandDialog that sends the delete command under the name "delete_service".
 */
package app.main.core.ui.services.dialogs;

import com.dsi.v2.ui.services.commands.DeleteServiceCommand;

/** ServiceCommandDialog deleting a service. */
public final class DeleteServiceCommandDialog {

    private DeleteServiceCommandDialog() {
    }

    public static ServiceCommandDialog newInstance(DeleteServiceCommand command) {
        return ServiceCommandDialog.create("delete_service", command);
    }
}
