package app.core.modules.ui.pos.setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.core.modules.ui.Forms;

/**
 * Placeholder screen showing one line: "Point of sale setup".
 * View tags: "title" (TextView).
 */
public class PosSetupFragment extends Fragment
{
	public static PosSetupFragment newInstance()
	{
		return new PosSetupFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return Forms.placeholder(requireContext(), "Point of sale setup");
	}
}
