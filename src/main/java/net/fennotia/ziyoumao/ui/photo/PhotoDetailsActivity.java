/*
 * Shows one photo album: a header with a blurred cover, the title and the intro, above a
 * three-column grid of the album's photos, loaded 40 at a time. onCreate reads the album and
 * author ids from the intent, builds the views, popup menu and grid, shows any cached album info,
 * and then requests the album info and the first page of photos. Scrolling to the bottom requests
 * the next page while nextPage is set. Pull-to-refresh and a successful delete go back to page 0.
 * The popup offers share and copy to every viewer, and upload, manage (multi-select delete) and
 * edit only to the album's author. The fields index, nextPage, commonBean and isShowDelete are
 * shared by the network callbacks, the scroll listener and the grid adapter.
 */
package net.fennotia.ziyoumao.ui.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.base.adapter.CommonAdapter;
import net.fennotia.ziyoumao.base.adapter.MultiItemTypeAdapter;
import net.fennotia.ziyoumao.base.adapter.base.ViewHolder;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.model.PhotoDetaiBean;
import net.fennotia.ziyoumao.model.PhotoDetailsInfoBean;
import net.fennotia.ziyoumao.utils.ACache;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.LineTextView;
import net.fennotia.ziyoumao.view.SquareLayout;
import net.fennotia.ziyoumao.view.decoration.PhotoItemDecoration;
import net.fennotia.ziyoumao.view.friend.CommonUtils;
import net.fennotia.ziyoumao.view.friend.EaluationListBean;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;
import net.fennotia.ziyoumao.view.recyclerView.LoadingFooter;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewStateUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描 述：相册详情
 */
public class PhotoDetailsActivity extends ToolBarActivity implements ObservableScrollViewCallbacks, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Request code for the photo viewer. onActivityResult reads back the photo list and the page
     * index under this code.
     */
    public static final int SCAN_PIC_CODE = 100;
    /**
     * Request code for opening the album editor from the author's popup. onActivityResult does not
     * handle it; the album info is fetched again in onResume.
     */
    public static final int PHOTO_EDIT_CODE = 200;

    /**
     * Zero-based page number sent to GetAlbumPhotos. It is incremented before each load-more,
     * decremented again if that request fails, and reset to 0 on refresh or after a delete.
     */
    private int index;
    private PopupWindow popupWindow;
    /**
     * Divisor for the toolbar fade: scroll height divided by this value gives the app bar's alpha,
     * capped at 1.
     */
    private int mParallaxImageHeight;
    private String authorId;
    private String photoId;

    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.delete_ll)
    LinearLayout delete_ll;

    @BindView(R.id.toolbar)
    Toolbar mToolbarView;

    private View headerView;
    ImageView bg_iv;
    LineTextView introText;
    private SmallUtil.OnToBottomListener onToBottomListener;

    private List<PhotoDetaiBean.ItemsBean> mData;
    private CommonAdapter<PhotoDetaiBean.ItemsBean> mAdapter;
    private GridLayoutManager gridLayoutManager;
    private HeaderAndFooterRecyclerViewAdapter mEmptyWrapper;

    /**
     * Set when the last page came back non-empty. It is cleared as soon as a load-more starts, so
     * a second bottom event cannot send the same page twice.
     */
    private boolean nextPage;
    private VProgressDialog vProgressDialog;
    private ACache mCache;
    private PhotoItemDecoration itemDecoration;
    /**
     * Album info (name, intro, cover, share url, photo count). It stays null until the cache or
     * GetAlbumInfo fills it; the photo click handler returns early while it is null.
     */
    private PhotoDetailsInfoBean.ItemsBean commonBean;
    /**
     * Page size sent with every photo request and passed to the footer state helper.
     */
    private int size = 40;

    /**
     * Read by the adapter's convert, which shows the check icons, and by the item click handler,
     * which toggles selection instead of opening the viewer.
     */
    private boolean isShowDelete = false;//是否显示删除的那个按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_details);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // The cache must exist before the cached album info is read further down, and intentGet
        // must run before init, because initPopupWindow picks its layout from authorId.
        mCache = ACache.get(this);
        intentGet();
        // initViews inflates headerView and introText, which init (header wrapper) and initEvent
        // (intro click) use, so it must run before both.
        initViews();
        init();
        initEvent();

        // The cache key is the album id plus a fixed suffix, the same key httpGetAlbumInfo writes.
        // A cache hit fills the header at once, and a miss shows the loading dialog until a
        // response arrives.
        PhotoDetailsInfoBean cacheBean = (PhotoDetailsInfoBean) mCache.getAsObject(photoId + "photo_detail_bean");
        if (cacheBean != null) {
            commonBean = cacheBean.getItems().get(0);
            setData(cacheBean.getItems().get(0));
        } else {
            vProgressDialog.showProgressDlg(R.string.common_loading);
        }

        // Both requests always go out, even after a cache hit, so cached info is replaced by fresh
        // data when it arrives.
        httpGetAlbumInfo();
        httpGetAlbumPhotos(true);
    }

    private void initEvent() {
        introText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full intro opens on its own screen only when the header text has overflowed
                // its lines; a short intro ignores the click.
                if (((LineTextView) v).isOverFlowed())
                    startActivity(new Intent(PhotoDetailsActivity.this, PhotoIntroActivity.class).putExtra("intro", commonBean.getIntroduce()));
            }
        });
    }

    @OnClick({R.id.photo_delete, R.id.photo_cancel})
    public void OnClick(View view) {
        // Both buttons leave selection mode. Delete sends the selected ids to the server, while
        // cancel only redraws the grid so the check icons disappear; the items' isSelect flags are
        // kept.
        switch (view.getId()) {
            case R.id.photo_delete:
                isShowDelete = false;
                delete_ll.setVisibility(View.GONE);
                httpDelPhotoByIds(getIds());
                break;
            case R.id.photo_cancel:
                isShowDelete = false;
                delete_ll.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Joins the ids of every selected item with commas in adapter order: with items 5, 7 and 8 and
     * only 5 and 8 selected, the result is "5,8". If nothing is selected, the result is an empty
     * string.
     */
    private String getIds() {
        StringBuffer idStr = new StringBuffer();
        for (int i = 0; i < mAdapter.getDatas().size(); i++) {
            if (mAdapter.getItem(i).isSelect) {
                // A comma is added only before the second and later ids, so the string never
                // starts with a separator.
                if (TextUtils.isEmpty(idStr)) {
                    idStr.append(mAdapter.getItem(i).getId());
                } else {
                    idStr.append("," + mAdapter.getItem(i).getId());
                }
            }
        }
        return idStr.toString();
    }

    private void initViews() {
        // The header is inflated with no parent. It is added to the grid later in init through the
        // header/footer wrapper.
        headerView = LayoutInflater.from(this).inflate(R.layout.include_header_photo, null);
        bg_iv = (ImageView) headerView.findViewById(R.id.bg_iv);
        introText = (LineTextView) headerView.findViewById(R.id.photo_intro);

        setToobarArrow(false);

        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.appGreen));
        mRefreshLayout.setOnRefreshListener(this);
        // Moves the refresh spinner's resting position 90dp down.
        mRefreshLayout.setProgressViewEndTarget(false, SmallUtil.dip2px(this, 90));
    }

    private void intentGet() {
        photoId = getIntent().getStringExtra("photoId");
        authorId = getIntent().getStringExtra("authorId");
        // The right toolbar icon opens the popup just below it, shifted 10dp left. The popup
        // itself is built in init, after this method, but before any click can arrive.
        if (CatUtils.getId().equals(authorId)) {
            setToolBarRightImg(R.mipmap.xiangcexiangqing_icon_xiala_default);
            setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.showAsDropDown(v, SmallUtil.dip2px(PhotoDetailsActivity.this, -10), 0);
                }
            });
        } else {
            setToolBarRightImg(R.mipmap.xiangcexiangqing_icon_xiala_default);
            setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.showAsDropDown(v, SmallUtil.dip2px(PhotoDetailsActivity.this, -10), 0);
                }
            });
        }
    }

    private void init() {
        initPopupWindow();
        // Loading rule for the next page: do nothing while the footer already shows Loading,
        // otherwise load the next page if nextPage is set, or show the end footer. The same rule
        // is repeated in mOnScrollListener.onLoadNextPage.
        onToBottomListener = new SmallUtil.OnToBottomListener() {
            @Override
            public void onToBottomEvent(View v) {
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                if (state == LoadingFooter.State.Loading) {
                    Log.d("@Cundong", "the state is Loading, just wait..");
                    return;
                }

                if (nextPage) {
                    nextPage = false;
                    RecyclerViewStateUtils.setFooterViewState(PhotoDetailsActivity.this, mRecyclerView, size, LoadingFooter.State.Loading, null);
                    index++;
                    httpGetAlbumPhotos(false);
                } else {
                    //the end
                    RecyclerViewStateUtils.setFooterViewState(PhotoDetailsActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                }
            }
        };
        vProgressDialog = new VProgressDialog(this);
        mParallaxImageHeight = SmallUtil.dip2px(this, -200);
        // The app bar starts fully transparent; the scroll listener raises its alpha as the grid
        // scrolls.
        appbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(0, getResources().getColor(R.color.white)));

        // Nested scrolling is turned off on the grid.
        mRecyclerView.setNestedScrollingEnabled(false);
        mData = new ArrayList<>();
        // The adapter starts with its own empty list. Later pages are set into it or appended to
        // it, and the span lookup and item decoration read getDatas() from it.
        mAdapter = new CommonAdapter<PhotoDetaiBean.ItemsBean>(this, R.layout.item_photo_details, new ArrayList<PhotoDetaiBean.ItemsBean>()) {
            @Override
            protected void convert(ViewHolder holder, PhotoDetaiBean.ItemsBean item, int position) {
                holder.sethttpImage(PhotoDetailsActivity.this, R.id.item_iv, SmallUtil.getThumbnailUrl(item.getPhotoUrl()));
                ImageView select_iv = holder.getView(R.id.select_iv);
                // Every cell is redrawn through convert, so toggling isShowDelete followed by
                // notifyDataSetChanged shows or hides the check icons on all photos.
                if (isShowDelete) {
                    select_iv.setVisibility(View.VISIBLE);
                    if (item.isSelect) {
                        select_iv.setImageResource(R.mipmap.xiangcexiangqing_icon_yixuanze_default);
                    } else {
                        select_iv.setImageResource(R.mipmap.xiangcexiangqing_icon_weixuanze_default);
                    }
                } else {
                    select_iv.setVisibility(View.GONE);
                }
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position is taken to count the header row as item 0, so subtracting 1 gives
                // the index into the adapter's data.
                int i = position - 1;

                if (isShowDelete) {
                    // In selection mode a tap flips the item's isSelect flag and redraws that
                    // cell. getIds later collects the flagged items.
                    mAdapter.getItem(i).isSelect = !mAdapter.getItem(i).isSelect;
                    mAdapter.notifyItemChanged(i);
                } else {
                    if (commonBean == null)
                        return;
                    Intent intent = new Intent(PhotoDetailsActivity.this, PicDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("photoId", photoId);
                    bundle.putString("authorId", authorId);
                    bundle.putInt("index", index);
                    // The viewer receives the whole loaded list, the tapped index and the current
                    // page, plus the album's total photo count parsed from the info string. It
                    // returns an updated list and page index under SCAN_PIC_CODE.
                    bundle.putInt("count", Integer.parseInt(commonBean.getPhotoCount()));
                    bundle.putSerializable(TestPicDetailActivity.PICDATALIST, (Serializable) mAdapter.getDatas());
                    intent.putExtras(bundle);
                    intent.putExtra(TestPicDetailActivity.CURRENTITEM, i);
                    startActivityForResult(intent, SCAN_PIC_CODE);
                    // Zero animation ids remove the transition animation when opening the viewer.
                    PhotoDetailsActivity.this.overridePendingTransition(0, 0);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        gridLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        //按子相册分组计算每项所占的列数
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The span for a grid position depends on the photo's sub-album, so that each
                // sub-album starts on a new row of three columns.
                return setSpanSize(position, mAdapter.getDatas());
            }
        });
        // The decoration holds the adapter's data list. The photo callbacks pass it the list again
        // after every set or append.
        itemDecoration = new PhotoItemDecoration(this, mAdapter.getDatas());
        mRecyclerView.addItemDecoration(itemDecoration);
        // The wrapper adds the header row above the photos; positions seen by the span lookup and
        // click handler therefore count the header.
        mEmptyWrapper = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        mEmptyWrapper.addHeaderView(headerView);//添加头部
        mRecyclerView.setAdapter(mEmptyWrapper);
        // One scroll listener handles both the toolbar fade and loading the next page at the
        // bottom.
        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    private List<EaluationListBean.EaluationPicBean> infoList = new ArrayList<>();

    /**
     * 点击大图时的动画预设置
     *
     * @param iv_image
     * @param mAttachmentsList
     */
    private List<EaluationListBean.EaluationPicBean> setupCoords(SquareLayout iv_image, ArrayList<PhotoDetaiBean.ItemsBean> mAttachmentsList, int position) {
        if (mAttachmentsList.size() > 1) {
            int xn = position % size + 1;//列数
            int yn = position / size + 1;//行数

            int h = (xn - 1) * CommonUtils.dip2px(this, 3);//间距
            int v = h;

            int height = iv_image.getHeight();//图片的高
            int width = iv_image.getWidth();
            int[] points = new int[2];
            iv_image.getLocationInWindow(points);
            int x0 = points[0] - (width + h) * (xn - 1);
            int y0 = points[1] - (height + v) * (yn - 1);

            infoList.clear();
            for (int i = 0; i < mAttachmentsList.size(); i++) {
                EaluationListBean.EaluationPicBean ealuationPicBean = new EaluationListBean.EaluationPicBean();
                ealuationPicBean.imageUrl = mAttachmentsList.get(i).getPhotoUrl();
                ealuationPicBean.width = width;
                ealuationPicBean.height = height;
                ealuationPicBean.x = (i % size) * (width + h) + x0;
                ealuationPicBean.y = (i / size) * (height + v) + y0 - CommonUtils.getStatusBarHeight(iv_image);//当前窗口的左上角位置
                infoList.add(ealuationPicBean);
            }
        } else {
            int height = iv_image.getHeight();//图片的高
            int width = iv_image.getWidth();
            int[] points = new int[2];
            iv_image.getLocationInWindow(points);

            infoList.clear();
            EaluationListBean.EaluationPicBean ealuationPicBean = new EaluationListBean.EaluationPicBean();
            ealuationPicBean.imageUrl = mAttachmentsList.get(0).getPhotoUrl();
            ealuationPicBean.width = width;
            ealuationPicBean.height = height;
            ealuationPicBean.x = SmallUtil.dip2px(this, 12);
            ealuationPicBean.y = points[1] - CommonUtils.getStatusBarHeight(iv_image);//当前窗口的左上角位置
            infoList.add(ealuationPicBean);
        }

        return infoList;
    }

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void getY(int height) {
            super.getY(height);
            // Pull-to-refresh is enabled only while the list is scrolled fully to the top (height
            // 0), so a downward swipe in mid-list scrolls instead of refreshing.
            mRefreshLayout.setEnabled(height == 0);

            int baseColor = getResources().getColor(R.color.app_popular);
            float alpha = Math.min(1, (float) height / mParallaxImageHeight);

            appbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, baseColor));
        }

        @Override
        public void onLoadNextPage(View view) {//滑动到底部后自动加载下一页
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "the state is Loading, just wait..");
                return;
            }

            // Clearing nextPage before the request makes any further bottom events fall into the
            // end branch until the response sets it again.
            if (nextPage) {
                //loading more
                nextPage = false;
                RecyclerViewStateUtils.setFooterViewState(PhotoDetailsActivity.this, mRecyclerView, size, LoadingFooter.State.Loading, null);
                index++;
                httpGetAlbumPhotos(false);
            } else {
                //the end
                RecyclerViewStateUtils.setFooterViewState(PhotoDetailsActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
            }
        }
    };


    /**
     * Returns how many of the 3 columns a grid position uses. Header and footer span all 3. Each
     * photo stores in value the extra columns used by earlier sub-album breaks, so (value + i) % 3
     * is the column where photo i sits. The last photo of a sub-album stretches to fill the rest
     * of its row, and the next photo's value is written here, so a position's span depends on the
     * lookup having already run for the position before it.
     */
    private int setSpanSize(int position, List<PhotoDetaiBean.ItemsBean> listEntities) {
        boolean isHeaderOrFooter = mEmptyWrapper.isHeader(position) || mEmptyWrapper.isFooter(position);
        int Num;
        if (isHeaderOrFooter) {
            return 3;
        } else {
            int i = position - 1;//除去header后实际的position
            // Middle photos: index 0 has its own branch below, and the last photo, with no next
            // item to compare, falls through to span 1.
            if ((i + 1) < listEntities.size() && i > 0) {
                if (!listEntities.get(i).getSubAlbumId().equals(listEntities.get(i + 1).getSubAlbumId())) {//下个值是否跟当前值相等，不是
                    PhotoDetaiBean.ItemsBean item = mAdapter.getItem(i + 1);

                    // Worked example: value 0 and i 4 give column (0+4)%3 = 1, so 2-1 = 1 column
                    // is left after it. The photo spans 2, and the next photo gets value 1, so it
                    // lands in column (1+5)%3 = 0 and opens a new row.
                    int value = 2 - (mAdapter.getItem(i).value + i) % 3;
                    item.value = mAdapter.getItem(i).value + value;

                    // The same remainder as above: 2 leaves spans 3 (photo alone in its row), 1
                    // gives 2, and 0 means the photo already ends the row, so it spans 1.
                    int Null = 2 - (mAdapter.getItem(i).value + i) % 3;//这个position后需要空出的位置数
                    if (Null == 2) {//占满三列
                        Num = 3;
                    } else if (Null == 1) {//占两列
                        Num = 2;
                    } else {
                        Num = 1;
                    }
                } else {
                    //如果一样的话，沿用当前的偏移量
                    mAdapter.getItem(i + 1).value = mAdapter.getItem(i).value;
                    Num = 1;
                }
            } else if (i == 0) {
                // A first photo whose sub-album differs from the second's takes the whole row.
                // Giving the second photo value 2 puts it at column (2+1)%3 = 0, the start of the
                // next row.
                if (mAdapter.getDatas().size() > 1) {
                    if (!listEntities.get(i).getSubAlbumId().equals(listEntities.get(i + 1).getSubAlbumId())) {//下个值是否跟当前值相等，不是
                        mAdapter.getItem(1).value = 2;
                        Num = 3;
                    } else {//如果一样的话
                        Num = 1;
                        mAdapter.getItem(1).value = 0;
                    }
                } else {
                    // With a single photo there is nothing to compare, so it spans one column.
                    return 1;
                }
            } else {
                return 1;
            }
        }
        return Num;
    }

    private void initPopupWindow() {
        View contentView;
        //绘制popupwindow
        if (CatUtils.getId().equals(authorId)) {
            contentView = LayoutInflater.from(this).inflate(R.layout.pop_photo_detail, null);

            RelativeLayout pop_upload_rl = (RelativeLayout) contentView.findViewById(R.id.pop_upload_rl);
            RelativeLayout pop_manage_rl = (RelativeLayout) contentView.findViewById(R.id.pop_manage_rl);
            RelativeLayout pop_edit_rl = (RelativeLayout) contentView.findViewById(R.id.pop_edit_rl);

            //绑定事件
            pop_upload_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                    startActivity(new Intent(PhotoDetailsActivity.this, SendPhotoActivity.class).putExtra("photoId", photoId).putExtra("photoName", commonBean.getName()));
                }
            });
            pop_manage_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Manage enters selection mode: the delete bar appears and every cell redraws
                    // with a check icon until delete or cancel is pressed.
                    isShowDelete = true;
                    delete_ll.setVisibility(View.VISIBLE);
                    popupWindow.dismiss();
                    mAdapter.notifyDataSetChanged();
                }
            });
            pop_edit_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                    // Edit passes the current album info to the editor. Its result code is not
                    // handled here, and onResume fetches the info again when this screen returns.
                    startActivityForResult(new Intent(PhotoDetailsActivity.this, NewPhotoActivity.class).putExtra("bean", commonBean), PHOTO_EDIT_CODE);
                }
            });
        } else {
            contentView = LayoutInflater.from(this).inflate(R.layout.pop_photo_detail_2, null);
        }

        // The popup sizes itself to its content and is focusable.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        //设置popupwindow背景色
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        RelativeLayout pop_share_rl = (RelativeLayout) contentView.findViewById(R.id.pop_share_rl);
        RelativeLayout pop_copy_rl = (RelativeLayout) contentView.findViewById(R.id.pop_copy_rl);
        //绑定事件
        pop_copy_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Copy asks the server to clone this album under the current user; the result
                // appears as an alert.
                httpClonAlbum();
            }
        });
        pop_share_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享
                CatUtils.showShare(PhotoDetailsActivity.this, commonBean.getName(), commonBean.getIntroduce(),
                        commonBean.getPhoto(), commonBean.getShareUrl());
                popupWindow.dismiss();
            }
        });
    }


    /**
     * 获取相册照片列表
     *
     * @param isRefresh 是否刷新
     */
    private void httpGetAlbumPhotos(final boolean isRefresh) {
        // Requests page index with size items for this album, sending the user id and token.
        // isRefresh decides whether the result replaces the grid or is appended to it.
        Call<PhotoDetaiBean> call = Http.getHttpService().GetAlbumPhotos(photoId, "" + index, "" + size, CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<PhotoDetaiBean>() {
            @Override
            public void onResponse(Call<PhotoDetaiBean> call, Response<PhotoDetaiBean> response) {
                PhotoDetaiBean bean = response.body();

                // A missing body or status ends the callback before the footer, refresh spinner or
                // loading dialog are touched.
                if (bean == null || bean.get_Status() == null)
                    return;

                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                // Status "1" means success, "-1" sends the user to log in again, and any other
                // status just resets the footer and spinner.
                if (bean.get_Status().equals("1")) {
                    if (bean.getItems() != null) {
                        if (isRefresh) {//刷新
                            // A refresh replaces the list, while a load-more appends through
                            // refresh(). Either way the decoration is handed the adapter's current
                            // list so its spacing matches the new items.
                            mAdapter.setData(bean.getItems());
                            itemDecoration.setmDatas(mAdapter.getDatas());
                        } else {//加载更多
                            mAdapter.refresh(bean.getItems());
                            itemDecoration.setmDatas(mAdapter.getDatas());
                        }
                        // An empty page ends paging; any non-empty page allows another request,
                        // even one shorter than size.
                        if (bean.getItems().size() > 0) {
                            nextPage = true;
                        } else {
                            nextPage = false;
                            //the end
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.TheEnd);
                        }
                    } else {
                        nextPage = false;
                        //the end
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.TheEnd);
                    }

                    mRefreshLayout.setRefreshing(false);
                } else if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(PhotoDetailsActivity.this);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    mRefreshLayout.setRefreshing(false);
                }
                vProgressDialog.dismissProgressDlg();
            }

            @Override
            public void onFailure(Call<PhotoDetaiBean> call, Throwable t) {
                // A failed load-more undoes the page increment and sets nextPage again, so the
                // next bottom event retries the same page. A failed refresh only stops the
                // spinner.
                if (!isRefresh) {
                    index--;
                    nextPage = true;
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                }
                mRefreshLayout.setRefreshing(false);
                vProgressDialog.dismissProgressDlg();
            }
        });
    }


    /**
     * 获取相册详细信息
     */
    private void httpGetAlbumInfo() {
        // Fetches the album's name, cover, intro, count and share url. It runs on create, on
        // resume, on refresh and after a delete.
        Call<PhotoDetailsInfoBean> call = Http.getHttpService().GetAlbumInfo(photoId, CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<PhotoDetailsInfoBean>() {
            @Override
            public void onResponse(Call<PhotoDetailsInfoBean> call, Response<PhotoDetailsInfoBean> response) {
                PhotoDetailsInfoBean bean = response.body();
                if (bean == null || bean.get_Status() == null)
                    return;

                if (bean.get_Status().equals("1")) {
                    // Stores the whole response under the key onCreate reads, with a lifetime
                    // argument of 864000, so the next visit can fill the header before the network
                    // answers.
                    mCache.put(photoId + "photo_detail_bean", bean, 864000);
                    vProgressDialog.dismissProgressDlg();
                    // Only the first item of the response is used as the album info, both here and
                    // when reading from the cache.
                    commonBean = bean.getItems().get(0);
                    setData(bean.getItems().get(0));
                } else if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(PhotoDetailsActivity.this);
                }
                vProgressDialog.dismissProgressDlg();
            }

            @Override
            public void onFailure(Call<PhotoDetailsInfoBean> call, Throwable t) {
                vProgressDialog.dismissProgressDlg();
            }
        });
    }

    /**
     * 复制相册
     */
    private void httpClonAlbum() {
        // The dialog stays up until the clone response or failure arrives; each callback path
        // dismisses it.
        vProgressDialog.showProgressDlg(R.string.common_loading);
        Call<JsonBean> call = Http.getHttpService().ClonAlbum(photoId, CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean == null || bean.get_Status() == null) {
                    vProgressDialog.dismissProgressDlg();
                    return;
                }

                if (bean.get_Status().equals("1")) {
                    Alert("复制成功，请返回查看");
                } else if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(PhotoDetailsActivity.this);
                } else {
                    Alert(bean.get_Message());
                }
                vProgressDialog.dismissProgressDlg();
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                vProgressDialog.dismissProgressDlg();
            }
        });
    }


    /**
     * 根据照片ids删除照片
     */
    private void httpDelPhotoByIds(String ids) {
        // ids is the comma list from getIds and is sent as it is, even when empty.
        vProgressDialog.showProgressDlg(R.string.common_loading);
        Call<JsonBean> call = Http.getHttpService().DelPhotoByIds(ids, CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean == null || bean.get_Status() == null) {
                    vProgressDialog.dismissProgressDlg();
                    return;
                }

                if (bean.get_Status().equals("1")) {
                    // After a successful delete the screen leaves selection mode and reloads page
                    // 0 and the album info, so the count and grid reflect the removed photos.
                    isShowDelete = false;
                    delete_ll.setVisibility(View.GONE);
                    index = 0;
                    httpGetAlbumInfo();
                    httpGetAlbumPhotos(true);
                    vProgressDialog.dismissProgressDlg();
                } else if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(PhotoDetailsActivity.this);
                    vProgressDialog.dismissProgressDlg();
                } else {//删除失败
                    vProgressDialog.dismissProgressDlg();
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                vProgressDialog.dismissProgressDlg();
            }
        });
    }

    /**
     * Fills the header: the toolbar title, the blurred cover image and the intro text.
     */
    private void setData(PhotoDetailsInfoBean.ItemsBean itemsBean) {
        setTitle(itemsBean.getName());
        ImageLoader.Blur(this, itemsBean.getPhoto(), bg_iv);
        introText.setText(itemsBean.getIntroduce());
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        int baseColor = getResources().getColor(R.color.app_popular);
        // Same fade as the scroll listener: alpha is scrollY divided by mParallaxImageHeight,
        // capped at 1.
        float alpha = Math.min(1, (float) scrollY / mParallaxImageHeight);
        if (scrollY * 100 / mParallaxImageHeight > 80) {
        } else {
        }
        appbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, baseColor));
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onRefresh() {
        // Resets the footer and page number before reloading, so after the refresh the next bottom
        // event asks for page 1 again.
        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        index = 0;
        httpGetAlbumInfo();
        httpGetAlbumPhotos(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SCAN_PIC_CODE) {
                // The viewer returns its possibly longer list under "bean" and the page it reached
                // under "index". Replacing both keeps later load-more requests in step with what
                // was loaded there.
                List<PhotoDetaiBean.ItemsBean> picDataList = (List<PhotoDetaiBean.ItemsBean>) data.getSerializableExtra("bean");
                index = data.getIntExtra("index", 0);
                mAdapter.setData(picDataList);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also follows onCreate, so the album info is fetched on every return to this
        // screen, for example after the editor closes.
        httpGetAlbumInfo();
    }
}
