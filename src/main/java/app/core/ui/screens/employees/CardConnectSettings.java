package app.core.ui.screens.employees;

/** The CardConnect (card processor) settings of the employee edit screen. */
public final class CardConnectSettings {

    private CardConnectSettings() {
    }

    public interface Listener {
        /** The merchant id typed in, to be tested with the processor. */
        void onMerchantIdEntered(String merchantId);
    }
}
