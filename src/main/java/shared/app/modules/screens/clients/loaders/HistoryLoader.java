package shared.app.modules.screens.clients.loaders;

import com.dsi.v2.ui.application.commands.BaseGetCommand;

import shared.app.modules.screens.clients.history.ClientHistoryFragment;

/**
 * The history screen of a client, which loads the client's visits itself.
 */
public final class HistoryLoader {

    private HistoryLoader() {
    }

    public static ClientHistoryFragment create(BaseGetCommand command) {
        return ClientHistoryFragment.newInstance(command.id, 0);
    }
}
