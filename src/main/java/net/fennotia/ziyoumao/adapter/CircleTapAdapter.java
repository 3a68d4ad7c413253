/*
 * Supplies a fixed array of pager fragments and their tab titles. Each time the pager asks for a
 * page, it gives that fragment a new argument bundle with the location copied from the shared
 * bundle, the circle id and a type code chosen by tab position.
 */
package net.fennotia.ziyoumao.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class CircleTapAdapter extends FragmentPagerAdapter {
    private Fragment[] fragments;
    private String[] nameItems;
    private String circleId;
    private Bundle bundle;
    public CircleTapAdapter(FragmentManager fm, Fragment[] data, String[] nameItems, Bundle bundle,String circleId) {
        super(fm);
        this.fragments = data;
        this.nameItems = nameItems;
        this.bundle = bundle;
        this.circleId = circleId;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle1 = new Bundle();
        bundle1.putString("lon",bundle.getString("lon"));
        bundle1.putString("lat",bundle.getString("lat"));
        // Tab positions map to type codes out of order: 0 gives 2, 1 gives 1, 2 gives 0 and 3
        // gives 3. A fifth tab would get a bundle with no type.
        if(position==0){
            bundle1.putInt("type",2);
        }else if(position==1){
            bundle1.putInt("type",1);
        }else if(position==2){
            bundle1.putInt("type",0);
        }else if(position==3){
            bundle1.putInt("type",3);
        }
        bundle1.putString("circleId",circleId);
        fragments[position].setArguments(bundle1);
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
