/*
 * Holder for the Callback the host implements for choosing a terminal. setCreditCardDevice
 * receives the default terminal from CreditCardPaymentFragment, and onCreditCardDeviceSelected
 * receives the one the user taps.
 */
package pos.app.core.ui.tickets.payment;

import com.dsi.v2.bll.creditcard.CreditCardDevice;

/**
 * The card terminal picked for card payments.
 */
public final class CreditCardSettingsDialog {

    private CreditCardSettingsDialog() {
    }

    public interface Callback {
        void setCreditCardDevice(CreditCardDevice device);

        void onCreditCardDeviceSelected(CreditCardDevice device);
    }
}
