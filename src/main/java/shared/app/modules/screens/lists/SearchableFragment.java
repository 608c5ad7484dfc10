package shared.app.modules.screens.lists;

/**
 * Holds the listener of the screens whose search text the host hands on.
 */
public final class SearchableFragment {

    private SearchableFragment() {
    }

    public interface Listener {
        void onSearchTextChanged(String text);
    }
}
