package app.ui.pages.tabs;

import androidx.fragment.app.Fragment;

/**
 * One page of a tabbed pager.
 */
public class TabPageFragment extends Fragment {
}
