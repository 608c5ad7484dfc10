package app.core.modules.ui.pos.setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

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
		TextView title = new TextView(requireContext());
		title.setTag("title");
		title.setText("Point of sale setup");
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		title.setPadding(pad, pad, pad, pad);
		return title;
	}
}
