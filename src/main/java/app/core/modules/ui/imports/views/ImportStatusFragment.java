package app.core.modules.ui.imports.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Placeholder screen showing one line: "Import status".
 * View tags: "title" (TextView).
 */
public class ImportStatusFragment extends Fragment
{
	public static ImportStatusFragment newInstance()
	{
		return new ImportStatusFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		TextView title = new TextView(requireContext());
		title.setTag("title");
		title.setText("Import status");
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		title.setPadding(pad, pad, pad, pad);
		return title;
	}
}
