/*
 * The static arguments method turns prepaid services into finished text lines stored under "lines"
 * in a Bundle, and the static show method reads those lines back and adds one text view per line
 * to a column. The fragment uses both in turn, and because show is static another screen can draw
 * the same lines into its own layout from the same Bundle.
 */
package shared.app.modules.screens.clients;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.clients.PrepaidService;

import java.util.ArrayList;
import java.util.List;

/**
 * A client's prepaid services, one line each: the name and how many uses remain (tag "prepaid").
 */
public class PrepaidsFragment extends PhotoCaptureFragment {

    public static PrepaidsFragment newInstance(ArrayList<PrepaidService> prepaids) {
        PrepaidsFragment fragment = new PrepaidsFragment();
        fragment.setArguments(arguments(prepaids));
        return fragment;
    }

    /** The lines of the prepaids, as this screen and FragmentContainerActivity's (Campaign) take them. */
    public static Bundle arguments(List<? extends Parcelable> prepaids) {
        ArrayList<String> lines = new ArrayList<>();
        for (Parcelable parcel : prepaids) {
            PrepaidService prepaid = (PrepaidService) parcel;
            lines.add(prepaid.name + ": " + prepaid.remaining + " left");
        }
        Bundle args = new Bundle();
        args.putStringArrayList("lines", lines);
        return args;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return show(Forms.column(requireContext()), requireArguments());
    }

    public static View show(LinearLayout layout, Bundle arguments) {
        ArrayList<String> lines = arguments.getStringArrayList("lines");
        // With an empty list only the note is shown, since the loop below then adds nothing.
        if (lines.isEmpty()) {
            Forms.text(layout, "No prepaid services");
        }
        for (String line : lines) {
            Forms.text(layout, "prepaid", line);
        }
        return layout;
    }
}
