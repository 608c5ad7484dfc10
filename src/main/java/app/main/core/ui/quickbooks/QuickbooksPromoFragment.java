/*
 * Shows a title and a Connect button that asks the host, which must implement
 * SetupChecklistFragment.Listener, to start the connect flow. The string "quickbooks_promo" names
 * this screen as the source, while the settings screen passes "quickbooks_settings".
 */
package app.main.core.ui.quickbooks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.main.core.ui.setup.SetupChecklistFragment;
import app.ui.fragments.PhotoCaptureFragment;

/** The offer to connect QuickBooks. */
public class QuickbooksPromoFragment extends PhotoCaptureFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        Forms.text(layout, "title", "Connect QuickBooks");
        SetupChecklistFragment.Listener listener = (SetupChecklistFragment.Listener) requireActivity();
        Forms.button(layout, "connect", "Connect", v -> listener.openQuickBooksConnect("quickbooks_promo"));
        return layout;
    }
}
