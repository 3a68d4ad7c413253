/*
 * Pages through a list of pictures in a ViewPager. Its adapter creates a plain ImageView for each
 * page and removes it when the pager drops that page. onCreate reads the list, sets the adapter,
 * jumps to the starting page and sets the counter. After that, the page listener keeps the counter
 * in step. finish is overridden, so closing by a tap or by back uses no animation.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.BaseActivity;
import net.fennotia.ziyoumao.view.friend.EaluationListBean;

/**
 * 查看大图: full screen pages of the pictures passed under PICDATALIST, starting at CURRENTITEM.
 * Each picture shows its thumbnail (smallImageUrl) until the full image (imageUrl) has loaded. A
 * tap closes the screen. The on-screen position the callers pass with each picture is not used.
 */
public class LookBigPicActivity extends BaseActivity {

    public static final String PICDATALIST = "PICDATALIST";
    public static final String CURRENTITEM = "CURRENTITEM";

    private List<EaluationListBean.EaluationPicBean> mPicData;
    private TextView pic_index_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_big_pic);
        // Unchecked cast of the serialized extra; a missing list becomes empty, so the pager shows
        // no pages instead of failing.
        mPicData = (List<EaluationListBean.EaluationPicBean>) getIntent().getSerializableExtra(PICDATALIST);
        if (mPicData == null) {
            mPicData = new ArrayList<>();
        }
        pic_index_tv = (TextView) findViewById(R.id.pic_index_tv);

        ViewPager mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        mViewPager.setAdapter(new PicAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setIndex(position);
            }
        });
        // false jumps straight to the starting page without a scroll animation.
        mViewPager.setCurrentItem(getIntent().getIntExtra(CURRENTITEM, 0), false);
        // onPageSelected does not fire when the start page is already current (for example page
        // 0), so the counter is set by hand here.
        setIndex(mViewPager.getCurrentItem());
    }

    /**
     * The page number is shown only when there is more than one picture.
     */
    private void setIndex(int position) {
        if (mPicData.size() > 1) {
            // For example, position 2 of 5 pictures shows "3/5".
            pic_index_tv.setText((position + 1) + "/" + mPicData.size());
        } else {
            pic_index_tv.setText("");
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The callers open this screen without a transition, so it closes without one too.
        overridePendingTransition(0, 0);
    }

    private class PicAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPicData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The ImageView returned by instantiateItem is itself the page key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            EaluationListBean.EaluationPicBean bean = mPicData.get(position);
            ImageView imageView = new ImageView(LookBigPicActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // With no thumbnail URL, only the full image is requested.
            if (TextUtils.isEmpty(bean.smallImageUrl)) {
                Glide.with(LookBigPicActivity.this).load(bean.imageUrl).into(imageView);
            } else {
                Glide.with(LookBigPicActivity.this).load(bean.imageUrl)
                        .thumbnail(Glide.with(LookBigPicActivity.this).load(bean.smallImageUrl))
                        .into(imageView);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes through the overridden finish, so a tap also closes without a
                    // transition.
                    finish();
                }
            });
            // The page fills the pager, and FIT_CENTER keeps the whole picture in view.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Drops the page view the pager no longer keeps, so only nearby pages stay in memory.
            container.removeView((View) object);
        }
    }
}
