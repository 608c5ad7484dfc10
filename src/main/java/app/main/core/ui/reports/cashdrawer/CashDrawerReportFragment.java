package app.main.core.ui.reports.cashdrawer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.api.JsonParcel;
import com.dsi.v2.bll.reports.cashdrawer.CashDrawerBalanceReport;

/** The cash drawer balance. */
public class CashDrawerReportFragment extends PhotoCaptureFragment {

    public static CashDrawerReportFragment newInstance(CashDrawerBalanceReport value) {
        CashDrawerReportFragment fragment = new CashDrawerReportFragment();
        Bundle args = new Bundle();
        args.putParcelable("parcel", value);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        CashDrawerBalanceReport value = requireArguments().getParcelable("parcel");
        Forms.text(layout, "payload", JsonParcel.GSON.toJson(value));
        return layout;
    }

    public void setReport(CashDrawerBalanceReport report) {
        requireArguments().putParcelable("parcel", report);
    }
}
