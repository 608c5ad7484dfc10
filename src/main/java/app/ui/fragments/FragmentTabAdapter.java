/*
 * Feeds a ViewPager from two parallel lists, page fragments and their titles, filled through
 * addFragment. Construction first removes leftover tab page fragments from the given manager.
 * saveState returns null, so the adapter hands the pager no saved page state to restore later.
 */
package app.ui.fragments;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabAdapter extends FragmentStatePagerAdapter {
    /**
     * Entry i pairs with entry i in titles; getItem and getPageTitle both read by the same
     * position.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    public FragmentTabAdapter(FragmentManager fm) {
        super(fm);
        // Drop page fragments left in the manager from an earlier adapter.
        List<Fragment> tabFragments = fm.getFragments();
        if (tabFragments != null) {
            FragmentTransaction tr = fm.beginTransaction();
            for (Fragment f : tabFragments) {
                if (f instanceof app.ui.pages.tabs.TabContentFragment || f instanceof app.ui.pages.tabs.TabPageFragment)
                    tr.remove(f);
            }
            // commitAllowingStateLoss lets the removal run even after the host has saved its
            // state, but then the removal may not survive a restore.
            tr.commitAllowingStateLoss();
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Adding to both lists in one call keeps their indexes aligned. Adding to either public list
     * alone lets getPageTitle return the wrong title, or throw when titles is shorter than
     * fragments.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
