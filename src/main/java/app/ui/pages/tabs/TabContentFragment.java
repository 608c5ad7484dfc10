package app.ui.pages.tabs;

import androidx.fragment.app.Fragment;

/**
 * The content shown under one tab of a tabbed screen.
 */
public class TabContentFragment extends Fragment {
}
