/*
 * An endlessly looping, auto-scrolling image banner. refreshBannerData takes image URLs and builds
 * one ImageView and one indicator bar per URL. They feed a ViewPager whose adapter reports
 * Integer.MAX_VALUE pages and maps each position to an image by modulo. A single-thread scheduled
 * executor advances the shared currentItem every 4 seconds, and a Handler applies it to the pager.
 * Page selections write the same field, so swipes and autoplay stay in step.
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

public class BannerShowView extends FrameLayout {

	private LinearLayout dotLayout;
	private ViewPager viewPager;
	private List<String> imageUrlList;
	private List<ImageView> imageViewsList;
	private List<View> dotViewsList;
	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * Absolute pager position, not an image index; the page listener writes it on the UI thread
	 * and the executor thread increments it.
	 */
	private int currentItem;
	private Context context;

	public BannerShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		dotViewsList = new ArrayList<>();
		imageViewsList = new ArrayList<>();
		imageUrlList = new ArrayList<>();
	}

	private void startPlay() {
		// Shutting down any previous executor first leaves only one timer running, since shutdown
		// cancels further periodic runs.
		stopPlay();
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// The first advance comes after 4 s, then one every 4 s.
		scheduledExecutorService.scheduleAtFixedRate(new SlideShowTask(), 4, 4, TimeUnit.SECONDS);
	}

	private void stopPlay() {
		if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
			scheduledExecutorService.shutdown();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// viewPager stays null until data has been loaded once, so a banner attached before any
		// data starts no timer.
		if (viewPager != null) {
			startPlay();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		stopPlay();
		super.onDetachedFromWindow();
	}
	public void refreshBannerData(List<String> bannerList){
		imageUrlList=bannerList;
		initUI(context);
	}
	/**
	 * 给ViewPager页卡进行初始化赋值
	 * 
	 * @param context
	 */
	private void initUI(Context context) {
		// Null or empty data returns before touching any view, so any previous banner stays on
		// screen.
		if (imageUrlList == null || imageUrlList.size() == 0)
			return;
		// The layout is inflated only on the first load; later refreshes reuse the same pager and
		// dot container.
		if (viewPager == null) {
			LayoutInflater.from(context).inflate(R.layout.custom_banner_layout, this, true);
		}
		dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
		viewPager = (ViewPager) findViewById(R.id.viewPager_lb);

		dotLayout.removeAllViews();
		imageViewsList.clear();
		dotViewsList.clear();

		for (int i = 0; i < imageUrlList.size(); i++) {
			ImageView view = new ImageView(context);
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The URL is kept in the tag so the adapter can load it into a substitute view when
			// this one is already shown.
			view.setTag(imageUrlList.get(i));
			imageViewsList.add(view);
			// 导航圆点
			ImageView imageView = new ImageView(context);
			if (i == 0) {
				imageView.setBackgroundResource(R.mipmap.quanzi_banner_img_lunbo_selected);
			} else {
				imageView.setBackgroundResource(R.mipmap.quanzi_banner_img_lunbo_selected);
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Indicators are 18 dp by 2 dp bars with 5 dp on each side.
			params.width=SmallUtil.dip2px(context,18);
			params.height=SmallUtil.dip2px(context,2);
			params.leftMargin = SmallUtil.dip2px(context,5);
			params.rightMargin = SmallUtil.dip2px(context,5);
			dotLayout.addView(imageView, params);
			dotViewsList.add(imageView);
		}

		viewPager.setAdapter(new MyPagerAdapter());// 设置填充ViewPager页面的适配器
		viewPager.clearOnPageChangeListeners();
		viewPager.addOnPageChangeListener(new MyPageChangeListener());// 设置一个监听器，当ViewPager中的页面改变时调用
		// Starting near the middle of the huge range lets the user swipe backward, and subtracting
		// the remainder lands on image 0. With 3 images, 10000 % 3 = 1, giving position 9999, and
		// 9999 % 3 = 0.
		viewPager.setCurrentItem(10000 - 10000 % imageUrlList.size());// 设置ViewPager当前页
		//  开启轮播
		startPlay();
	}

	public interface OnClickListener {
		void OnSelectEvent(int position);
	}

	private OnClickListener mOnClickListener;

	/**
	 * 设置ViewPager点击事件
	 *
	 * @param onClickListener
	 */
	public void setOnItemClickListener(OnClickListener onClickListener) {
		mOnClickListener = onClickListener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Any touch other than a lift or cancel pauses autoplay. Lifting or cancelling restarts it
		// with a fresh 4-second delay.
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
			// The effectively unbounded page count is what makes the pager loop.
			return imageViewsList == null ? 0 : Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override// 将view 增加到ViewPager中
		public Object instantiateItem(View container, final int position) {
			// Many positions share one ImageView, e.g. with 3 images positions 9999 and 10002 both
			// use view 0. If the shared view is still shown on another page, a separate view is
			// created for this page.
			final int index = position % imageViewsList.size();
			ImageView image = imageViewsList.get(index);
			if(image.getParent()!=null){
				image = new ImageView(context);
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			};
			ImageLoader.defaultWith(context,imageViewsList.get(index).getTag().toString(),image);
			((ViewPager) container).addView(image);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnClickListener != null) {
						mOnClickListener.OnSelectEvent(index);
					}
				}
			});
			return image;
		}

		@Override// 从ViewPager中删除view
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}
	}

	/**
	 * ViewPager页面改变
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override// 在选择了新的页卡后调用
		public void onPageSelected(int pos) {
			// 导航圆点
			currentItem = pos;
			// Storing pos lets the next autoplay tick continue from a page the user swiped to. The
			// dot at pos % count is highlighted, e.g. position 10001 with 3 images selects dot 2.
			for (int i = 0; i < dotViewsList.size(); i++) {
				if (i == (pos % imageViewsList.size())) {
					dotViewsList.get(i).setBackgroundResource(R.mipmap.quanzi_banner_img_lunbo_selected);// 选中页对应的导航圆点
				} else {
					dotViewsList.get(i).setBackgroundResource(R.mipmap.quanzi_banner_img_lunbo_default);// 其他页对应的导航圆点
				}
			}
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The Handler belongs to the thread that created the view, so the pager is changed
			// there rather than on the executor thread.
			viewPager.setCurrentItem(currentItem);
		}
	};

	/**
	 * 轮播任务：前进一页并通知主线程切换
	 */
	private class SlideShowTask implements Runnable {
		@Override
		public void run() {
			// Runs on the executor thread and only moves the position; the pager itself is changed
			// by the handler.
			currentItem = currentItem + 1;
			handler.obtainMessage().sendToTarget();
		}
	}
}
