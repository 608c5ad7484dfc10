package app.core.ui.screens.integration;

/**
 * Marks a class that joins a card-reader or device integration.
 */
public interface CampaignData {
}
