/*
 * Shows when the lists last synced, read from the host's database, with a Done button that
 * finishes the activity. refreshDisplay rereads the time each time it is called, and
 * refreshSyncStatus does the same.
 */
package app.main.core.ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.modules.ui.Forms;
import app.data.realm.AppQueries;
import app.ui.fragments.HostActivity;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.tickets.DsiDateTime;

/** The sync settings: when the lists last synced, shown again whenever the sync state may have changed. */
public class SyncSettingsFragment extends PhotoCaptureFragment {

    public interface Listener {
        void onSyncComplete();
    }

    /**
     * status is set only in onCreateView, so refreshDisplay needs the view to exist first.
     */
    private TextView status;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        status = Forms.text(layout, "sync_status", "");
        Forms.button(layout, "done", "Done", v -> requireActivity().finish());
        refreshDisplay();
        return layout;
    }

    public void refreshDisplay() {
        DsiDateTime last = AppQueries.getLastSyncDateTime(((HostActivity) requireActivity()).getDatabase());
        // With no recorded sync, the text reads "Not synced yet".
        status.setText(last == null ? "Not synced yet" : "Last sync: " + last.toDateTimeString());
    }

    public void refreshSyncStatus() {
        refreshDisplay();
    }
}
