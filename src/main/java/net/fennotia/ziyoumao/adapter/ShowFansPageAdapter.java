/*
 * Supplies a fixed array of fragments to a tabbed pager. Each tab takes its title from nameItems
 * at the same index, and each fragment gets a type flag and the user id as arguments.
 */
package net.fennotia.ziyoumao.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class ShowFansPageAdapter extends FragmentPagerAdapter {

    private Fragment[] fragments;
    private String[] nameItems;
    private String userId, nick;


    public ShowFansPageAdapter(FragmentManager fm, Fragment[] fragments, String[] nameItems) {
        super(fm);
        this.fragments = fragments;
        this.nameItems = nameItems;
    }

    public ShowFansPageAdapter(FragmentManager fm, Fragment[] fragments, String[] nameItems, String userId) {
        super(fm);
        this.fragments = fragments;
        this.nameItems = nameItems;
        this.userId = userId;
        this.nick = nick;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        // Position 0 gets type 1 and position 1 gets type 0. Any later position gets no type, only
        // the user id.
        if (position == 0) {
            bundle.putInt("type", 1);
        } else if (position == 1) {
            bundle.putInt("type", 0);
        }
        // userId is null when the three-argument constructor was used.
        bundle.putString("userId", userId);
        fragments[position].setArguments(bundle);
        return fragments[position];
    }

    @Override
    public int getCount() {
        // nameItems must be at least as long as fragments, or getPageTitle fails for the later
        // tabs.
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return nameItems[position];
    }


}
