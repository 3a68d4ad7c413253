/*
 * Shows banner images either as one static image or as an endlessly scrolling ViewPager with a row
 * of indicator bars that advances one page every four seconds. refreshBannerData stores the list
 * and rebuilds the layout through initUI, which creates one ImageView and one indicator per image.
 * A single-thread scheduler runs SlideShowTask, which raises currentItem and messages the
 * main-thread handler, and the handler moves the pager. MyPageChangeListener writes each selected
 * position back into currentItem and recolours the indicators, while touches, attach and detach
 * start or stop the timer.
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.model.CircleDetailBean;
import net.fennotia.ziyoumao.utils.SmallUtil;

/**
 * Description：(首页管理 - 圈子 )圈子详情顶部轮播Banner
 */

public class CircleBannerView extends FrameLayout {

    private List<CircleDetailBean.BannersBean> imageUrlList;

    private Context context;
    /**
     * Pager pages, reused for every position with the same remainder; holds four views when there
     * are two images.
     */
    private List<ImageView> imageViewsList;
    /**
     * One indicator per banner image; its size decides whether attaching starts the timer and
     * which indicator onPageSelected highlights.
     */
    private List<View> dotViewsList;

    private ViewPager viewPager;

    private ScheduledExecutorService scheduledExecutorService;

    //当前轮播页
    private int currentItem = 0;

    private LinearLayout dotLayout;

    public CircleBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        dotViewsList = new ArrayList<>();
        imageViewsList = new ArrayList<>();
        imageUrlList = new ArrayList<>();
    }

    /**
     * 开始轮播图切换
     */
    private void startPlay() {
        // Shutting the old executor first keeps repeated calls from leaving several timers running
        // at once; a shut-down executor accepts no new tasks, so a fresh one is created each time.
        stopPlay();
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        //定时任务的第一次执行的相对延迟时间delay,与每次之间执行的相对延迟时间 period,时间参数的单位,有TimeUnit.NANOSECONDS(纳秒)，MICROSECONDS(微妙)、MILLISECONDS、SECONDS(秒)、MINUTES(分钟)、HOURS(小时)、DAYS(天)
        scheduledExecutorService.scheduleAtFixedRate(new SlideShowTask(), 4, 4, TimeUnit.SECONDS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a multi-image banner builds indicators, so a single image or no data never starts
        // the timer here.
        if (dotViewsList.size() > 1) {
            startPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopPlay();
        super.onDetachedFromWindow();
    }

    /**
     * 停止轮播图切换
     */
    private void stopPlay() {
        if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
            scheduledExecutorService.shutdown();
        }
    }

    /**
     * 刷新banner数据
     */
    public void refreshBannerData(List<CircleDetailBean.BannersBean> bannerList) {
        // The list is kept as passed, not copied, and the whole layout is rebuilt from it.
        imageUrlList = bannerList;
        initUI(context);
    }


    /**
     * 初始化视图
     */
    private void initUI(Context context) {
        // On null or empty data the previous content stays as it was.
        if (imageUrlList == null || imageUrlList.size() == 0) return;

        // Clearing first makes a refresh replace the earlier inflation instead of stacking a
        // second layout.
        removeAllViews();
        LayoutInflater.from(context).inflate(R.layout.custom_banner_layout, this, true);
        // 如果只有一张图片，不需要轮播，默认显示第一张图
        ImageView singleBannerImg = (ImageView) findViewById(R.id.banner_single_iv);
        dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager_lb);
        dotLayout.removeAllViews();
        //清空已有的视图
        imageViewsList.clear();
        dotViewsList.clear();

        if (imageUrlList.size() == 1) {
            // A single image needs no timer, so any running one is stopped.
            stopPlay();
            singleBannerImg.setVisibility(VISIBLE);
            ImageLoader.defaultWith(context, imageUrlList.get(0).getUrl(), singleBannerImg);
        } else {
            singleBannerImg.setVisibility(GONE);

            //添加图片和底部点的imageView
            for (int i = 0; i < imageUrlList.size(); i++) {
                // 图片
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The tag carries the URL; instantiateItem reads it back to load the image when
                // the page is created.
                imageView.setTag(imageUrlList.get(i).getUrl());
                imageViewsList.add(imageView);

                // 底部点
                ImageView dotView = new ImageView(context);
                if (i == 0) {
                    // 默认第一张被选中
                    dotView.setBackgroundResource(R.mipmap.quanzi_banner_img_lunbo_selected);
                } else {
                    dotView.setBackgroundResource(R.mipmap.quanzi_banner_img_lunbo_default);
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.width = SmallUtil.dip2px(context, 18);
                layoutParams.height = SmallUtil.dip2px(context, 2);
                layoutParams.leftMargin = SmallUtil.dip2px(context, 5);
                layoutParams.rightMargin = SmallUtil.dip2px(context, 5);
                dotLayout.addView(dotView, layoutParams);
                dotViewsList.add(dotView);

            }

            // 只有两张图时，再添加一份这两张图的副本
            if (imageUrlList.size() == 2) {
                // The copies give four views, so neighbouring pages get different ImageViews, for
                // example positions 9999, 10000 and 10001 map to 3, 0 and 1, instead of one view
                // being needed in two places at once.
                ImageView ig1 = new ImageView(context);
                ig1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ig1.setTag(imageUrlList.get(0).getUrl());
                imageViewsList.add(ig1);

                ImageView ig2 = new ImageView(context);
                ig2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ig2.setTag(imageUrlList.get(1).getUrl());
                imageViewsList.add(ig2);
            }

            viewPager.setAdapter(new MyPagerAdapter());
            viewPager.addOnPageChangeListener(new MyPageChangeListener());
            // 从10000附近对应第一张图的位置开始
            int curItem = 10000 - 10000 % imageUrlList.size();
            // Example: with three images 10000 % 3 is 1, so the pager starts at 9999, whose
            // remainder 0 shows the first image with room to swipe both ways.
            viewPager.setCurrentItem(curItem);
            // 开始轮播
            startPlay();
        }
    }

    /**
     * 触摸时暂停轮播，抬起时重新开始轮播
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event other than ACTION_UP and ACTION_CANCEL, moves included, stops the timer.
        // Lifting the finger or a cancelled gesture restarts it.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            startPlay();
        } else {
            stopPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 回调接口
     */
    public interface OnClickListener {
        void OnSelectEvent(int position);
    }

    private OnClickListener mOnClickListener;

    /**
     * 设置点击事件
     */
    public void setOnItemClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }


    /**
     * 执行轮播图切换任务
     */
    private class SlideShowTask implements Runnable {

        @Override
        public void run() {
            // Runs on the scheduler thread every four seconds after a four-second delay; the
            // counter rises here and the handler applies it on the main thread.
            currentItem++;
            handler.obtainMessage().sendToTarget();
        }
    }

    /**
     * 轮播页切换监听
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int pos) {
            // Keeping currentItem in step with manual swipes makes the next timed step continue
            // from the page the user left.
            currentItem = pos;
            // Example: with three images, pos 10001 highlights indicator 1; with two images the
            // four pages still fold onto two indicators through pos % 2.
            for (int i = 0; i < dotViewsList.size(); i++) {
                if (i == pos % dotViewsList.size()) {//取模
                    dotViewsList.get(i).setBackgroundResource(R.mipmap.quanzi_banner_img_lunbo_selected);
                } else {
                    dotViewsList.get(i).setBackgroundResource(R.mipmap.quanzi_banner_img_lunbo_default);
                }
            }
        }
    }

    /**
     * 填充ViewPager的数据适配器
     */
    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The huge count lets the pager scroll either way from around 10000 without reaching
            // an end; positions are folded onto the views by remainder.
            return imageViewsList == null ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the ImageView itself, so identity is enough to match a page
            // to its object.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {

        }

        @Override
        public Object instantiateItem(View container, final int position) {
            // Example: with three views, positions 9999, 10000 and 10001 use views 0, 1 and 2.
            final int ps = position % imageViewsList.size();
            ImageView imageView = imageViewsList.get(ps);
            ImageLoader.defaultWith(context, imageViewsList.get(ps).getTag().toString(), imageView);

            // The same view serves many positions and is never removed by destroyItem, so it is
            // detached from its current parent first; adding a view that still has a parent throws
            // IllegalStateException.
            if (imageView.getParent() != null) {
                ((ViewGroup) imageView.getParent()).removeView(imageView);
            }
            ((ViewPager) container).addView(imageView);

            // Each instantiation replaces the listener, so a tap reports the index computed for
            // the view's latest position.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnClickListener) {
                        mOnClickListener.OnSelectEvent(ps);
                    }
                }
            });

            return imageViewsList.get(ps);
        }

    }

    // handler在主线程创建，轮播任务在子线程中通过它发送消息，
    // 收到消息后在主线程中切换ViewPager的当前页
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            viewPager.setCurrentItem(currentItem);
        }
    };

}
