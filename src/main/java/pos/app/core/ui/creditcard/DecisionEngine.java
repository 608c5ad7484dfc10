package pos.app.core.ui.creditcard;

/**
 * What the ticket rules ask of the screen that applies them.
 */
public final class DecisionEngine {

    private DecisionEngine() {
    }

    public interface DecisionContext {
        /** Whether the signed-in employee holds the access code. */
        boolean checkPermission(int code, boolean showMessage);
    }
}
