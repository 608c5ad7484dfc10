/*
 * Declares the callbacks the setup and sales-contact screens call on their host activity. The
 * promo fragments call offerSalesContact and onRequestClosed, and the task from
 * SalesContactCommands calls showTeamContactConfirmation from its result.
 */
package app.main.core.ui.setup;

import app.main.core.logic.requests.ContactRequest;

import com.dsi.v2.bll.giftcards.GiftCard;
import com.dsi.v2.bll.loyaltypoints.LoyaltyPointSettings;
import com.dsi.v2.bll.resources.ResourceContainer;

/** What the setup and sales-contact screens ask of their host. */
public interface SetupListener {
    void offerSalesContact(ContactRequest request);

    void showTeamContactConfirmation();

    void closeAfterAction();

    void onRequestClosed();

    void onDataRefreshedOrClosed();

    void onResourceSaved(ResourceContainer container);

    void onGiftCardSaved(GiftCard giftCard);

    void onLoyaltyPointsClosed(LoyaltyPointSettings settings);
}
