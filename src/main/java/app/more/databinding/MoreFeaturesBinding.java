/*
 * Binds a layout whose only data-driven behaviour is showing or hiding one optional section, based
 * on the view model's isFeatureEnabled(). The short constructor maps the inflated views into a
 * 34-slot array through the static id table and passes the slots to the shared base constructor.
 * Later, setViewModel and invalidateAll mark bits in mDirtyFlags and request a rebind, and
 * executeBindings consumes those bits to set the section's visibility. Every read and write of the
 * flags happens under the object's own lock.
 */
package app.more.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.more.DataBindingVariables;
import app.more.ResourceIds;
import app.more.ui.main.more.MoreViewModel;

public class MoreFeaturesBinding extends MoreBaseBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final LinearLayout rootLayout;
    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 2 before
     * any binding pass runs.
     */
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(ResourceIds.MoreListScrollView, 2);
        sViewsWithIds.put(ResourceIds.SetupView, 3);
        sViewsWithIds.put(ResourceIds.SetupLayout, 4);
        sViewsWithIds.put(ResourceIds.FinishSetupLabel, 5);
        sViewsWithIds.put(ResourceIds.FinishSetupText, 6);
        sViewsWithIds.put(ResourceIds.TextMarketingPromoLayout, 7);
        sViewsWithIds.put(ResourceIds.TextMarketingLayout, 8);
        sViewsWithIds.put(ResourceIds.TextMarketingText, 9);
        sViewsWithIds.put(ResourceIds.TextMarketingTextLabel, 10);
        sViewsWithIds.put(ResourceIds.NotificationsLayout, 11);
        sViewsWithIds.put(ResourceIds.SyncSettingsLayout, 12);
        sViewsWithIds.put(ResourceIds.NotificationSettingsLayout, 13);
        sViewsWithIds.put(ResourceIds.UpdateBusinessInfoLayout, 14);
        sViewsWithIds.put(ResourceIds.PriceLevelsLayout, 15);
        sViewsWithIds.put(ResourceIds.CreditCardLayout, 16);
        sViewsWithIds.put(ResourceIds.QuickbooksLayout, 17);
        sViewsWithIds.put(ResourceIds.ReputationManagementLayout, 18);
        sViewsWithIds.put(ResourceIds.TaxSettingsLayout, 19);
        sViewsWithIds.put(ResourceIds.CheckoutSettingsLayout, 20);
        sViewsWithIds.put(ResourceIds.LoyaltyPointsLayout, 21);
        sViewsWithIds.put(ResourceIds.GiftCardsOptionsLayout, 22);
        sViewsWithIds.put(ResourceIds.ImportClientsLayout, 23);
        sViewsWithIds.put(ResourceIds.MarketingCampaignsLayout, 24);
        sViewsWithIds.put(ResourceIds.CashDrawerSettingsLayout, 25);
        sViewsWithIds.put(ResourceIds.MoreCashDrawerBalanceReportLayout, 26);
        sViewsWithIds.put(ResourceIds.HardwareView, 27);
        sViewsWithIds.put(ResourceIds.CashDrawerLayout, 28);
        sViewsWithIds.put(ResourceIds.ReceiptLayout, 29);
        sViewsWithIds.put(ResourceIds.MoreFeaturesView, 30);
        sViewsWithIds.put(ResourceIds.OnlineRequestsLayout, 31);
        sViewsWithIds.put(ResourceIds.EnableMessagingLayout, 32);
        sViewsWithIds.put(ResourceIds.EnableMessagingText, 33);
    }

    public MoreFeaturesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 34 is one more than the highest slot used (33), so every index the other constructor
        // reads exists.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }

    public MoreFeaturesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, with null for each view this
        // layout lacks; bindings[27] lands in hardwareView and becomes contentLayout, and
        // bindings[1] becomes optionalLayout.
        super(bindingComponent, root, 0, null, (LinearLayout) bindings[28], (LinearLayout) bindings[25], (LinearLayout) bindings[20], (LinearLayout) bindings[16], null, null, (LinearLayout) bindings[32], (TextView) bindings[33], (TextView) bindings[5], (TextView) bindings[6], null, (LinearLayout) bindings[22], (LinearLayout) bindings[27], (LinearLayout) bindings[23], (LinearLayout) bindings[21], (LinearLayout) bindings[1], (LinearLayout) bindings[24], null, null, (LinearLayout) bindings[26], null, (LinearLayout) bindings[30], (ScrollView) bindings[2], null, null, null, null, null, null, null, null, null, (LinearLayout) bindings[13], (LinearLayout) bindings[11], (LinearLayout) bindings[31], null, null, null, (LinearLayout) bindings[15], null, (LinearLayout) bindings[17], (LinearLayout) bindings[29], (LinearLayout) bindings[18], null, null, (RelativeLayout) bindings[4], (LinearLayout) bindings[3], (LinearLayout) bindings[12], (LinearLayout) bindings[19], (RelativeLayout) bindings[8], (LinearLayout) bindings[7], (TextView) bindings[9], (TextView) bindings[10], null, (LinearLayout) bindings[14]);
        this.optionalLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first pass so the optional section gets its visibility even before any
        // view model is set; with no model it ends up hidden.
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable MoreViewModel viewModel) {
        // The field is written before the flag, so the pass requested below sees the new model.
        this.viewModel = viewModel;
        synchronized (this) {
            // ORing keeps a full-invalidation bit that is still pending.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(DataBindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // The snapshot and clear happen together under the lock, so a setViewModel on another
        // thread during this pass leaves its bit for the next pass instead of losing it.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MoreViewModel viewModel = this.viewModel;
        int visibleLayout = 0;
        // bit 1: view model set, bit 2: full invalidation
        if ((dirtyFlags & 3) != 0) {
            // A null model leaves this false, so the section is hidden.
            boolean featureEnabled = false;
            if (viewModel != null) {
                // Read once per pass. A later change in this value is not seen until setViewModel
                // or invalidateAll runs again, because onFieldChange observes nothing.
                featureEnabled = viewModel.isFeatureEnabled();
            }
            if ((dirtyFlags & 3) != 0) {
                if (featureEnabled) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            // Example: a model returning false gives 8 and hides the section; one returning true
            // keeps 0, View.VISIBLE.
            if (!featureEnabled) {
                // View.GONE
                visibleLayout = 8;
            }
        }
        // Visibility is only reapplied when bit 1 or 2 was set.
        if ((dirtyFlags & 3) != 0) {
            this.optionalLayout.setVisibility(visibleLayout);
        }
    }

    /**
     * True while any bit is set: after construction, and after setViewModel or invalidateAll until
     * the next pass.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs; dropping a pending bit 1 is harmless because
            // executeBindings handles bits 1 and 2 the same way.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns true only for the viewModel id. A value of another type for that id fails the
        // cast with ClassCastException, while null is accepted and hides the section.
        if (DataBindingVariables.viewModel == variableId) {
            setViewModel((MoreViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * No observable fields are registered, so this reports no change and no field change triggers
     * a rebind.
     */
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
