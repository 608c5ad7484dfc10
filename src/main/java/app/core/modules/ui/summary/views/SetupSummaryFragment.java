/*
 * Placeholder setup-summary screen whose whole view is one title line built by Forms.placeholder.
 */
package app.core.modules.ui.summary.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.core.modules.ui.Forms;

/**
 * Placeholder screen showing one line: "Setup summary".
 * View tags: "title" (TextView).
 */
public class SetupSummaryFragment extends Fragment
{
	/**
	 * Takes no arguments, so there is nothing to pass through a Bundle.
	 */
	public static SetupSummaryFragment newInstance()
	{
		return new SetupSummaryFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Forms.placeholder builds the entire view from the context and the text.
		return Forms.placeholder(requireContext(), "Setup summary");
	}
}
