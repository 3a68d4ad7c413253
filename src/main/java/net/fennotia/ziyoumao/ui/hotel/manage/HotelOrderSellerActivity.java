/*
 * Shows seller hotel orders in a swipeable ViewPager with four tabs. The tabs are labelled all,
 * pending confirmation, in progress and completed. Each tab is backed by its own
 * HotelOrderAllFragment instance. The fragments and titles go to HotelOrderPageAdapter together
 * with a type value. The TabLayout is then tied to the pager so tabs and pages move together.
 */
package net.fennotia.ziyoumao.ui.hotel.manage;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.adapter.HotelOrderPageAdapter;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.ui.hotel.HotelOrderAllFragment;

public class HotelOrderSellerActivity extends ToolBarActivity {

    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    private Fragment[] fragments;
    /**
     * The titles match the fragments array by position, so both arrays must keep the same length
     * and order.
     */
    private String[] titleItems = new String[]{"全部", "待确认","进行中","已完成"};

    private HotelOrderPageAdapter pageAdapter ;

    /**
     * Passed unchanged to HotelOrderPageAdapter as its type argument.
     */
    private int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_hotel_order_buy);
        ButterKnife.bind(this);
        init();
    }

    private void init() {

        // The four fragments are created without arguments; the adapter receives them along with
        // the titles and type.
        fragments = new Fragment[]{new HotelOrderAllFragment(),new HotelOrderAllFragment(), new HotelOrderAllFragment(), new HotelOrderAllFragment()};
        pageAdapter = new HotelOrderPageAdapter(getSupportFragmentManager(), fragments, titleItems, type);
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.setAdapter(pageAdapter);
        // The pager must have its adapter before the TabLayout is set up with it, so this call
        // comes after setAdapter.
        mTabLayout.setTabsFromPagerAdapter(pageAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

    }


}
