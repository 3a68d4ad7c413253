/*
 * Shows a list of image paths or URLs in a swipeable pager that opens at a given index.
 * startPreview packs the list and the start index into the Intent, and onCreate reads them back.
 * The inner adapter builds one ImageView per page and hands loading to ImageLoader. The toolbar
 * title counts pages, set once after the first jump and again on every page change.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.common.ImageLoader;

/**
 * 图片预览: pages through a list of image paths or URLs, starting at the given one. The toolbar
 * shows the page as "3/5".
 */
public class ShowImageActivity extends ToolBarActivity {

    /**
     * Extra keys that startPreview writes and onCreate reads; both sides must use the same names.
     */
    private static final String IMAGES = "images";
    private static final String POSITION = "position";

    private List<String> images;

    public static void startPreview(Context context, List<String> images, int position) {
        // The list is copied into an ArrayList because putStringArrayListExtra only takes that
        // type; position is the zero-based page to open.
        context.startActivity(new Intent(context, ShowImageActivity.class)
                .putStringArrayListExtra(IMAGES, new ArrayList<String>(images))
                .putExtra(POSITION, position));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);
        images = getIntent().getStringArrayListExtra(IMAGES);
        // A missing extra becomes an empty list, so getCount and the title never see null.
        if (images == null) {
            images = new ArrayList<String>();
        }
        int position = getIntent().getIntExtra(POSITION, 0);

        ViewPager mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        mViewPager.setAdapter(new ImageAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so the second of five pages shows "2/5".
                setTitle((position + 1) + "/" + images.size());
            }
        });
        // The listener only fires when the page actually changes, so opening at index 0 selects
        // nothing and the title must also be set below.
        mViewPager.setCurrentItem(position, false);
        // Reads back getCurrentItem instead of position because ViewPager clamps an index past the
        // end: position 7 with 5 images shows "5/5".
        setTitle((mViewPager.getCurrentItem() + 1) + "/" + images.size());
    }

    /**
     * Each page's own ImageView is its key object, which is why isViewFromObject compares
     * identity.
     */
    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ShowImageActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoader.defaultWith(ShowImageActivity.this, images.get(position), imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view the pager has dropped; this pairs with addView in instantiateItem.
            container.removeView((View) object);
        }
    }
}
