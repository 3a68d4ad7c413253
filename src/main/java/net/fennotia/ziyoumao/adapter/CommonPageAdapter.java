package net.fennotia.ziyoumao.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * The same pager as CommonPagerAdapter, under the name that FindFragment uses.
 */
public class CommonPageAdapter extends CommonPagerAdapter {

    public CommonPageAdapter(FragmentManager fm, Fragment[] fragments, String[] titleItems) {
        super(fm, fragments, titleItems);
    }
}
