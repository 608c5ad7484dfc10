/*
 * A fragment whose whole view is one padded placeholder text, built in code through Forms instead
 * of an inflated layout.
 */
package app.core.modules.ui.imports.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.core.modules.ui.Forms;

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
		// The inflater and container go unused; the TextView is returned unattached and the
		// fragment manager adds it.
		return Forms.placeholder(requireContext(), "Import status");
	}
}
