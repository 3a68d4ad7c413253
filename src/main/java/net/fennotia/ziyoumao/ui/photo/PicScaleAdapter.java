/*
 * Shows an album's photos as swipeable, zoomable pages, with a fixed page count that is set when
 * the adapter is built. Each page inflates its own PinchImageView and looks up its item in dataMap
 * by position. If that item is missing, the page asks the server for the single photo at that
 * position, caches it, and then loads it with Glide. A tap on any page calls the hosting
 * PicDetailActivity's hide(). savePic and the long-press sheet load a full-size bitmap off the UI
 * thread and hand it to ImageUtil on the UI thread. notifyDataSetChanged makes the next getCount()
 * lookups report POSITION_NONE so the pages are rebuilt.
 */
package net.fennotia.ziyoumao.ui.photo;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.cocosw.bottomsheet.BottomSheet;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.PhotoDetaiBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.ImageUtil;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.PinchImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PicScaleAdapter extends PagerAdapter {
    /**
     * Reassigned by every instantiateItem call, so it refers to the most recently inflated page,
     * which is not necessarily the one on screen; setLongListener attaches to whichever view this
     * holds at that moment.
     */
    private PinchImageView imageView;
    private List<PhotoDetaiBean.ItemsBean> mPicData;
    private Context mContext;
    /**
     * Fixes getCount() and the length of positionValue; positions at or above this value are never
     * instantiated or requested.
     */
    private int count;
    /**
     * Countdown that getItemPosition spends; notifyDataSetChanged refills it with the page count.
     */
    private int mChildCount;
    /**
     * Shared between the background loading thread and the UI runnable that reads it after the
     * load.
     */
    private Bitmap bitmap;
    /**
     * Overwritten in instantiateItem with the cached item for the page being built; the long-press
     * save reads its URL.
     */
    private PhotoDetaiBean.ItemsBean ealuationPicBean;
    /**
     * Per-position cache of items returned by the server, so revisiting a page reuses its URL
     * instead of sending another request.
     */
    private Map<Integer, PhotoDetaiBean.ItemsBean> dataMap = new HashMap<>();
    private String photoId;
    private boolean[] positionValue;
    private View mCurrentView;

    public PicScaleAdapter(Context mContext, List<PhotoDetaiBean.ItemsBean> data, String photoId, int count) {
        this.mPicData = data;
        this.mContext = mContext;
        this.photoId = photoId;
        this.count = count;
        positionValue = new boolean[count];
    }


    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Keeps the page the pager has made primary so getPrimaryItem can hand it out; before the
        // first call this stays null.
        super.setPrimaryItem(container, position, object);
        mCurrentView = (View) object;
    }


    /**
     * Fetches exactly one photo: the position is sent as the index and "1" as the count, together
     * with the current user id and token.
     */
    private void httpGetAlbumPhotos(ProgressBar pb, int position, ImageView imageview) {
        Call<PhotoDetaiBean> call = Http.getHttpService().GetAlbumPhotos(photoId, "" + position
                , "1", CatUtils.getId(), CatUtils.getToken());

        call.enqueue(new Callback<PhotoDetaiBean>() {
            @Override
            public void onResponse(Call<PhotoDetaiBean> call, Response<PhotoDetaiBean> response) {
                PhotoDetaiBean bean = response.body();
                if (bean != null && bean.get_Status() != null) {
                    // Status "1" caches and shows the first returned item. Status "-1" sends the
                    // user to log in again. Any other status leaves the placeholder in place.
                    if (bean.get_Status().equals("1")) {
                        Logger.json(Instance.gson.toJson(bean));
                        dataMap.put(position, bean.getItems().get(0));
                        setupNetImage(pb, bean.getItems().get(0), imageview);
                    } else if (bean.get_Status().equals("-1")) {
                        SmallUtil.reLogin(mContext);
                    }
                }
                // Runs for every parsed or unparsed response, so the spinner is hidden whatever
                // the status.
                if (pb != null)
                    pb.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<PhotoDetaiBean> call, Throwable t) {
                if (pb != null)
                    pb.setVisibility(View.GONE);
            }
        });
    }


    public View getPrimaryItem() {
        return mCurrentView;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching, because it is added to the container explicitly before
        // returning; the view itself is the key object that isViewFromObject compares by identity.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_photoview, container, false);
        imageView = (PinchImageView) inflate.findViewById(R.id.pv);


        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PicDetailActivity) mContext).hide();
            }
        });

        final ProgressBar pb = (ProgressBar) inflate.findViewById(R.id.pb);

        // Items are loaded lazily per page; fetch from the server when not cached yet
        ealuationPicBean = dataMap.get(position);
        // A missing entry, a null URL, or the literal text "null" all count as not yet loaded, so
        // the page shows the placeholder and spinner and fetches the item.
        if (ealuationPicBean == null || ealuationPicBean.getPhotoUrl() == null || "null".equals(ealuationPicBean.getPhotoUrl())) {
            imageView.setImageResource(R.mipmap.img_holder);
            pb.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.img_holder);
            httpGetAlbumPhotos(pb, position, imageView);
        } else {
            setupNetImage(pb, ealuationPicBean, imageView);
        }
        container.addView(inflate);
        return inflate;


    }


    /**
     * Shows a bottom sheet on long press whose save entry loads ealuationPicBean's full-size image
     * on a new thread and saves it to the gallery or toasts a failure.
     */
    private void setLongListener() {
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new BottomSheet.Builder((Activity) mContext).
                        sheet(R.menu.image).
                        listener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case R.id.save:
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    // Glide's get() blocks until the bitmap is decoded,
                                                    // which is why this runs on its own thread;
                                                    // SIZE_ORIGINAL keeps the source dimensions.
                                                    bitmap = Glide.with(mContext)
                                                            .asBitmap()
                                                            .load(ealuationPicBean.getPhotoUrl())
                                                            .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                                            .get();
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                } catch (ExecutionException e) {
                                                    e.printStackTrace();
                                                }
                                                ((Activity) mContext).runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (bitmap != null) {
                                                            ImageUtil.saveImageToGallery(mContext, bitmap);
                                                        } else {
                                                            Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                });
                                            }
                                        }).start();
                                        break;
                                }
                            }
                        }).show();

                return true;
            }
        });
    }


    /**
     * Same background-load-then-save flow as the long-press sheet, but for a caller-supplied URL;
     * the context must be an Activity for runOnUiThread.
     */
    public void savePic(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Cleared first so that a failed load ends in the toast rather than saving a
                // bitmap left over from an earlier save.
                bitmap = null;
                try {
                    bitmap = Glide.with(mContext)
                            .asBitmap()
                            .load(url)
                            .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            ImageUtil.saveImageToGallery(mContext, bitmap);
                        } else {
                            Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Shows the spinner and placeholder, then lets Glide load the URL into the given view with
     * both source and transformed data disk-cached.
     */
    private void setupNetImage(final ProgressBar pb, PhotoDetaiBean.ItemsBean ealuationPicBean, ImageView imageview) {
        startLoad(pb);
        imageview.setImageResource(R.mipmap.img_holder);
        Glide.with(mContext)
                .load(ealuationPicBean.getPhotoUrl())
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        overLoad(pb);
                        // Returning false lets Glide still apply the error or the loaded drawable
                        // to the view; the listener only hides the spinner.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        overLoad(pb);
                        return false;
                    }
                })
                .into(imageview);
    }

    private void startLoad(ProgressBar pb) {
        pb.setVisibility(View.VISIBLE);
    }


    private void overLoad(ProgressBar pb) {
        pb.setVisibility(View.GONE);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void notifyDataSetChanged() {
        // Sets the countdown to the page count before the pager re-queries positions. For example,
        // with 5 pages the next 5 getItemPosition calls return POSITION_NONE and those pages are
        // destroyed and recreated.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Once the countdown reaches zero, the default answer (unchanged) applies again, so later
        // ordinary position checks keep the existing pages.
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }
}
