package pos.app.core.ui.giftcards.tasks;

import app.ui.fragments.HostActivity;
import app.ui.fragments.HostTask;

import pos.app.core.ui.tickets.GiftCardDialog;

/**
 * Asks for the gift card to sell or pay with; nothing goes to the back end until one is entered.
 */
public final class GiftCardTask {

    private GiftCardTask() {
    }

    public static HostTask<Void> newInstance() {
        return new HostTask<Void>(null, null, Void.class) {
            @Override
            public Void run() {
                return null;
            }

            @Override
            public void onResult(HostActivity host, Void response) {
                ((GiftCardDialog.Callback) host).showGetGiftCardDialog();
            }
        };
    }
}
