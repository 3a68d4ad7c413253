package net.fennotia.ziyoumao.ui.photo;

import android.support.v4.view.PagerAdapter;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.PhotoDetaiBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 照片详情 of an album (from PhotoDetailsActivity): like TestPicDetailActivity, but it pages
 * through all "count" photos of the album "photoId". PicScaleAdapter loads each page's image by
 * itself; the photo data for the bars comes from the list passed in, and the next page of 40 photos
 * (the caller's page size) is loaded when the viewer reaches the end of the list, which moves the
 * returned "index" on.
 */
public class PicDetailActivity extends TestPicDetailActivity {

    private static final int SIZE = 40;

    private String photoId;
    private int count;
    private boolean loading;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_detail;
    }

    @Override
    protected void intentGet() {
        super.intentGet();
        photoId = getIntent().getStringExtra("photoId");
        count = getIntent().getIntExtra("count", mPicData.size());
    }

    @Override
    protected int getCount() {
        return count;
    }

    @Override
    protected PagerAdapter createAdapter() {
        return new PicScaleAdapter(this, mPicData, photoId, count);
    }

    @Override
    protected void onPicSelected(int position) {
        super.onPicSelected(position);
        if (position >= mPicData.size() - 1 && mPicData.size() < count) {
            httpGetAlbumPhotos();
        }
    }

    /**
     * Loads the page after the last one loaded and appends it.
     */
    private void httpGetAlbumPhotos() {
        if (loading) {
            return;
        }
        loading = true;
        Call<PhotoDetaiBean> call = Http.getHttpService().GetAlbumPhotos(photoId, "" + (index + 1), "" + SIZE,
                CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<PhotoDetaiBean>() {
            @Override
            public void onResponse(Call<PhotoDetaiBean> call, Response<PhotoDetaiBean> response) {
                loading = false;
                PhotoDetaiBean bean = response.body();
                if (bean == null || bean.get_Status() == null) {
                    return;
                }
                if (bean.get_Status().equals("1")) {
                    if (bean.getItems() != null && bean.getItems().size() > 0) {
                        index++;
                        mPicData.addAll(bean.getItems());
                        setViews(getPic(currentItem));
                    }
                } else if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(PicDetailActivity.this);
                }
            }

            @Override
            public void onFailure(Call<PhotoDetaiBean> call, Throwable t) {
                loading = false;
            }
        });
    }
}
