package app.main.core.ui.marketing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.api.JsonParcel;
import com.dsi.v2.bll.marketing.MarketingSentEmailList;

/** Sent marketing e-mails. */
public class SentEmailFragment extends PhotoCaptureFragment {

    public static SentEmailFragment newInstance(MarketingSentEmailList value) {
        SentEmailFragment fragment = new SentEmailFragment();
        Bundle args = new Bundle();
        args.putParcelable("parcel", value);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        MarketingSentEmailList value = requireArguments().getParcelable("parcel");
        Forms.text(layout, "payload", JsonParcel.GSON.toJson(value));
        return layout;
    }

    public void updateEmails(MarketingSentEmailList list) {
        requireArguments().putParcelable("parcel", list);
    }
}
