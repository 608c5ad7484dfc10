package app.main.core.ui.clients;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.ui.fragments.PhotoCaptureFragment;

import java.util.ArrayList;

/** The client's prepaid services. */
public class Campaign extends PhotoCaptureFragment {

    public static Campaign newInstance(ArrayList<Parcelable> prepaids) {
        Campaign fragment = new Campaign();
        Bundle args = new Bundle();
        args.putParcelableArrayList("parcel", prepaids);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        return layout;
    }
}
