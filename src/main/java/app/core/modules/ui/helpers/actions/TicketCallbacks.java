package app.core.modules.ui.helpers.actions;

/**
 * The date picker and the action menu of a ticket screen.
 */
public interface TicketCallbacks {
    void onDatePicked(int year, int month, int day);

    void onActionSelected(int actionId);
}
