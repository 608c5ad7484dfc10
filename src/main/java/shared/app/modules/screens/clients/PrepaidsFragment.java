package shared.app.modules.screens.clients;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.clients.PrepaidService;

import java.util.ArrayList;

/**
 * A client's prepaid services, one line each: the name and how many uses remain (tag "prepaid").
 */
public class PrepaidsFragment extends PhotoCaptureFragment {

    public static PrepaidsFragment newInstance(ArrayList<PrepaidService> prepaids) {
        ArrayList<String> lines = new ArrayList<>();
        for (PrepaidService prepaid : prepaids) {
            lines.add(prepaid.name + ": " + prepaid.remaining + " left");
        }
        PrepaidsFragment fragment = new PrepaidsFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("lines", lines);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        ArrayList<String> lines = requireArguments().getStringArrayList("lines");
        if (lines.isEmpty()) {
            Forms.text(layout, "No prepaid services");
        }
        for (String line : lines) {
            Forms.text(layout, "prepaid", line);
        }
        return layout;
    }
}
