/*
 * Shows a full-screen empty-state view chosen by an integer type, with an optional action bar
 * title. Both factories store their values as fragment arguments; onCreate reads them back, and
 * onCreateView inflates the base layout, places a ListViewEmptyState inside its container, and
 * applies the title.
 */
package app.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.core.R;

import com.dsi.v2.ui.application.ListViewEmptyState;

import shared.text.util.TextHelper;

public class EmptyStateFragment extends PhotoCaptureFragment implements ListViewEmptyState.EmptyStateListener{
    public int stateType;
    public String stateTitle;

    /**
     * No title argument is stored, so stateTitle stays null and the action bar title is not
     * touched.
     */
    public static EmptyStateFragment newInstance(int emptyState) {
        EmptyStateFragment fragment = new EmptyStateFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("state_type", emptyState);
        fragment.setArguments(arguments);
        return fragment;
    }

    public static EmptyStateFragment newInstanceWithTitle(int emptyState, String title) {
        EmptyStateFragment fragment = new EmptyStateFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("state_type", emptyState);
        arguments.putString("state_title", title);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onVisible() {
        // A null or empty title leaves the current action bar title in place.
        if (!TextHelper.isEmpty(stateTitle)) {
            setActionBarTitle(stateTitle, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            stateType = getArguments().getInt("state_type");
            stateTitle = getArguments().getString("state_title");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_empty_view, container, false);
        FrameLayout layout = view.findViewById(R.id.EmptyViewContainer);
        // When the layout has no container, the view is returned without the empty-state widget.
        if (layout != null) {
            ListViewEmptyState.EmptyStateInfo info = new ListViewEmptyState.EmptyStateInfo(stateType, this);
            layout.addView(new ListViewEmptyState(getActivity(), info));
        }
        // Called during view creation so the title is applied as soon as the view exists.
        onVisible();
        return view;
    }

    @Override
    public void onPrimaryAction() {

    }

    @Override
    public void onSecondaryAction() {

    }
}
