package pos.app.core.ui.clients;

/**
 * The answers of an action dialog.
 */
public final class ActionDialogs {

    private ActionDialogs() {
    }

    /** What the host does for it. */
    public interface Callback {
        void onDialogSelected(Object selection);
        void onDialogDismissed();
        void onDialogCancelled();
        void onDialogNeutral();
    }
}
