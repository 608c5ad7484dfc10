/*
 * Gives a ServiceCommandDialog that sends the save under the name "edit_service".
 */
package app.main.core.ui.services.dialogs;

import com.dsi.v2.ui.services.commands.ServiceCommand;

/** ServiceCommandDialog saving an existing service. */
public final class EditServiceCommandDialog {

    private EditServiceCommandDialog() {
    }

    public static ServiceCommandDialog newInstance(ServiceCommand command) {
        return ServiceCommandDialog.create("edit_service", command);
    }
}
