package app.core.modules.ui.summary.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Placeholder screen showing one line: "Setup summary".
 * View tags: "title" (TextView).
 */
public class SetupSummaryFragment extends Fragment
{
	public static SetupSummaryFragment newInstance()
	{
		return new SetupSummaryFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		TextView title = new TextView(requireContext());
		title.setTag("title");
		title.setText("Setup summary");
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		title.setPadding(pad, pad, pad, pad);
		return title;
	}
}
