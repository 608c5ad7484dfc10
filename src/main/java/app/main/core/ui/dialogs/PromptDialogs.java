package app.main.core.ui.dialogs;

/** Holds what the booking and merge prompts ask of their host. */
public final class PromptDialogs {

    public interface Listener {
        void onBookingClosed();

        void updateMergedClient(String firstName, int clientId);

        void onPositionChanged(int newPosition, int count);

        void onListRefreshed();
    }

    private PromptDialogs() {
    }
}
