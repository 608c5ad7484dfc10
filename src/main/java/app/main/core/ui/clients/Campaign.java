/*
 * Shows a list of prepaid items passed to newInstance. Both the argument packing and the view
 * building go through PrepaidsFragment's static helpers, so the arguments stay in the form
 * PrepaidsFragment.show reads.
 */
package app.main.core.ui.clients;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.modules.ui.Forms;
import app.ui.fragments.PhotoCaptureFragment;

import java.util.ArrayList;

import shared.app.modules.screens.clients.PrepaidsFragment;

/** The client's prepaid services (PrepaidService), shown as the client screen shows them (PrepaidsFragment). */
public class Campaign extends PhotoCaptureFragment {

    public static Campaign newInstance(ArrayList<Parcelable> prepaids) {
        Campaign fragment = new Campaign();
        fragment.setArguments(PrepaidsFragment.arguments(prepaids));
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // show fills the column created here, and its return value is used as this fragment's
        // view.
        return PrepaidsFragment.show(Forms.column(requireContext()), requireArguments());
    }
}
