/*
 * Builds a one-column offer of reputation management. "Tell me more" asks the host activity, as a
 * SetupListener, for a sales contact built with ContactRequest.forFeature(1); the sister promos
 * use 2 and 3. "Not now" calls onRequestClosed.
 */
package app.main.core.ui.setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.main.core.logic.requests.ContactRequest;
import app.ui.fragments.PhotoCaptureFragment;

/** The offer of reputation management: ask the sales team to get in touch, or close. */
public class ReputationPromoFragment extends PhotoCaptureFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        Forms.text(layout, "title", "reputation management");
        // The host activity must implement SetupListener, or this cast throws ClassCastException
        // while the view is built.
        SetupListener listener = (SetupListener) requireActivity();
        Forms.button(layout, "contact", "Tell me more", v -> listener.offerSalesContact(ContactRequest.forFeature(1)));
        Forms.button(layout, "close", "Not now", v -> listener.onRequestClosed());
        return layout;
    }
}
