package shared.app.modules.screens.tickets;

/**
 * Holds the listener of the screens that offer to text a phone number.
 */
public final class TextSender {

    private TextSender() {
    }

    public interface Listener {
        void sendText(String phoneNumber);
    }
}
