package shared.app.modules.screens.lists;

/**
 * Holds the listener of the lists whose items can be picked.
 */
public final class SelectableListFragment {

    private SelectableListFragment() {
    }

    public interface Listener {
        void onItemSelected(Object item);
    }
}
