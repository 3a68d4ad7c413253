/*
 * Shows a tour product banner with a title line holding the product number, images loaded by URL
 * and a row of dot indicators. With one URL it fills a single static image. With two or more it
 * builds a stored view per URL (two more copies when there are exactly two) for a near-endless
 * ViewPager that reuses those views by modulo. A 4-second single-thread scheduler increments
 * currentItem and posts to a Handler that moves the pager. The page-change listener syncs
 * currentItem and the lit dot, and touches and attach/detach stop or restart the timer.
 */
package net.fennotia.ziyoumao.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.utils.SmallUtil;

/**
 * Describe :  旅游产品的轮播图
 */
public class TourBannerView extends FrameLayout {

    private Context context;
    private List<String> imageUrlList;
    /**
     * The actual page views, reused by the adapter; with two URLs it holds four entries, so it can
     * be longer than dotViewsList and imageUrlList.
     */
    private List<ImageView> imageViewsList;        // 所要展示的图片
    private List<View> dotViewsList;        // 点
    private OnClickListener mOnClickListener;    // 添加自定义的监听事件，点击图片的监听事件

    private ViewPager viewPager;
    /**
     * Absolute pager position, updated by onPageSelected on swipes and incremented by the
     * slideshow task.
     */
    private int currentItem;
    private ScheduledExecutorService scheduledExecutorService;
    private LinearLayout dotLayout;

    public TourBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        dotViewsList = new ArrayList<>();
        imageViewsList = new ArrayList<>();
        imageUrlList = new ArrayList<>();
    }


    //   -------  控制轮播----------------------------------------------------

    /**
     * 开始轮播
     */
    private void startPlay() {
        // Shutting down any earlier scheduler first keeps only one periodic task running.
        stopPlay();
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(new SlideShowTask(), 4, 4, TimeUnit.SECONDS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // imageViewsList stays empty for a single image, so a static banner never starts the timer
        // on reattach.
        if (imageViewsList.size() > 1) {
            startPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopPlay();
        // Removes queued advance messages so none reaches the pager after detach.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * 停止轮播
     */
    private void stopPlay() {
        if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
            scheduledExecutorService.shutdown();
        }
    }

    /**
     * 刷新banner数据
     */
    public void refreshBannerData(String itemId, List<String> bannerList) {
        // A null or empty list leaves the current banner as it is.
        imageUrlList = bannerList;
        initUI(context, itemId);
    }

    /**
     * 初始化布局
     *
     * @param context context
     */
    private void initUI(Context context, String itemId) {
        if (imageUrlList != null && imageUrlList.size() != 0) {
            // Unlike a one-time inflate, every refresh clears this view and inflates the layout
            // again, so the views found below are always new.
            removeAllViews();
            LayoutInflater.from(context).inflate(R.layout.banner_tour_layout, this, true);

            TextView bannerTitle = (TextView) findViewById(R.id.banner_title); // banner底部的标题
            // The title is filled before checking the count, so it shows in both single and
            // multi-image modes.
            bannerTitle.setText("产品编号：" + itemId);

            ImageView singleBannerImg = (ImageView) findViewById(R.id.banner_single_iv);                           // 仅有一张图片时的ImageView
            dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
            viewPager = (ViewPager) findViewById(R.id.viewPager_lb);

            dotLayout.removeAllViews();

            imageViewsList.clear();
            dotViewsList.clear();

            // A single URL uses the static ImageView; the pager gets no adapter and no dots are
            // built.
            if (imageUrlList.size() == 1) {
                singleBannerImg.setVisibility(VISIBLE);
                ImageLoader.defaultWith(context, imageUrlList.get(0), singleBannerImg);
            } else {
                singleBannerImg.setVisibility(GONE);
                for (int i = 0; i < imageUrlList.size(); i++) {
                    ImageView imageView = new ImageView(context);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setTag(imageUrlList.get(i));
                    imageViewsList.add(imageView);

                    ImageView dotView = new ImageView(context);
                    if (i == 0) {
                        dotView.setBackgroundResource(R.mipmap.lvyouchanpin_banner_icon_lunbo_yixuan_default);
                    } else {
                        dotView.setBackgroundResource(R.mipmap.lvyouchanpin_banner_icon_lunbo_weixuan_default);
                    }

                    // 设置宽高
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Dots are 4x4 dp with 5 dp on each side.
                    params.width = SmallUtil.dip2px(context, 4);
                    params.height = SmallUtil.dip2px(context, 4);
                    params.leftMargin = SmallUtil.dip2px(context, 5);
                    params.rightMargin = SmallUtil.dip2px(context, 5);
                    dotLayout.addView(dotView, params);
                    dotViewsList.add(dotView);
                }

                // 只有两张图片时再添加一份副本，供ViewPager循环使用
                if (imageUrlList.size() == 2) {

                    // The adapter reuses these stored views instead of creating new ones, so two
                    // views would not cover the current page and both neighbours the pager keeps
                    // by default; the copies make four distinct views.
                    ImageView imageView = new ImageView(context);
                    // 设置缩放类型
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setTag(imageUrlList.get(0));
                    imageViewsList.add(imageView);

                    ImageView imageView1 = new ImageView(context);
                    imageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView1.setTag(imageUrlList.get(1));
                    imageViewsList.add(imageView1);
                }
                viewPager.setAdapter(new MyPagerAdapter());
                viewPager.addOnPageChangeListener(new MyPageChangeListener());
                // Lands on image 0 of both lists: with 2 URLs the start is 10000, and 10000 % 4 =
                // 0 in the adapter and 10000 % 2 = 0 for the dots; with 3 URLs it is 9999.
                viewPager.setCurrentItem(10000 - 10000 % imageUrlList.size());
                startPlay();
            }
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each event other than ACTION_UP shuts the timer down, and lifting the finger schedules a
        // fresh 4-second delay.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            startPlay();
        } else {
            stopPlay();
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * 填充ViewPager页面的适配器
     */
    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Integer.MAX_VALUE lets the pager scroll as if endless; content repeats every
            // imageViewsList.size() positions.
            return imageViewsList == null ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(View container, final int position) {
            // With two URLs this runs over the four stored views, e.g. position 10003 gives index
            // 3, the copy of the second image.
            final int index = position % imageViewsList.size();
            // The stored view is reused, so the image is reloaded into it each time the position
            // is instantiated.
            final ImageView imageView = imageViewsList.get(index);
            ImageLoader.defaultWith(context, imageViewsList.get(index).getTag().toString(), imageView);

            // A view can have only one parent, so a reused view still attached from an earlier
            // position is detached before being added here.
            if (imageView.getParent() != null) {
                ((ViewGroup) imageView.getParent()).removeView(imageView);
            }
            ((ViewPager) container).addView(imageView);
            // 设置点击事件
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickListener != null) {
                        // With two images the copied views report 0 and 1, matching the URL list.
                        mOnClickListener.OnSelectEvent(index % imageUrlList.size());
                    }
                }

            });
            // Returns the same view that was added, which isViewFromObject matches by identity.
            return imageViewsList.get(index);
        }

        /**
         * Nothing is removed here; a reused view is detached from its old parent in
         * instantiateItem instead.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
        }
    }


    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int pos) {
            currentItem = pos;
            for (int i = 0; i < dotViewsList.size(); i++) {
                // Uses the dot count rather than the view count, so with two URLs positions map to
                // dots 0 and 1 although there are four views.
                if (i == pos % dotViewsList.size()) {
                    dotViewsList.get(i).setBackgroundResource(R.mipmap.lvyouchanpin_banner_icon_lunbo_yixuan_default);
                } else {
                    dotViewsList.get(i).setBackgroundResource(R.mipmap.lvyouchanpin_banner_icon_lunbo_weixuan_default);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }

    }

    private class SlideShowTask implements Runnable {
        @Override
        public void run() {
            // Runs on the scheduler thread and only raises the target position; the page move is
            // left to the Handler.
            currentItem = currentItem + 1;
            handler.obtainMessage().sendToTarget();

        }
    }

    /**
     * 更新UI必须在主线程中完成
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Handler() is bound to the looper of the thread that created the view, so the pager
            // is moved on that thread.
            viewPager.setCurrentItem(currentItem);
        }
    };

    /**
     * 设置图片点击的监听事件
     */
    public void setOnItemClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public interface OnClickListener {
        /**
         * Receives the URL index, in the range 0 to size - 1 of the list passed to
         * refreshBannerData.
         */
        void OnSelectEvent(int position);
    }

}
