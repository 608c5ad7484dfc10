/*
 * Sends a TestCardConnectSettingsCommand as "test_card_connect_settings" and shows the answer's
 * message; nothing is stored.
 */
package app.core.ui.screens.payments.cardconnect;

import app.core.modules.data.api.ApiResponse;
import app.ui.fragments.HostActivity;
import app.ui.fragments.HostTask;

import com.dsi.v2.ui.creditcard.commands.TestCardConnectSettingsCommand;

/** Tests a CardConnect merchant id with the processor and shows its answer. */
public class CardConnectRunner extends HostTask<ApiResponse> {

    private CardConnectRunner(TestCardConnectSettingsCommand command) {
        super("test_card_connect_settings", command, ApiResponse.class);
    }

    public static CardConnectRunner create(TestCardConnectSettingsCommand command) {
        return new CardConnectRunner(command);
    }

    @Override
    public void onResult(HostActivity host, ApiResponse response) {
        // There is no success check, so a passed test and a failed one both end as a message.
        host.showMessage(response.message);
    }
}
