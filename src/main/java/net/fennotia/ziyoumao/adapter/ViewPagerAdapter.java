/*
 * Serves the given fragments as pager pages by list index, taking the page count from the list's
 * current size.
 */
package net.fennotia.ziyoumao.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the given fragments, in list order.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept by reference; the pager sees changes to it once notified.
     */
    private List<Fragment> list;

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
