package app.main.core.ui.marketing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.main.core.ui.dialogs.DialogHost;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.marketing.MarketingCampaign;

import java.util.List;

/** The marketing campaigns. */
public class MarketingCampaignsFragment extends PhotoCaptureFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        ((DialogHost.Listener) requireActivity()).loadMarketingCampaigns();
        return layout;
    }

    public void showCampaigns(List<MarketingCampaign> campaigns) {
    }
}
