/*
 * Shows two share feeds as tabs in a ViewPager and reflects notification state pushed over
 * EventBus. onCreateView binds the views, registers for events, attaches the tab and touch
 * listeners and then builds the pages. The feeds are two SharePublicFragment instances that differ
 * only in a "type" argument (0 and 1). A double tap on the tab strip scrolls whichever feed
 * currentTabIndex points at back to the top, and the tab selection listener keeps that index
 * current. FriendNewEvent toggles the friend dot and NotificationCountEvent shows or hides the
 * new-message row. The fragment unregisters from EventBus in onDestroy.
 */
package net.fennotia.ziyoumao.ui.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.adapter.CommonPageAdapter;
import net.fennotia.ziyoumao.base.BaseFragment;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.event.FriendNewEvent;
import net.fennotia.ziyoumao.event.NotificationCountEvent;
import net.fennotia.ziyoumao.ui.Aboutlvyou.NotificationCenterActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.SharePublicFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindFragment extends BaseFragment{

    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    /**
     * Written only by the tab selection listener and read only by the double-tap handler; 0 means
     * the first feed and 1 the second.
     */
    private int currentTabIndex = 0;

    private CommonPageAdapter pageAdapter;
    private List<Fragment> fragmentList;
    private Fragment[] fragments;

    private SharePublicFragment sharePublicFragment;
    private SharePublicFragment shareFriendFragment;
    @BindView(R.id.friend_dot)
    TextView friend_dot;
    /**
     * Tab titles by position; their order has to match the fragments array passed to the adapter.
     */
    private String[] titleItems = {"达人分享","好友分享"};
    private GestureDetector detector;

    @BindView(R.id.tab_ll)
    LinearLayout tab_ll;


    /************ 系统消息 ****************/

    @BindView(R.id.about_count)
    TextView about_count;
    @BindView(R.id.about_head_iv)
    ImageView about_head_iv;
    @BindView(R.id.about_rl)
    RelativeLayout about_rl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.layout_find_fragment, null);
        ButterKnife.bind(this, convertView);
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // onCreateView on the same fragment from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Listeners are attached before init builds the adapter and creates the tabs.
        initEvent();
        init();

        return convertView;
    }


    @OnClick({R.id.about_ll})
    public void OnClick(View v){
        switch (v.getId()){
            // about_ll is the notification row; tapping it opens the notification center.
            case R.id.about_ll:
                startActivity(new Intent(getContext(), NotificationCenterActivity.class));
                break;
        }
    }

    /**
     * 初始化函数
     */
    private void init(){


        // Both pages are the same class, told apart only by the "type" argument: 0 for the first
        // tab and 1 for the second.
        sharePublicFragment = new SharePublicFragment();
        shareFriendFragment = new SharePublicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",0);
        sharePublicFragment.setArguments(bundle);

        Bundle bundle2 = new Bundle();
        bundle2.putInt("type",1);
        shareFriendFragment.setArguments(bundle2);


        fragmentList = new ArrayList<>();
        fragmentList.add(sharePublicFragment);
        fragmentList.add(shareFriendFragment);

        fragments = new Fragment[]{sharePublicFragment,shareFriendFragment};

        pageAdapter = new CommonPageAdapter(getChildFragmentManager(),fragments,titleItems);
        mViewPager.setAdapter(pageAdapter);

        // Create the tabs from the adapter's pages
        mTabLayout.setTabsFromPagerAdapter(pageAdapter);
        mTabLayout.setupWithViewPager(mViewPager); // Link the tabs to the ViewPager.

    }


    private void initEvent(){
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentTabIndex = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        });


        detector = new GestureDetector(new GestureDetector.SimpleOnGestureListener(){

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Indices map to the same order as fragments, so index 0 scrolls
                // sharePublicFragment and index 1 scrolls shareFriendFragment; any other value
                // does nothing.
                if(currentTabIndex == 0 ){
                    sharePublicFragment.scroollToTop();
                }else if(currentTabIndex == 1 ){
                    shareFriendFragment.scroollToTop();
                }
                return super.onDoubleTap(e);
            }
        });
        tab_ll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                // Returning true claims the whole gesture, so the strip keeps receiving the
                // follow-up events the detector needs to recognise a second tap.
                return true;
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void invitationEventBus(FriendNewEvent event){
        // Only the exact string "1" shows the dot; any other value hides it, and a null count
        // throws.
        if(event.getCount().equals("1")){
            friend_dot.setVisibility(View.VISIBLE);
        }else {
            friend_dot.setVisibility(View.GONE);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void invitationEventBus(NotificationCountEvent event){
        showNotification(event.getCount(),event.getHeadImg());
    }

    public void showNotification(String count,String headImg){
        // Views are null once the binding has been cleared, so an event arriving afterwards is
        // ignored instead of crashing.
        if(about_rl == null || about_count == null || about_head_iv == null){
            return;
        }

        // The count has to be numeric or parseInt throws. For example "3" sets the text to 3
        // followed by the message suffix, loads the avatar and shows the row, while "0" or a
        // negative count hides it.
        if(Integer.parseInt(count) > 0){
            about_count.setText(count + "条新消息");

            ImageLoader.headWith(getContext(), headImg, about_head_iv);

            about_rl.setVisibility(View.VISIBLE);
        }else {
            about_rl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView so the bus no longer holds this fragment.
        EventBus.getDefault().unregister(this);
    }
}
