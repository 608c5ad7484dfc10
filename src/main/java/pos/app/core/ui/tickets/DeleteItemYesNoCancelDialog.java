package pos.app.core.ui.tickets;

/**
 * The answer of a yes/no/cancel deletion (DeleteItemDialog shows it).
 */
public final class DeleteItemYesNoCancelDialog {

    private DeleteItemYesNoCancelDialog() {
    }

    public interface Callback {
        void deleteCardOnFile(Object item);
    }
}
