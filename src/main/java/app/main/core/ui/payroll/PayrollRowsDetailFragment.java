package app.main.core.ui.payroll;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.api.JsonParcel;
import com.dsi.v2.bll.payroll.PayrollReportRowList;

/** The detail of a payroll's rows. */
public class PayrollRowsDetailFragment extends PhotoCaptureFragment {

    public static PayrollRowsDetailFragment newInstance(PayrollReportRowList value) {
        PayrollRowsDetailFragment fragment = new PayrollRowsDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("parcel", value);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        PayrollReportRowList value = requireArguments().getParcelable("parcel");
        Forms.text(layout, "payload", JsonParcel.GSON.toJson(value));
        return layout;
    }
}
