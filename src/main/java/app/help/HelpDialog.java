package app.help;

/**
 * The one-time help dialogs; each remembers under its own key whether it is still to be shown.
 */
public enum HelpDialog {
    APPOINTMENT_BOOK("help_appointment_book"),
    CLIENTS("help_clients"),
    TICKETS("help_tickets");

    private final String dataKey;

    HelpDialog(String dataKey) {
        this.dataKey = dataKey;
    }

    public String getDataKey() {
        return dataKey;
    }
}
