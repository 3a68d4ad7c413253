package net.fennotia.ziyoumao.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages of the given fragments, titled from titleItems at the same index. titleItems must be at
 * least as long as fragments.
 */
public class CommonPagerAdapter extends FragmentPagerAdapter {
    private Fragment[] fragments;
    private String[] titleItems;

    public CommonPagerAdapter(FragmentManager fm, Fragment[] fragments, String[] titleItems) {
        super(fm);
        this.fragments = fragments;
        this.titleItems = titleItems;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleItems[position];
    }
}
