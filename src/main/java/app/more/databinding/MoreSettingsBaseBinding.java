/*
 * Declares the shared base for MoreSettingsBinding: a constructor taking every settings view, plus
 * the bindable view model slot, with setViewModel left to the subclass.
 */
package app.more.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.more.ui.main.more.MoreViewModel;

public abstract class MoreSettingsBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout contentLayout;
    @Bindable
    public MoreViewModel viewModel;

    public MoreSettingsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout cashDrawerSettingsLayout, LinearLayout checkoutSettingsLayout, LinearLayout creditCardLayout, LinearLayout employeeLevelsLayout, LinearLayout giftCardsOptionsLayout, LinearLayout importClientsLayout, LinearLayout loyaltyPointsLayout, TextView loyaltyPointsText, LinearLayout marketingCampaignsLayout, LinearLayout moreSettingsMessagingLayout, TextView moreSettingsMessagingTextView, LinearLayout moreSettingsNotificationsLayout, LinearLayout quickbooksLayout, LinearLayout syncSettingsLayout, LinearLayout taxSettingsLayout, TextView taxSettingsText, TextView moreSettingsText) {
        super(_bindingComponent, _root, _localFieldCount);
        // Only this one view is kept; every other view argument is accepted and dropped.
        this.contentLayout = marketingCampaignsLayout;
    }

    public abstract void setViewModel(@Nullable MoreViewModel moreViewModel);
}
