/*
 * Shows hotel orders in four swipeable tabs, one per title in titleItems. onCreate inflates the
 * layout and binds the views, and only then calls init, which builds the pager from those views.
 * Each tab gets its own HotelOrderAllFragment, and the adapter receives the fragments, the titles
 * and type.
 */
package net.fennotia.ziyoumao.ui.hotel;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.adapter.HotelOrderPageAdapter;
import net.fennotia.ziyoumao.base.ToolBarActivity;

public class HotelOrderActivity extends ToolBarActivity{

    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;

    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    private HotelOrderPageAdapter pageAdapter;

    private Fragment[] fragments;
    private String[] titleItems = new String[]{"全部","待确认","进行中","已完成"};
    /**
     * Passed unchanged to the page adapter; nothing here changes it, so it stays 0.
     */
    private int type = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_hotel_order_buy);
        // Binding has to come before init, which reads mViewPager and mTabLayout.
        ButterKnife.bind(this);
        init();
    }

    private void init(){
        setLine(false);
        // Four instances of the same fragment class, one for each of the four titles.
        fragments = new Fragment[]{new HotelOrderAllFragment(),new HotelOrderAllFragment(),
                new HotelOrderAllFragment(),new HotelOrderAllFragment()};
        pageAdapter = new HotelOrderPageAdapter(getSupportFragmentManager(),fragments,titleItems, type);
        mViewPager.setAdapter(pageAdapter);
        mTabLayout.setTabsFromPagerAdapter(pageAdapter);
        // Linking the tabs after the pager has its adapter lets the tabs and pages follow each
        // other.
        mTabLayout.setupWithViewPager(mViewPager);
    }

}
