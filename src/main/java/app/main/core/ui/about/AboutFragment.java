/*
 * Shows a single text line, tagged "version", that reads "Version " followed by the build number
 * text from AppUtils; the view is built in code with no layout resource.
 */
package app.main.core.ui.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.prefs.AppUtils;
import app.ui.fragments.PhotoCaptureFragment;

/** About the app: its version. */
public class AboutFragment extends PhotoCaptureFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        Forms.text(layout, "version", "Version " + AppUtils.getBuildNumberText(requireContext()));
        return layout;
    }
}
