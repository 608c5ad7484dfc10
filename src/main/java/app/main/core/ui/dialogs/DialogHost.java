/*
 * Groups into one interface the callbacks that screens and commands call on their activity. They
 * cover card payments and readers, card terminal editing and status, marketing campaigns and sent
 * emails, and the cash drawer balance. The private constructor keeps the holder itself from being
 * instantiated.
 */
package app.main.core.ui.dialogs;

import com.dsi.v2.bll.creditcard.CardConnectDevice;
import com.dsi.v2.bll.creditcard.CreditCardDevice;
import com.dsi.v2.bll.marketing.MarketingCampaign;
import com.dsi.v2.bll.marketing.MarketingSentEmailList;
import com.dsi.v2.bll.reports.cashdrawer.CashDrawerBalanceReport;

import java.util.ArrayList;
import java.util.List;

/** Holds what the money screens' dialogs ask of their host. */
public final class DialogHost {

    public interface Listener {
        void startPaymentFlow();

        void showCardReaderPromo();

        void showCardConnectDeviceEditor(CardConnectDevice device);

        /**
         * CardDeviceCommands.load calls this with the list it parsed from the answer's "Devices".
         */
        void updateCardConnectDevices(ArrayList<CardConnectDevice> devices);

        void reportCardDeviceStatus(CreditCardDevice response);

        /**
         * This is the callback that CardDeviceCommands.save passes to SettingsCommands.plain.
         */
        void onCardConnectDeviceEdited();

        void showMarketingCampaignFragment();

        void showMarketingCampaigns(List<MarketingCampaign> response);

        void loadMarketingCampaigns();

        void showLoadingSentEmails();

        void showSentEmail(MarketingSentEmailList response);

        void requestCashDrawerBalance();

        void onCashDrawerBalanceLoaded(CashDrawerBalanceReport report);

        void onActionCancelled();
    }

    private DialogHost() {
    }
}
