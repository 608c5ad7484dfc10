package app.main.core.data.tickets;

/**
 * Ticket statuses as the server numbers them; ALL stands for every status in a search.
 */
public enum CampaignData {
    ALL(-1), OPEN(0), CLOSED(1), CANCELED(5), VOIDED(6), NO_SHOW(7), PENDING(11), REJECTED(12), ACCEPTED(13);

    private final int id;

    CampaignData(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
