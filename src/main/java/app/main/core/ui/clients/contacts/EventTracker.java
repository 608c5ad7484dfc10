/*
 * Shows two buttons, Import contacts and Close, that forward to the activity's startContactImport
 * and onFinishRequested; the work itself is left to the activity.
 */
package app.main.core.ui.clients.contacts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.ui.fragments.PhotoCaptureFragment;

/** Imports the phone's contacts as clients. */
public class EventTracker extends PhotoCaptureFragment {

    public interface Listener {
        void startContactImport();
        void onFinishRequested();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        // The cast happens once, when the view is built, so a host that isn't a Listener fails
        // then rather than at the first tap.
        Listener listener = (Listener) requireActivity();
        Forms.button(layout, "import", "Import contacts", v -> listener.startContactImport());
        Forms.button(layout, "close", "Close", v -> listener.onFinishRequested());
        return layout;
    }
}
