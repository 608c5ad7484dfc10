package app.main.core.ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.modules.ui.Forms;
import app.prefs.AppDefaults;
import app.ui.fragments.HostActivity;
import app.ui.fragments.PhotoCaptureFragment;

/** The sync settings: when the data last synced, and a control that syncs now. */
public class SyncSettingsFragment extends PhotoCaptureFragment {

    public interface Listener {
        void onSyncComplete();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        Listener listener = (Listener) requireActivity();
        status = Forms.text(layout, "sync_status", "");
        Forms.button(layout, "sync_now", "Sync now", v -> ((HostActivity) requireActivity()).onSyncStateChanged());
        refreshDisplay();
        return layout;
    }

    private TextView status;

    public void refreshDisplay() {
        status.setText("Last sync: " + AppDefaults.getInstance().getLastSyncMessage());
    }

    public void refreshSyncStatus() {
        refreshDisplay();
    }
}
