/*
 * Binds the settings layout so that one container is shown or hidden according to the view model's
 * isFeatureEnabled(). The short constructor maps views into an 18-slot array through the static id
 * table, and the shared base keeps slot 1 as contentLayout. setViewModel and invalidateAll mark
 * bits in mDirtyFlags and request a pass. executeBindings then consumes those bits under the
 * object's lock and sets contentLayout's visibility, hiding it when the model is null or reports
 * the feature disabled.
 */
package app.more.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.more.DataBindingVariables;
import app.more.ResourceIds;
import app.more.ui.main.more.MoreViewModel;

public class MoreSettingsBinding extends MoreSettingsBaseBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ScrollView rootScrollView;
    /**
     * The constructor's invalidateAll replaces this all-ones start with 2.
     */
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(ResourceIds.MoreSettingsCheckoutSettingsLayout, 2);
        sViewsWithIds.put(ResourceIds.MoreSettingsCreditCardLayout, 3);
        sViewsWithIds.put(ResourceIds.MoreSettingsCashDrawerSettingsLayout, 4);
        sViewsWithIds.put(ResourceIds.MoreSettingsText, 5);
        sViewsWithIds.put(ResourceIds.MoreSettingsTaxSettingsLayout, 6);
        sViewsWithIds.put(ResourceIds.MoreSettingsTaxSettingsText, 7);
        sViewsWithIds.put(ResourceIds.MoreSettingsNotificationsLayout, 8);
        sViewsWithIds.put(ResourceIds.MoreSettingsEmployeePriceLevelsLayout, 9);
        sViewsWithIds.put(ResourceIds.MoreSettingsLoyaltyPointsLayout, 10);
        sViewsWithIds.put(ResourceIds.MoreSettingsLoyaltyPointsText, 11);
        sViewsWithIds.put(ResourceIds.MoreSettingsGiftCardsOptionsLayout, 12);
        sViewsWithIds.put(ResourceIds.MoreSettingsQuickBooksLayout, 13);
        sViewsWithIds.put(ResourceIds.MoreSettingsSyncSettingsLayout, 14);
        sViewsWithIds.put(ResourceIds.MoreSettingsMessagingLayout, 15);
        sViewsWithIds.put(ResourceIds.MoreSettingsMessagingTextView, 16);
        sViewsWithIds.put(ResourceIds.MoreSettingsImportClientsLayout, 17);
    }

    public MoreSettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is one more than the highest slot used (17).
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    public MoreSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] is passed as marketingCampaignsLayout, the parameter the base stores as
        // contentLayout.
        super(bindingComponent, root, 0, (LinearLayout) bindings[4], (LinearLayout) bindings[2], (LinearLayout) bindings[3], (LinearLayout) bindings[9], (LinearLayout) bindings[12], (LinearLayout) bindings[17], (LinearLayout) bindings[10], (TextView) bindings[11], (LinearLayout) bindings[1], (LinearLayout) bindings[15], (TextView) bindings[16], (LinearLayout) bindings[8], (LinearLayout) bindings[13], (LinearLayout) bindings[14], (LinearLayout) bindings[6], (TextView) bindings[7], (TextView) bindings[5]);
        this.contentLayout.setTag(null);
        this.rootScrollView = (ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        setRootTag(root);
        // Runs the first pass even without a model; that pass hides contentLayout, because a
        // missing model counts as disabled.
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable MoreViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // ORing keeps any pending full-invalidation bit.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(DataBindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a concurrent setViewModel keeps its bit for the
        // next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MoreViewModel viewModel = this.viewModel;
        int visibleLayout = 0;
        // bit 1: view model set, bit 2: full invalidation
        if ((dirtyFlags & 3) != 0) {
            boolean featureEnabled = false;
            if (viewModel != null) {
                // Read once per pass; later changes are not seen until the next setViewModel or
                // invalidateAll, since onFieldChange observes nothing.
                featureEnabled = viewModel.isFeatureEnabled();
            }
            if ((dirtyFlags & 3) != 0) {
                if (featureEnabled) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            // Example: flags 1 with a model returning true gives 0, View.VISIBLE; flags 2 with no
            // model gives 8.
            if (!featureEnabled) {
                // View.GONE
                visibleLayout = 8;
            }
        }
        // Only passes that saw bit 1 or 2 touch the view.
        if ((dirtyFlags & 3) != 0) {
            this.contentLayout.setVisibility(visibleLayout);
        }
    }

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
            // Replaces any pending bits with 2; executeBindings treats that the same as bit 1.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // True only for the viewModel id; a value of another type fails the cast, and null hides
        // contentLayout.
        if (DataBindingVariables.viewModel == variableId) {
            setViewModel((MoreViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * No observable fields are registered, so this always returns false.
     */
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
