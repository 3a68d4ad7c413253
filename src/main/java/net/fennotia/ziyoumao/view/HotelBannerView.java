/*
 * Shows a looping, auto-advancing banner of hotel images loaded by URL, with a row of bar
 * indicators underneath. refreshBannerData stores the URLs, then builds one tagged placeholder
 * view and one bar per URL. It gives the ViewPager an adapter with a near-endless page count that
 * maps each position to a URL by modulo. A single-thread scheduler bumps currentItem every 4
 * seconds and posts to a Handler that moves the pager. The page-change listener writes the shown
 * position back to currentItem and highlights the matching bar, while touches and attach/detach
 * stop or restart the timer.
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
import net.fennotia.ziyoumao.utils.SmallUtil;

/**
 * Describe : 酒店的轮播图
 */
public class HotelBannerView extends FrameLayout {

    private Context context;
    private List<String> imageUrlList;                  // 所要展示的图片地址
    /**
     * One view per URL, with the URL kept in its tag; the adapter reads only these tags and the
     * list size, so the size sets how many distinct pages repeat.
     */
    private List<ImageView> imageViewsList;             // 所要展示的图片
    private List<View> dotViewsList;             // 点
    private OnClickListener mOnClickListener;    // 添加自定义的监听事件，点击图片的监听事件

    private ViewPager viewPager;
    /**
     * Absolute pager position, not an image index; written by onPageSelected on swipes and
     * incremented by the slideshow task.
     */
    private int currentItem;
    private ScheduledExecutorService scheduledExecutorService;
    private LinearLayout dotLayout;

    public HotelBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        dotViewsList = new ArrayList<>();
        imageViewsList = new ArrayList<>();
        imageUrlList = new ArrayList<>();
    }

    /**
     * 开始轮播
     */
    private void startPlay() {
        // Shutting down any previous scheduler first keeps at most one periodic task advancing the
        // pager.
        stopPlay();
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // First advance comes 4 seconds after the call, then one every 4 seconds.
        scheduledExecutorService.scheduleAtFixedRate(new SlideShowTask(), 4, 4, TimeUnit.SECONDS);
    }

    /**
     * 停止轮播
     */
    private void stopPlay() {
        if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
            // Periodic tasks of a scheduled executor do not continue after shutdown by default, so
            // this ends the slideshow.
            scheduledExecutorService.shutdown();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // viewPager is only set once initUI has run with a non-empty list, so an empty banner
        // never starts the timer.
        if (viewPager != null) {
            startPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopPlay();
        // Drops advance messages already queued so the pager is not moved after detach.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * 刷新banner数据
     */
    public void refreshBannerData(List<String> bannerList) {
        // Keeps the caller's list itself; a null or empty list leaves the current banner
        // unchanged.
        imageUrlList = bannerList;
        initUI(context);
    }

    /**
     * 初始化布局
     *
     * @param context context
     */
    private void initUI(Context context) {
        if (imageUrlList != null && imageUrlList.size() != 0) {
            // The layout is inflated only on the first refresh; later refreshes reuse it and only
            // rebuild views and dots.
            if (viewPager == null) {
                LayoutInflater.from(context).inflate(R.layout.custom_hotel_banner, this, true);
            }
            dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
            viewPager = (ViewPager) findViewById(R.id.viewPager_lb);

            dotLayout.removeAllViews();

            imageViewsList.clear();
            dotViewsList.clear();

            for (int i = 0; i < imageUrlList.size(); i++) {
                ImageView imageView = new ImageView(context);
                // 设置缩放类型
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setTag(imageUrlList.get(i));
                imageViewsList.add(imageView);

                ImageView dotView = new ImageView(context);
                // Bar 0 starts highlighted because the starting page below maps to image 0.
                if (i == 0) {
                    dotView.setBackgroundResource(R.mipmap.quanzi_banner_img_lunbo_selected);
                } else {
                    dotView.setBackgroundResource(R.mipmap.quanzi_banner_img_lunbo_default);
                }

                // 设置宽高
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Indicators are thin 18x2 dp bars with 5 dp on each side.
                params.width = SmallUtil.dip2px(context, 18);
                params.height = SmallUtil.dip2px(context, 2);
                params.leftMargin = SmallUtil.dip2px(context, 5);
                params.rightMargin = SmallUtil.dip2px(context, 5);

                dotLayout.addView(dotView, params);

                dotViewsList.add(dotView);
            }
            viewPager.setAdapter(new MyPagerAdapter());
            viewPager.addOnPageChangeListener(new MyPageChangeListener());
            // Starts near position 10000 so the user can swipe backwards as well; the subtraction
            // lands on a multiple of the size, e.g. with 3 URLs 10000 % 3 = 1 gives 9999, which is
            // image 0.
            viewPager.setCurrentItem(10000 - 10000 % imageUrlList.size());
            startPlay();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_UP and ACTION_CANCEL restart autoplay. Every other action stops it, so each
        // touch restarts the 4-second wait.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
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
            // A count of Integer.MAX_VALUE makes the pager behave as endless; real content repeats
            // every imageViewsList.size() positions.
            return imageViewsList == null ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(View container, final int position) {
            // Folds the absolute position onto an image, e.g. position 10001 with 3 images is
            // index 2.
            final int index = position % imageViewsList.size();
            // Each position gets a fresh view rather than a stored one, so the same image can sit
            // on several positions at once.
            final ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.defaultWith(context,imageViewsList.get(index).getTag().toString(), imageView);

            // Each position gets its own ImageView, so it has no parent yet.
            ((ViewPager) container).addView(imageView);
            // 设置点击事件
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickListener != null) {
                        // Reports the image index, not the pager position.
                        mOnClickListener.OnSelectEvent(index);
                    }
                }

            });
            return imageView;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }

    /**
     * ViewPager滚动监听器
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int pos) {
            currentItem = pos;
            for (int i = 0; i < dotViewsList.size(); i++) {
                // Same modulo as the adapter, so the lit bar matches the image shown.
                if (i == pos % imageViewsList.size()) {
                    dotViewsList.get(i).setBackgroundResource(R.mipmap.quanzi_banner_img_lunbo_selected);
                } else {
                    dotViewsList.get(i).setBackgroundResource(R.mipmap.quanzi_banner_img_lunbo_default);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }

    /**
     * 执行图片轮播任务
     */
    private class SlideShowTask implements Runnable {

        @Override
        public void run() {
            // Runs on the scheduler thread; it only changes the target position and hands the page
            // move to the Handler.
            currentItem = currentItem + 1;
            handler.obtainMessage().sendToTarget();

        }
    }

    // 更新UI必须在主线程中完成
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Handler() binds to the looper of the thread that built the view, so pager changes
            // happen on that thread.
            viewPager.setCurrentItem(currentItem);
        }
    };

    /**
     * 设置图片点击的监听事件
     *
     * @param onClickListener 图片点击监听
     */
    public void setOnItemClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    /**
     * 图片点击的监听接口，返回被点击图片的位置
     */
    public interface OnClickListener {
        /**
         * Receives an index in the range 0 to size - 1 of the list passed to refreshBannerData.
         */
        void OnSelectEvent(int position);
    }

}
