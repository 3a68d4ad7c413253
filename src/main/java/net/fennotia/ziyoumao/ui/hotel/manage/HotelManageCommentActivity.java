/*
 * Shows the room comments screen as four tabs, titled all, unreplied, positive and negative in
 * that order, each backed by its own HotelManageCommentFragment instance. HotelOrderPageAdapter
 * pairs fragments and titles by index. The tab layout is tied to the ViewPager so that tab taps
 * and swipes stay in step.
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

/**
 * 酒店管理的房间评论
 */

public final class HotelManageCommentActivity extends ToolBarActivity {
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    private Fragment[] fragments;
    private HotelOrderPageAdapter pageAdapter;
    /**
     * Tab titles by position; their order must match the fragments array.
     */
    private String[] titleItems = new String[]{"全部", "未回复", "好评", "差评"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_manage_comment);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        fragments = new Fragment[]{new HotelManageCommentFragment(),
                new HotelManageCommentFragment(),
                new HotelManageCommentFragment(),
                new HotelManageCommentFragment()};
        pageAdapter = new HotelOrderPageAdapter(getSupportFragmentManager(), fragments, titleItems);
        // ViewPager treats a limit below 1 as 1, so neighbouring pages are still kept alive.
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.setAdapter(pageAdapter);
        mTabLayout.setTabsFromPagerAdapter(pageAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

}
