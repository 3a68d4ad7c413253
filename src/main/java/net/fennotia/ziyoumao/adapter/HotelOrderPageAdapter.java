/*
 * Supplies a fixed array of fragments as pages, titled from nameItems. Each page gets the current
 * type and a status derived from its index. getItem writes a fresh argument Bundle into the
 * existing fragment whenever a page is requested, so setType affects only pages requested after
 * it.
 */
package net.fennotia.ziyoumao.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class HotelOrderPageAdapter extends FragmentPagerAdapter {
    private Fragment[] fragments;
    private String[] nameItems;
    private int type;

    public HotelOrderPageAdapter(FragmentManager fm, Fragment[] fragments, String[] nameItems) {
        super(fm);
        this.fragments = fragments;
        this.nameItems = nameItems;
    }

    public HotelOrderPageAdapter(FragmentManager fm, Fragment[] fragments, String[] nameItems, int type) {
        super(fm);
        this.fragments = fragments;
        this.nameItems = nameItems;
        this.type = type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        //状态等同于 position-1
        bundle.putInt("status", position - 1);
        // Page 0 gets status -1, page 1 gets 0, and so on. nameItems needs at least as many
        // entries as fragments, since getCount uses fragments.length.
        fragments[position].setArguments(bundle);
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return nameItems[position];
    }
}
