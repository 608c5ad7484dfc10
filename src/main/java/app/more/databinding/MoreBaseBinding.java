/*
 * Declares the shared base for MoreFeaturesBinding and MoreListBinding. One constructor accepts
 * every view that either layout can hold, and the class carries the bindable view model slot. Each
 * subclass maps its own views into an array and passes each slot to the constructor, using null
 * for views its layout lacks. Each subclass then supplies setViewModel, so callers can set the
 * model through this type without knowing which layout was inflated.
 */
package app.more.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.more.ui.main.more.MoreViewModel;

public abstract class MoreBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout contentLayout;
    @Nullable
    public final LinearLayout optionalLayout;
    @Bindable
    public MoreViewModel viewModel;

    /**
     * Of all the view arguments only hardwareView and optionalLayout are kept; the rest are
     * accepted and dropped, so passing null for them changes nothing here.
     */
    public MoreBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout accountingLayout, LinearLayout cashDrawerLayout, LinearLayout cashDrawerSettingsLayout, LinearLayout checkoutSettingsLayout, LinearLayout creditCardLayout, TextView employeesLabel, LinearLayout employeesLayout, LinearLayout enableMessagingLayout, TextView enableMessagingText, TextView finishSetupLabel, TextView finishSetupText, LinearLayout giftCardsLayout, LinearLayout giftCardsOptionsLayout, LinearLayout hardwareView, LinearLayout importClientsLayout, LinearLayout loyaltyPointsLayout, LinearLayout optionalLayout, LinearLayout marketingCampaignsLayout, TextView moreAccountTypeTextView, TextView moreBuildTextView, LinearLayout moreCashDrawerBalanceReportLayout, TextView moreCustomerIdtextView, LinearLayout moreFeaturesView, ScrollView moreListScrollView, Button moreLogOutButton, LinearLayout moreReportsLayout, TextView moreSchedulingLabel, LinearLayout moreSchedulingLayout, TextView moreServerTextView, LinearLayout moreSettingsLayout, TextView moreSettingsText, LinearLayout moreSupportLayout, TextView moreVersionTextView, LinearLayout notificationSettingsLayout, LinearLayout notificationsLayout, LinearLayout onlineRequestsLayout, LinearLayout packagesLayout, LinearLayout petsLayout, TextView petsText, LinearLayout priceLevelsLayout, LinearLayout productsLayout, LinearLayout quickbooksLayout, LinearLayout receiptLayout, LinearLayout reputationManagementLayout, LinearLayout resourcesLayout, LinearLayout servicesLayout, RelativeLayout setupLayout, LinearLayout setupView, LinearLayout syncSettingsLayout, LinearLayout taxSettingsLayout, RelativeLayout textMarketingLayout, LinearLayout textMarketingPromoLayout, TextView textMarketingText, TextView textMarketingTextLabel, LinearLayout tipsLayout, LinearLayout updateBusinessInfoLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = hardwareView;
        this.optionalLayout = optionalLayout;
    }

    /**
     * Implementations differ: MoreFeaturesBinding marks a dirty bit and requests a rebind, while
     * MoreListBinding only stores the model.
     */
    public abstract void setViewModel(@Nullable MoreViewModel viewModel);
}
