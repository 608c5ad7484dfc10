package app.main.core.ui.clients;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.clients.MergedClient;

/** A client merged into another. */
public class CampaignData extends PhotoCaptureFragment {

    public static CampaignData newInstance(MergedClient client) {
        CampaignData fragment = new CampaignData();
        Bundle args = new Bundle();
        args.putParcelable("parcel", client);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        return layout;
    }

    public void applyMerge(String firstName, int clientId) {
    }
}
