/*
 * Pages through photos from the Intent in a ViewPager. An anonymous adapter builds a full-size
 * ImageView per page, gives it a tap listener that closes the screen, and loads the image with
 * Glide. The pager then moves to the requested start index.
 */
package net.fennotia.ziyoumao.UI.CityInfoMode;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import net.fennotia.ziyoumao.R;

/**
 * Shows the photos of the extra "photos" (URLs or file paths) one per page, starting at the
 * index "pos". Tapping a photo closes the screen.
 */
public class ShowPhotosActivity extends AppCompatActivity {

    /**
     * Read once in onCreate; getCount and instantiateItem both index this list.
     */
    private ArrayList<String> photos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_photos);
        photos = getIntent().getStringArrayListExtra("photos");
        ViewPager viewPager = (ViewPager) findViewById(R.id.photo_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are keyed by the ImageView that instantiateItem adds and returns.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ShowPhotosActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Each page gets its own listener calling finish, so a tap anywhere on the photo
                // leaves the screen.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // Glide is bound to this activity, so its loads follow the activity's lifecycle.
                Glide.with(ShowPhotosActivity.this).load(photos.get(position)).into(imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Drops the view of a page the pager no longer keeps.
                container.removeView((View) object);
            }
        });
        // Without "pos" the first photo shows; an index past the end is clamped by ViewPager to
        // the last page.
        viewPager.setCurrentItem(getIntent().getIntExtra("pos", 0));
    }
}
