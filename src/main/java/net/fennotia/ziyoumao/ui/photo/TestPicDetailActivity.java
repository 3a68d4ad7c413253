/*
 * Works as a template that subclasses adjust. onCreate sets the layout from getLayoutId, reads the
 * intent in intentGet and only then builds the pager in initViews; the adapter comes from
 * createAdapter and the title's total from getCount. Every page change goes through onPicSelected,
 * which records currentItem, writes the n/total title and fills the bottom bar from getPic. A
 * successful like, or a return from PicCommentActivity, fetches the photo again and replaces its
 * entry in mPicData. The list handed back by back therefore carries the refreshed entries.
 */
package net.fennotia.ziyoumao.ui.photo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.BaseActivity;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.model.PhotoDetaiBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 照片详情: pages through the album photos passed under PICDATALIST, starting at CURRENTITEM. The
 * bar below shows the current photo's likes and comments: 信息 shows who uploaded it and when, 赞
 * likes it, 评论 opens PicCommentActivity. A tap on the photo hides or shows both bars. Back
 * returns the photo list (with the likes and counts fetched here) under "bean" and the page index
 * (the "index" extra, unchanged here) under "index".
 */
public class TestPicDetailActivity extends BaseActivity {

    public static final String PICDATALIST = "PICDATALIST";
    public static final String CURRENTITEM = "CURRENTITEM";
    /**
     * Request code for PicCommentActivity, checked in onActivityResult.
     */
    private static final int COMMENT_CODE = 1;

    Toolbar toolbar;
    TextView toolbar_title;
    ImageView pic_like_iv;
    TextView pic_like;
    TextView pic_like_count;
    TextView pic_comment_count;

    protected ViewPager mViewPager;
    private View pic_bottom_ll;
    protected ArrayList<PhotoDetaiBean.ItemsBean> mPicData;
    /**
     * Position of the page on screen, kept in step by onPicSelected; clicks use it, and late
     * responses compare against it.
     */
    protected int currentItem;
    /**
     * Page index of the caller's list, handed back unchanged unless a subclass loads more pages.
     */
    protected int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // intentGet must run before initViews, since the adapter and the first title are built
        // from mPicData and currentItem.
        intentGet();
        initViews();
    }

    protected int getLayoutId() {
        return R.layout.activity_test_pic_detail;
    }

    protected void intentGet() {
        mPicData = new ArrayList<>();
        // A missing extra leaves the list empty; the entries are copied into a fresh ArrayList,
        // which later set and addAll calls change while list stays as it came.
        List<PhotoDetaiBean.ItemsBean> list = (List<PhotoDetaiBean.ItemsBean>) getIntent().getSerializableExtra(PICDATALIST);
        if (list != null) {
            mPicData.addAll(list);
        }
        currentItem = getIntent().getIntExtra(CURRENTITEM, 0);
        index = getIntent().getIntExtra("index", 0);
    }

    /**
     * Number of pages in the viewer.
     */
    protected int getCount() {
        return mPicData.size();
    }

    protected PagerAdapter createAdapter() {
        return new PicAdapter();
    }

    private void initViews() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        pic_bottom_ll = findViewById(R.id.pic_bottom_ll);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        mViewPager.setAdapter(createAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onPicSelected(position);
            }
        });
        // false jumps straight to the start page without a scroll animation.
        mViewPager.setCurrentItem(currentItem, false);
        // Called directly because the pager sends no page-change event when the start page is
        // already current, such as page 0; the title and bar would otherwise stay unset.
        onPicSelected(mViewPager.getCurrentItem());
    }

    protected void onPicSelected(int position) {
        currentItem = position;
        // Position 2 of 10 photos gives 3/10; in a subclass getCount can exceed the number of
        // photos loaded.
        toolbar_title.setText((position + 1) + "/" + getCount());
        setViews(getPic(position));
    }

    /**
     * The photo at position, or null while it is not loaded.
     */
    protected PhotoDetaiBean.ItemsBean getPic(int position) {
        // Positions past the loaded list give null, which setViews and OnClick treat as not loaded
        // yet.
        return position < mPicData.size() ? mPicData.get(position) : null;
    }

    /**
     * A null photo resets the bar to the not-liked icon and blank counts, so a page still loading
     * shows no numbers left over from the previous page.
     */
    protected void setViews(PhotoDetaiBean.ItemsBean bean) {
        if (bean == null) {
            pic_like_iv.setImageResource(R.mipmap.dongtai_icon_dianzan_default);
            pic_like.setText("赞");
            pic_like_count.setText("");
            pic_comment_count.setText("");
            return;
        }
        // "1" means the current visitor has liked the photo.
        if ("1".equals(bean.getIsLike())) {
            pic_like_iv.setImageResource(R.mipmap.dongtai_icon_dianzan_pressed);
            pic_like.setText("已赞");
        } else {
            pic_like_iv.setImageResource(R.mipmap.dongtai_icon_dianzan_default);
            pic_like.setText("赞");
        }
        pic_like_count.setText(bean.getZanCount());
        pic_comment_count.setText(bean.getCommentCount());
    }

    /**
     * Hides both bars, or shows them again.
     */
    public void hide() {
        // The toolbar's state decides for both bars, so they switch together.
        int visibility = toolbar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        toolbar.setVisibility(visibility);
        pic_bottom_ll.setVisibility(visibility);
    }

    public void OnClick(View view) {
        final PhotoDetaiBean.ItemsBean bean = getPic(currentItem);
        // Nothing to act on while the photo is still loading.
        if (bean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.pic_info_ll:
                new AlertDialog.Builder(this)
                        .setTitle("照片信息")
                        .setMessage("上传者：" + bean.getNickName() + "\n时间：" + bean.getDate())
                        .setPositiveButton("确定", null)
                        .show();
                break;
            case R.id.pic_like_ll:
                if (!SmallUtil.isLogin()) {
                    Alert("请先登录");
                } else {
                    // currentItem is passed along so the refresh after the like targets this photo
                    // even if the user pages on before the response.
                    httpAddPhotoZan(currentItem, bean.getId());
                }
                break;
            case R.id.pic_comment_ll:
                startActivityForResult(new Intent(this, PicCommentActivity.class).putExtra("bean", bean), COMMENT_CODE);
                break;
        }
    }

    private void httpAddPhotoZan(final int position, String photoId) {
        // A "1" status refetches the photo, "-1" sends the user to log in again, and anything else
        // is shown as an alert; a missing body or a network failure is ignored.
        Call<JsonBean> call = Http.getHttpService().AddPhotoZan(photoId, "3", CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean != null && bean.get_Status() != null) {
                    if (bean.get_Status().equals("1")) {
                        httpGetAlbumPhotoById(position);
                    } else if (bean.get_Status().equals("-1")) {
                        SmallUtil.reLogin(TestPicDetailActivity.this);
                    } else {
                        Alert(bean.get_Message());
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
            }
        });
    }

    /**
     * Fetches the photo at position again, for its like state and counts.
     */
    private void httpGetAlbumPhotoById(final int position) {
        PhotoDetaiBean.ItemsBean pic = getPic(position);
        // This check also keeps the later set call inside the list.
        if (pic == null) {
            return;
        }
        // An empty user id is sent as visitor "0".
        String visitorUserId = CatUtils.getId();
        if (visitorUserId == null || visitorUserId.equals("")) {
            visitorUserId = "0";
        }
        Call<PhotoDetaiBean> call = Http.getHttpService().GetAlbumPhotoById(pic.getId(), visitorUserId);
        call.enqueue(new Callback<PhotoDetaiBean>() {
            @Override
            public void onResponse(Call<PhotoDetaiBean> call, Response<PhotoDetaiBean> response) {
                PhotoDetaiBean bean = response.body();
                if (bean != null && "1".equals(bean.get_Status()) && bean.getItems() != null && bean.getItems().size() > 0) {
                    // Replacing the entry makes back return the new like state and counts; the bar
                    // is redrawn only if that photo is still on screen.
                    mPicData.set(position, bean.getItems().get(0));
                    if (position == currentItem) {
                        setViews(bean.getItems().get(0));
                    }
                }
            }

            @Override
            public void onFailure(Call<PhotoDetaiBean> call, Throwable t) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Likes and comments made there are read back from the server.
        if (requestCode == COMMENT_CODE && resultCode == RESULT_OK) {
            // Only a RESULT_OK return refetches the current photo.
            httpGetAlbumPhotoById(currentItem);
        }
    }

    private void back() {
        // Both the back key and the home arrow come here, so leaving either way sets the result.
        setResult(RESULT_OK, new Intent().putExtra("bean", mPicData).putExtra("index", index));
        finish();
        // Called after finish, it turns off the exit transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            back();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Used unless a subclass overrides createAdapter; the pager creates and removes one ImageView
     * per page, with no reuse.
     */
    private class PicAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPicData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so identity decides.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(TestPicDetailActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoader.defaultWith(TestPicDetailActivity.this, mPicData.get(position).getPhotoUrl(), imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on any photo toggles both bars.
                    hide();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
