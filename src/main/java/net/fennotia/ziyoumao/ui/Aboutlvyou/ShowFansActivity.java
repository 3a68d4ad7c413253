/*
 * Shows two tabs for one user, each backed by a ShowFansFragment inside a ViewPager that is linked
 * to a TabLayout. The user id and nickname come from the intent: the nickname becomes the toolbar
 * title, and the fragments, tab titles and id are handed to ShowFansPageAdapter.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.adapter.ShowFansPageAdapter;
import net.fennotia.ziyoumao.base.ToolBarActivity;

public class ShowFansActivity extends ToolBarActivity {

    private String[] titleItems =new String[] {"TA的关注", "TA的粉丝"};
    private Fragment fragments[];
    private ShowFansPageAdapter pageAdapter;
    private String userId;
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showfans);
        intentGet();
        init();
    }

    private void intentGet() {
        userId=getIntent().getStringExtra("userId");
        String nick = getIntent().getStringExtra("nick");
        setTitle(nick);
        setLine(false);
    }

    private void init() {
        fragments = new Fragment[]{new ShowFansFragment(), new ShowFansFragment()};
        pageAdapter = new ShowFansPageAdapter(getSupportFragmentManager(), fragments, titleItems,userId);
        mViewPager.setAdapter(pageAdapter);
        mTabLayout.setTabsFromPagerAdapter(pageAdapter);
        // setupWithViewPager links tab selection to page swipes and takes the tab labels from the
        // adapter's page titles.
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
