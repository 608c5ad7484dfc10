package app.core.modules.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.DialogFragment;

import app.core.modules.ui.Forms;

/**
 * A list of choices; tapping one reports its position to the activity and closes the dialog.
 * View tags: "item_0", "item_1", ... (Button per item, in the given order).
 * multiSelect is kept in the arguments ("multi_select") but changes nothing: each tap is one choice.
 */
public class ListDialogFragment extends DialogFragment
{
	public interface Listener
	{
		void onModeSelected(int position);
	}

	public static ListDialogFragment newInstance(String[] items, boolean multiSelect)
	{
		ListDialogFragment dialog = new ListDialogFragment();
		Bundle args = new Bundle();
		args.putStringArray("items", items);
		args.putBoolean("multi_select", multiSelect);
		dialog.setArguments(args);
		return dialog;
	}

	public String[] getItems()
	{
		String[] items = getArguments() != null ? getArguments().getStringArray("items") : null;
		return items != null ? items : new String[0];
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		ScrollView scroll = new ScrollView(requireContext());
		LinearLayout layout = Forms.column(requireContext());
		scroll.addView(layout);

		String[] items = getItems();
		for (int i = 0; i < items.length; i++)
		{
			final int position = i;
			Forms.button(layout, "item_" + i, items[i], v ->
			{
				((Listener) requireActivity()).onModeSelected(position);
				if (isAdded())
				{
					dismissAllowingStateLoss();
				}
			});
		}

		return scroll;
	}
}
