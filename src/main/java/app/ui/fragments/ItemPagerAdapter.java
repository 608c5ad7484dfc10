/*
 * Feeds a list of PhotoCaptureFragment instances to a pager through FragmentStatePagerAdapter. It
 * holds its own copy of the list, and setItems replaces the contents and rebuilds every page.
 */
package app.ui.fragments;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class ItemPagerAdapter extends FragmentStatePagerAdapter
{
    public ArrayList<PhotoCaptureFragment> items;

    public ItemPagerAdapter(FragmentManager fm, ArrayList<PhotoCaptureFragment> _items)
    {
        super(fm);
        // The copy means later changes to the caller's list alter nothing until setItems.
        this.items = new ArrayList<>(_items);
    }

    public void setItems(ArrayList<PhotoCaptureFragment> _items)
    {
        if (items == null)
            items = new ArrayList<>();

        items.clear();
        items.addAll(_items);

        this.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object)
    {
        // POSITION_NONE marks every existing page as removed on notifyDataSetChanged, so setItems
        // recreates all pages.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PhotoCaptureFragment getItem(int position) {
        return items.get(position);
    }
}
