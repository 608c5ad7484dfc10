/*
 * Lists a service's price levels, one row per LevelPriceList the service holds, and passes taps
 * back to the hosting activity. The service lives in a field that newInstance or updateService
 * sets, and show() rebuilds every row from it. The activity must implement Callbacks: a tap on a
 * row asks it to edit that level, and Done hands the service back as saved.
 */
package app.main.core.ui.services;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.core.modules.ui.Forms;

import com.dsi.v2.bll.services.EmployeeLevel;
import com.dsi.v2.bll.services.LevelPriceList;
import com.dsi.v2.bll.services.Service;
import com.dsi.v2.ui.services.EmployeeLevelListView;

/**
 * The service's price at each employee level (EmployeeLevelListView rows); a tap edits one.
 * View tags: "price_level_<level id>" per level, "done".
 */
public class PriceLevelsFragment extends Fragment {

    public interface Callbacks {
        void onEditPriceLevel(LevelPriceList levelPriceList, Service service);

        void onPriceLevelsSaved(Service service);
    }

    private Service service;
    private LinearLayout layout;

    /**
     * The service is kept in a field rather than in the fragment's arguments.
     */
    public static PriceLevelsFragment newInstance(Service service) {
        PriceLevelsFragment fragment = new PriceLevelsFragment();
        fragment.service = service;
        return fragment;
    }

    /**
     * Before onCreateView has run, layout is still null, so the new service is only stored;
     * onCreateView draws it later.
     */
    public void updateService(Service service) {
        this.service = service;
        if (layout != null) {
            show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = Forms.column(requireContext());
        show();
        return layout;
    }

    private void show() {
        // The cast throws ClassCastException if the activity does not implement Callbacks.
        final Callbacks callbacks = (Callbacks) requireActivity();
        // Clearing first lets updateService redraw without adding a second copy of each row.
        layout.removeAllViews();
        for (final LevelPriceList levelPrices : service.getPriceLevels()) {
            EmployeeLevel level = new EmployeeLevel(levelPrices.getLevelId(), levelPrices.getLevelName());
            // A factor of 1.0 shows each level's price unchanged.
            View row = new EmployeeLevelListView(requireContext(), level, levelPrices, 1.0).getView();
            row.setTag("price_level_" + level.getId());
            // Each listener captures the levelPrices of its own loop pass, and the current
            // service.
            row.setOnClickListener(v -> callbacks.onEditPriceLevel(levelPrices, service));
            layout.addView(row);
        }
        Forms.button(layout, "done", "Done", v -> callbacks.onPriceLevelsSaved(service));
    }
}
