/*
 * Collects the More screen's view ids under one class: each constant is read from the R.id field
 * of the same name, so its number is whatever the resource build gives that id, and no number is
 * written here. A layout id that is renamed or removed stops this class from compiling until the
 * matching line here changes too.
 */
package app.more;

import app.main.R;

/**
 * View ids of the More screen's layouts (more_list, more_features, more_settings), as aapt numbers
 * them.
 */
public final class ResourceIds {
    /**
     * The constants are sorted by name, with capitals before lower case, which keeps a new id easy
     * to place and a repeat easy to spot. Each name follows its layout id letter for letter, case
     * included, as in MoreCustomerIdtextView.
     */
    public static final int AccountingLayout = R.id.AccountingLayout;
    public static final int CashDrawerLayout = R.id.CashDrawerLayout;
    /**
     * CashDrawerSettingsLayout and MoreSettingsCashDrawerSettingsLayout are separate R.id fields,
     * hence separate ids. The same holds for the other pairs with and without the MoreSettings
     * prefix, such as CheckoutSettingsLayout, CreditCardLayout, GiftCardsOptionsLayout,
     * ImportClientsLayout and LoyaltyPointsLayout.
     */
    public static final int CashDrawerSettingsLayout = R.id.CashDrawerSettingsLayout;
    public static final int CheckoutSettingsLayout = R.id.CheckoutSettingsLayout;
    public static final int CreditCardLayout = R.id.CreditCardLayout;
    public static final int EmployeesLabel = R.id.EmployeesLabel;
    public static final int EmployeesLayout = R.id.EmployeesLayout;
    public static final int EnableMessagingLayout = R.id.EnableMessagingLayout;
    public static final int EnableMessagingText = R.id.EnableMessagingText;
    public static final int FinishSetupLabel = R.id.FinishSetupLabel;
    public static final int FinishSetupText = R.id.FinishSetupText;
    public static final int GiftCardsLayout = R.id.GiftCardsLayout;
    public static final int GiftCardsOptionsLayout = R.id.GiftCardsOptionsLayout;
    public static final int HardwareView = R.id.HardwareView;
    public static final int ImportClientsLayout = R.id.ImportClientsLayout;
    public static final int LoyaltyPointsLayout = R.id.LoyaltyPointsLayout;
    public static final int MarketingCampaignsLayout = R.id.MarketingCampaignsLayout;
    public static final int MoreAccountTypeTextView = R.id.MoreAccountTypeTextView;
    public static final int MoreBuildTextView = R.id.MoreBuildTextView;
    public static final int MoreCashDrawerBalanceReportLayout = R.id.MoreCashDrawerBalanceReportLayout;
    public static final int MoreCustomerIdtextView = R.id.MoreCustomerIdtextView;
    public static final int MoreFeaturesView = R.id.MoreFeaturesView;
    public static final int MoreListScrollView = R.id.MoreListScrollView;
    public static final int MoreLogOutButton = R.id.MoreLogOutButton;
    public static final int MoreReportsLayout = R.id.MoreReportsLayout;
    public static final int MoreSchedulingLabel = R.id.MoreSchedulingLabel;
    public static final int MoreSchedulingLayout = R.id.MoreSchedulingLayout;
    public static final int MoreServerTextView = R.id.MoreServerTextView;
    public static final int MoreSettingsCashDrawerSettingsLayout = R.id.MoreSettingsCashDrawerSettingsLayout;
    public static final int MoreSettingsCheckoutSettingsLayout = R.id.MoreSettingsCheckoutSettingsLayout;
    public static final int MoreSettingsCreditCardLayout = R.id.MoreSettingsCreditCardLayout;
    public static final int MoreSettingsEmployeePriceLevelsLayout = R.id.MoreSettingsEmployeePriceLevelsLayout;
    public static final int MoreSettingsGiftCardsOptionsLayout = R.id.MoreSettingsGiftCardsOptionsLayout;
    public static final int MoreSettingsImportClientsLayout = R.id.MoreSettingsImportClientsLayout;
    public static final int MoreSettingsLayout = R.id.MoreSettingsLayout;
    public static final int MoreSettingsLoyaltyPointsLayout = R.id.MoreSettingsLoyaltyPointsLayout;
    public static final int MoreSettingsLoyaltyPointsText = R.id.MoreSettingsLoyaltyPointsText;
    public static final int MoreSettingsMessagingLayout = R.id.MoreSettingsMessagingLayout;
    public static final int MoreSettingsMessagingTextView = R.id.MoreSettingsMessagingTextView;
    public static final int MoreSettingsNotificationsLayout = R.id.MoreSettingsNotificationsLayout;
    /**
     * MoreSettingsQuickBooksLayout spells QuickBooks with a capital B and QuickbooksLayout does
     * not; each must match its own layout id exactly, or it points at no field.
     */
    public static final int MoreSettingsQuickBooksLayout = R.id.MoreSettingsQuickBooksLayout;
    public static final int MoreSettingsSyncSettingsLayout = R.id.MoreSettingsSyncSettingsLayout;
    public static final int MoreSettingsTaxSettingsLayout = R.id.MoreSettingsTaxSettingsLayout;
    public static final int MoreSettingsTaxSettingsText = R.id.MoreSettingsTaxSettingsText;
    /**
     * MoreSettingsText, MoreSettingsTaxSettingsText and MoreSettingsLayout are different names and
     * so different ids. Picking the wrong one of these near-twins still compiles, but it finds a
     * different view or none.
     */
    public static final int MoreSettingsText = R.id.MoreSettingsText;
    public static final int MoreSupportLayout = R.id.MoreSupportLayout;
    public static final int MoreVersionTextView = R.id.MoreVersionTextView;
    public static final int NotificationSettingsLayout = R.id.NotificationSettingsLayout;
    public static final int NotificationsLayout = R.id.NotificationsLayout;
    public static final int OnlineRequestsLayout = R.id.OnlineRequestsLayout;
    public static final int PackagesLayout = R.id.PackagesLayout;
    public static final int PetsLayout = R.id.PetsLayout;
    public static final int PetsText = R.id.PetsText;
    public static final int PriceLevelsLayout = R.id.PriceLevelsLayout;
    public static final int ProductsLayout = R.id.ProductsLayout;
    public static final int QuickbooksLayout = R.id.QuickbooksLayout;
    public static final int ReceiptLayout = R.id.ReceiptLayout;
    public static final int ReputationManagementLayout = R.id.ReputationManagementLayout;
    public static final int ResourcesLayout = R.id.ResourcesLayout;
    public static final int ServicesLayout = R.id.ServicesLayout;
    public static final int SetupLayout = R.id.SetupLayout;
    /**
     * SetupLayout and SetupView are two ids; only the layout shows which view each one names.
     */
    public static final int SetupView = R.id.SetupView;
    public static final int SyncSettingsLayout = R.id.SyncSettingsLayout;
    public static final int TaxSettingsLayout = R.id.TaxSettingsLayout;
    public static final int TextMarketingLayout = R.id.TextMarketingLayout;
    public static final int TextMarketingPromoLayout = R.id.TextMarketingPromoLayout;
    public static final int TextMarketingText = R.id.TextMarketingText;
    /**
     * TextMarketingText and TextMarketingTextLabel are likewise two ids for two views.
     */
    public static final int TextMarketingTextLabel = R.id.TextMarketingTextLabel;
    public static final int TipsLayout = R.id.TipsLayout;
    public static final int UpdateBusinessInfoLayout = R.id.UpdateBusinessInfoLayout;

    /**
     * The private constructor keeps the class a holder of constants only; nothing creates an
     * instance.
     */
    private ResourceIds() {
    }
}
