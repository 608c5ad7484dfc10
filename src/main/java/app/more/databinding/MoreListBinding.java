/*
 * Binds a layout that has no data-driven expressions. The constructor maps the inflated views into
 * a 40-slot array, passes them to the shared base constructor and keeps three index-mapped
 * containers as fields. setViewModel only stores the model and executeBindings only clears
 * mDirtyFlags, so nothing on screen changes when the model or flags change. invalidateAll still
 * sets a flag and requests a pass, and hasPendingBindings reports true until that pass clears it.
 */
package app.more.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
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

public class MoreListBinding extends MoreBaseBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final LinearLayout pricingLayout;
    @NonNull
    public final LinearLayout settingsLayout;
    /**
     * The initial all-ones value is replaced by 2 when the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(ResourceIds.MoreListScrollView, 3);
        sViewsWithIds.put(ResourceIds.SetupView, 4);
        sViewsWithIds.put(ResourceIds.SetupLayout, 5);
        sViewsWithIds.put(ResourceIds.FinishSetupLabel, 6);
        sViewsWithIds.put(ResourceIds.FinishSetupText, 7);
        sViewsWithIds.put(ResourceIds.PetsLayout, 8);
        sViewsWithIds.put(ResourceIds.PetsText, 9);
        sViewsWithIds.put(ResourceIds.ServicesLayout, 10);
        sViewsWithIds.put(ResourceIds.ProductsLayout, 11);
        sViewsWithIds.put(ResourceIds.TextMarketingPromoLayout, 12);
        sViewsWithIds.put(ResourceIds.TextMarketingLayout, 13);
        sViewsWithIds.put(ResourceIds.TextMarketingText, 14);
        sViewsWithIds.put(ResourceIds.TextMarketingTextLabel, 15);
        sViewsWithIds.put(ResourceIds.PackagesLayout, 16);
        sViewsWithIds.put(ResourceIds.EmployeesLayout, 17);
        sViewsWithIds.put(ResourceIds.EmployeesLabel, 18);
        sViewsWithIds.put(ResourceIds.ResourcesLayout, 19);
        sViewsWithIds.put(ResourceIds.TipsLayout, 20);
        sViewsWithIds.put(ResourceIds.MoreReportsLayout, 21);
        sViewsWithIds.put(ResourceIds.MoreSchedulingLayout, 22);
        sViewsWithIds.put(ResourceIds.MoreSchedulingLabel, 23);
        sViewsWithIds.put(ResourceIds.GiftCardsLayout, 24);
        sViewsWithIds.put(ResourceIds.MarketingCampaignsLayout, 25);
        sViewsWithIds.put(ResourceIds.AccountingLayout, 26);
        sViewsWithIds.put(ResourceIds.ReputationManagementLayout, 27);
        sViewsWithIds.put(ResourceIds.MoreSettingsLayout, 28);
        sViewsWithIds.put(ResourceIds.MoreSettingsText, 29);
        sViewsWithIds.put(ResourceIds.CreditCardLayout, 30);
        sViewsWithIds.put(ResourceIds.MoreSupportLayout, 31);
        sViewsWithIds.put(ResourceIds.CashDrawerLayout, 32);
        sViewsWithIds.put(ResourceIds.ReceiptLayout, 33);
        sViewsWithIds.put(ResourceIds.MoreVersionTextView, 34);
        sViewsWithIds.put(ResourceIds.MoreBuildTextView, 35);
        sViewsWithIds.put(ResourceIds.MoreAccountTypeTextView, 36);
        sViewsWithIds.put(ResourceIds.MoreServerTextView, 37);
        sViewsWithIds.put(ResourceIds.MoreCustomerIdtextView, 38);
        sViewsWithIds.put(ResourceIds.MoreLogOutButton, 39);
    }

    public MoreListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 40 covers slots 0 through 39, the highest index the other constructor reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }

    public MoreListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[2] goes to the hardwareView parameter and so becomes contentLayout.
        // optionalLayout receives null here, so code reaching it through MoreBaseBinding must
        // check for null.
        super(bindingComponent, root, 0, (LinearLayout) bindings[26], (LinearLayout) bindings[32], null, null, (LinearLayout) bindings[30], (TextView) bindings[18], (LinearLayout) bindings[17], null, null, (TextView) bindings[6], (TextView) bindings[7], (LinearLayout) bindings[24], null, (LinearLayout) bindings[2], null, null, null, (LinearLayout) bindings[25], (TextView) bindings[36], (TextView) bindings[35], null, (TextView) bindings[38], null, (ScrollView) bindings[3], (Button) bindings[39], (LinearLayout) bindings[21], (TextView) bindings[23], (LinearLayout) bindings[22], (TextView) bindings[37], (LinearLayout) bindings[28], (TextView) bindings[29], (LinearLayout) bindings[31], (TextView) bindings[34], null, null, null, (LinearLayout) bindings[16], (LinearLayout) bindings[8], (TextView) bindings[9], null, (LinearLayout) bindings[11], null, (LinearLayout) bindings[33], (LinearLayout) bindings[27], (LinearLayout) bindings[19], (LinearLayout) bindings[10], (RelativeLayout) bindings[5], (LinearLayout) bindings[4], null, null, (RelativeLayout) bindings[13], (LinearLayout) bindings[12], (TextView) bindings[14], (TextView) bindings[15], (LinearLayout) bindings[20], null);
        this.contentLayout.setTag(null);
        this.settingsLayout = (LinearLayout) bindings[0];
        this.settingsLayout.setTag(null);
        this.pricingLayout = (LinearLayout) bindings[1];
        this.pricingLayout.setTag(null);
        setRootTag(root);
        // Sets bit 2 and requests a pass, which only clears the flags again.
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable MoreViewModel viewModel) {
        // No dirty bit, notifyPropertyChanged or rebind request follows. Setting the model
        // therefore changes nothing on screen and leaves hasPendingBindings as it was.
        this.viewModel = viewModel;
    }

    @Override
    public void executeBindings() {
        // Clears every pending bit without reading any of them; the lock keeps this ordered with
        // an invalidateAll on another thread.
        synchronized (this) {
            this.mDirtyFlags = 0;
            return;
        }
    }

    /**
     * True after construction until the first pass and after each invalidateAll; setViewModel
     * never makes it true.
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
            // A plain assignment, so any earlier bits are replaced by 2.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns true only for the viewModel id; any other id is reported as unhandled. A value
        // of another type for that id fails the cast with ClassCastException.
        if (DataBindingVariables.viewModel == variableId) {
            setViewModel((MoreViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Nothing is observed, so this reports no change.
     */
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
