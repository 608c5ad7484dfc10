package app.main.core.ui.texting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.ui.fragments.PhotoCaptureFragment;

/** Finds a client to text. */
public class TextSearchFragment extends PhotoCaptureFragment {

    public interface Listener {
        void refreshTextSearch();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        Listener listener = (Listener) requireActivity();
        return layout;
    }

    public void refreshResults() {
    }
}
