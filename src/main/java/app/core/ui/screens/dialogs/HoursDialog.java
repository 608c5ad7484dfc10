package app.core.ui.screens.dialogs;

/** The hours of a schedule entry; its host hears when the user closes the schedule. */
public final class HoursDialog {

    private HoursDialog() {
    }

    public interface Listener {
        void onCloseClicked();
    }
}
