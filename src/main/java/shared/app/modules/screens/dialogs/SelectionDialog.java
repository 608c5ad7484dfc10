package shared.app.modules.screens.dialogs;

/**
 * Holds the listener of the screens that switch between tabs.
 */
public final class SelectionDialog {

    private SelectionDialog() {
    }

    public interface Listener {
        void onTabSelected(int index);
    }
}
