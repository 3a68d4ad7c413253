/*
 * Lists a tour's comments in pages of ten, filtered by four tabs, with pull-to-refresh and
 * load-more. onCreate binds the views, adds the tabs, and then requests the header counts and the
 * first page. A tab change, a pull or a load-more request all go through httpGetTourComments,
 * which shares the index, nextPage and status fields. A refresh replaces the adapter's list and
 * starts again from page 0, while load-more appends to it. Tapping a comment picture works out the
 * on-screen positions of all of that comment's pictures and opens them in LookBigPicActivity.
 */
package net.fennotia.ziyoumao.ui.tour;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xlhratingbar_lib.XLHRatingBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.CommentHeadBean;
import net.fennotia.ziyoumao.model.TourCommentBean;
import net.fennotia.ziyoumao.ui.Aboutlvyou.LookBigPicActivity;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.RatingBar;
import net.fennotia.ziyoumao.view.friend.CommonUtils;
import net.fennotia.ziyoumao.view.friend.EaluationListBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TourCommentActivity extends ToolBarActivity implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter
        .RequestLoadMoreListener {

    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.mRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ratingBar)
    XLHRatingBar ratingBar;
    @BindView(R.id.comment_reply_ll)
    LinearLayout comment_reply_ll;
    @BindView(R.id.comment_reply_et)
    EditText comment_reply_et;

    private String tourId;


    private CommentAdapter commentAdapter;
    private int width;
    /**
     * The next page to request, starting at 0. It advances only after a status "1" response, and a
     * refresh or tab change resets it to 0.
     */
    private int index = 0;
    /**
     * The page size sent to the server and the test for the last page; setupCoords also uses it as
     * the number of pictures per row.
     */
    private int size = 10;
    /**
     * Cleared when a page comes back shorter than size; after that, load-more ends instead of
     * sending a request.
     */
    private boolean nextPage = true;
    /**
     * The filter sent with every page request: tab position minus one. The first tab sends -1,
     * which is also the starting value, and the other tabs send 0, 1 and 2.
     */
    private int status = -1;
    /**
     * Base tab titles in tab order; setData appends each count in brackets.
     */
    private String[] titleItems = new String[]{"全部", "好评", "中评", "差评"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_manage_comment);
        // Binding comes first, because init and initViews use the bound views.
        ButterKnife.bind(this);
        intentGet();
        init();
        initViews();
        httpGetTourCommentHead();
        httpGetTourComments(true);
    }

    private void intentGet() {
        tourId = getIntent().getStringExtra("tourId");
    }

    private void initViews() {
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.appPopular));
    }

    private void init() {
        mTabLayout.addTab(mTabLayout.newTab().setText(titleItems[0]));
        mTabLayout.addTab(mTabLayout.newTab().setText(titleItems[1]));
        mTabLayout.addTab(mTabLayout.newTab().setText(titleItems[2]));
        mTabLayout.addTab(mTabLayout.newTab().setText(titleItems[3]));
        // The listener is added after the tabs because adding the first tab to an empty TabLayout
        // selects it. Registering the listener earlier would start a second page request alongside
        // the one in onCreate.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Resets paging and replaces the list with the first page of the chosen filter.
                status = tab.getPosition() - 1;
                mRefreshLayout.setRefreshing(true);
                nextPage = true;
                index = 0;
                httpGetTourComments(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        commentAdapter = new CommentAdapter();
        // Load-more is attached to mRecyclerView, and its requests arrive in onLoadMoreRequested.
        commentAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(commentAdapter);
    }

    @Override
    public void onRefresh() {
        nextPage = true;
        index = 0;
        mRefreshLayout.setRefreshing(true);
        httpGetTourComments(true);
    }


    private void httpGetTourComments(final boolean isRefresh) {
        // Every parameter is sent as a string. For example, the second page of the last tab sends
        // index "1", size "10" and status "2".
        Call<TourCommentBean> call = Http.getHttpService().GetTourComments(index + "", size + "", tourId, status + "");
        call.enqueue(new Callback<TourCommentBean>() {
            @Override
            public void onResponse(Call<TourCommentBean> call, Response<TourCommentBean> response) {
                TourCommentBean bean = response.body();
                // A missing body only stops the refresh spinner.
                if (bean == null) {
                    mRefreshLayout.setRefreshing(false);
                    return;
                }
                if (bean.get_Status().equals("1")) {
                    if (isRefresh) {
                        commentAdapter.setNewData(bean.getItems());
                    } else {
                        commentAdapter.addData(bean.getItems());
                    }
                    // A short page, such as 7 of 10 items, marks the last page. A full page keeps
                    // load-more open even if the next page turns out to be empty.
                    if (bean.getItems().size() < size) {
                        nextPage = false;
                    } else {
                        nextPage = true;
                    }
                    index++;
                    commentAdapter.loadMoreComplete();
                    mRefreshLayout.setRefreshing(false);
                } else if (bean.get_Status().equals("-1")) {
                    // Status "-1" is passed on to SmallUtil.reLogin, and the list and spinner are
                    // left as they are.
                    SmallUtil.reLogin(TourCommentActivity.this);
                } else {
                    Alert(bean.get_Message());
                    mRefreshLayout.setRefreshing(false);
                    // Only an append is reported to load-more as failed; a refresh only stops the
                    // spinner.
                    if (!isRefresh) commentAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(Call<TourCommentBean> call, Throwable t) {
                mRefreshLayout.setRefreshing(false);
                if (!isRefresh) commentAdapter.loadMoreFail();
            }
        });
    }


    @Override
    public void onLoadMoreRequested() {
        // When there is no further page, loadMoreEnd(true) ends load-more instead of requesting
        // again.
        if (!nextPage)

            commentAdapter.loadMoreEnd(true);
        else
            httpGetTourComments(false);

    }

    public class CommentAdapter extends BaseQuickAdapter<TourCommentBean.ItemsBean, BaseViewHolder> {
        public CommentAdapter() {
            super(R.layout.item_tour_comment, new ArrayList<TourCommentBean.ItemsBean>());
            // The side of each square picture is the screen width minus 120 dp, split in four. If
            // dip2px gives 360 px on a 1080 px screen, each picture is 180 px. The value is stored
            // on the activity and set in init, before any row is bound.
            width = (SmallUtil.getScreenWidth(TourCommentActivity.this) - SmallUtil.dip2px(TourCommentActivity.this, 120)) / 4;
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, final TourCommentBean.ItemsBean item) {
            viewHolder.setText(R.id.item_title, item.getNickName());
            ImageLoader.cornerWith(TourCommentActivity.this, item.getHeadImg(), (ImageView) viewHolder.getView(R.id.item_head_iv), 2);
            viewHolder.setText(R.id.item_time, item.getPublishTime());
            // The star value is then parsed with Float.parseFloat, so getStar must be numeric text
            // or binding throws.
            viewHolder.setText(R.id.item_content, item.getContent());
            ((RatingBar) viewHolder.getView(R.id.mRatingBar)).setRating(Float.parseFloat(item.getStar()));

            ((ViewGroup) viewHolder.getView(R.id.img_ll)).removeAllViews();
            // The picture container was just emptied because holders are reused; otherwise an
            // earlier comment's pictures would stay. One square ImageView is then added for each
            // URL.
            for (int i = 0; i < item.getCommentImages().size(); i++) {
                final ImageView imageView = new ImageView(TourCommentActivity.this);
                // The index is copied to a final local so that the click listener keeps this
                // picture's position.
                final int position = i;
                LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(width, width);
                mParams.rightMargin = SmallUtil.dip2px(TourCommentActivity.this, 10);
                imageView.setLayoutParams(mParams);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(TourCommentActivity.this, LookBigPicActivity.class);
                        Bundle bundle = new Bundle();
                        // The cast needs getCommentImages to return an ArrayList; the list that is
                        // passed on is the shared infoList.
                        bundle.putSerializable(LookBigPicActivity.PICDATALIST, (Serializable) setupCoords(imageView, (ArrayList<String>) item.getCommentImages(), position));
                        intent.putExtras(bundle);
                        intent.putExtra(LookBigPicActivity.CURRENTITEM, position);
                        TourCommentActivity.this.startActivity(intent);
                        // Passing 0 and 0 turns off the window transition animation.
                        overridePendingTransition(0, 0);
                    }
                });
                ImageLoader.cornerWith(TourCommentActivity.this, item.getCommentImages().get(i), imageView, 2);
                ((ViewGroup) viewHolder.getView(R.id.img_ll)).addView(imageView);
            }
        }
    }

    /**
     * One list object is reused by every tap: setupCoords clears and refills it, then hands it to
     * the intent.
     */
    private List<EaluationListBean.EaluationPicBean> infoList = new ArrayList<>();

    /**
     * Works back from the tapped view's window position to the corner of the first picture, then
     * places every picture on a grid of size columns with gap h, taking the status bar height from
     * each y.
     */
    private List<EaluationListBean.EaluationPicBean> setupCoords(ImageView iv_image, ArrayList<String> mAttachmentsList, int position) {
        if (mAttachmentsList.size() > 1) {
            // With size 10 and a tap on position 2, xn is 3 and yn is 1. If 3 dp is 9 px, h is 18,
            // so with 180 px pictures x0 is the tapped x minus 396, and picture 1 lands at x0 plus
            // 198.
            int xn = position % size + 1;
            int yn = position / size + 1;
            // h grows with the tapped column as (xn - 1) times 3 dp, and v takes the same value.
            int h = (xn - 1) * CommonUtils.dip2px(TourCommentActivity.this, 3);
            int v = h;

            int height = iv_image.getHeight();
            int width = iv_image.getWidth();
            int[] points = new int[2];
            iv_image.getLocationInWindow(points);
            int x0 = points[0] - (width + h) * (xn - 1);
            int y0 = points[1] - (height + v) * (yn - 1);
            infoList.clear();
            for (int i = 0; i < mAttachmentsList.size(); i++) {
                EaluationListBean.EaluationPicBean ealuationPicBean = new EaluationListBean.EaluationPicBean();
                ealuationPicBean.imageUrl = mAttachmentsList.get(i);
                ealuationPicBean.width = width;
                ealuationPicBean.height = height;
                ealuationPicBean.smallImageUrl = SmallUtil.getThumbnailUrl(mAttachmentsList.get(i));

                int x = i % size * (width + h) + x0;
                ealuationPicBean.x = x;

                int y = i / size * (height + v) + y0 - CommonUtils.getStatusBarHeight(iv_image);
                ealuationPicBean.y = y;
                infoList.add(ealuationPicBean);
            }
        } else {
            int height = iv_image.getHeight();
            int width = iv_image.getWidth();
            int[] points = new int[2];
            iv_image.getLocationInWindow(points);
            infoList.clear();
            EaluationListBean.EaluationPicBean ealuationPicBean = new EaluationListBean.EaluationPicBean();
            ealuationPicBean.imageUrl = mAttachmentsList.get(0);
            ealuationPicBean.smallImageUrl = SmallUtil.getThumbnailUrl(mAttachmentsList.get(0));
            ealuationPicBean.width = width;
            ealuationPicBean.height = height;
            ealuationPicBean.x = SmallUtil.dip2px(this, 12);
            ealuationPicBean.y = points[1] - CommonUtils.getStatusBarHeight(iv_image);
            infoList.add(ealuationPicBean);
        }
        return infoList;
    }

    /**
     * Fetched once in onCreate; a failure is ignored, and the tabs keep their plain titles.
     */
    private void httpGetTourCommentHead() {
        Call<CommentHeadBean> call = Http.getHttpService().GetTourCommentHead(tourId);
        call.enqueue(new Callback<CommentHeadBean>() {
            @Override
            public void onResponse(Call<CommentHeadBean> call, Response<CommentHeadBean> response) {
                CommentHeadBean bean = response.body();
                if (bean.get_Status().equals("1")) {
                    setData(bean);
                } else {
                    Alert(bean.get_Message());
                }
            }

            @Override
            public void onFailure(Call<CommentHeadBean> call, Throwable t) {
            }
        });
    }

    private void setData(CommentHeadBean bean) {
        // For example, a total of 25 turns the first title into its base text followed by "(25)".
        mTabLayout.getTabAt(0).setText(titleItems[0] + "(" + bean.getAllCount() + ")");
        mTabLayout.getTabAt(1).setText(titleItems[1] + "(" + bean.getGoodCount() + ")");
        mTabLayout.getTabAt(2).setText(titleItems[2] + "(" + bean.getMideleCount() + ")");
        mTabLayout.getTabAt(3).setText(titleItems[3] + "(" + bean.getBadCount() + ")");
        // getTotalStar must be whole-number text; Integer.parseInt throws on a value such as
        // "4.5".
        ratingBar.setCountSelected(Integer.parseInt(bean.getTotalStar()));
    }
}
