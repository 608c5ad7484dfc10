package app.core.ui.screens.services;

/** A picker that filters by promotion. */
public interface PromotionFilter {
    void clearFilter();

    void refresh();

    interface Listener {
        void resetPromotions();

        void refreshViews();
    }
}
