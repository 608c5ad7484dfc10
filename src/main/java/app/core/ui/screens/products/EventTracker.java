package app.core.ui.screens.products;

/** A picker whose view is refreshed on events; track records a use. */
public interface EventTracker {
    void refresh();

    default void track(String event) {
    }

    interface Listener {
    }
}
