package net.fennotia.ziyoumao.view.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;

import java.util.List;

import net.fennotia.ziyoumao.model.PhotoDetaiBean;
import net.fennotia.ziyoumao.view.friend.CommonUtils;

/**
 * Album grid of PhotoDetailsActivity: 3dp gaps between the photos, and above each sub-album (a
 * run of photos with the same sub-album id, which starts on a new row) a title with its date and
 * the uploader's nick name. Header and footer rows of a HeaderAndFooterRecyclerViewAdapter get
 * nothing; data index = adapter position minus the header count.
 */
public class PhotoItemDecoration extends RecyclerView.ItemDecoration {
    private List<PhotoDetaiBean.ItemsBean> mDatas;
    private int mGap;
    private int mTitleHeight;
    private int mTextPadding;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PhotoItemDecoration(Context context, List<PhotoDetaiBean.ItemsBean> datas) {
        mDatas = datas;
        mGap = CommonUtils.dip2px(context, 3);
        mTitleHeight = CommonUtils.dip2px(context, 36);
        mTextPadding = CommonUtils.dip2px(context, 12);
        mTextPaint.setColor(Color.parseColor("#666666"));
        mTextPaint.setTextSize(CommonUtils.dip2px(context, 13));
    }

    public void setmDatas(List<PhotoDetaiBean.ItemsBean> mDatas) {
        this.mDatas = mDatas;
    }

    /**
     * Data index of the child, or -1 for a header, a footer or an unknown row.
     */
    private int dataIndex(RecyclerView parent, View child) {
        int position = parent.getChildAdapterPosition(child);
        if (position == RecyclerView.NO_POSITION || mDatas == null) {
            return -1;
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            HeaderAndFooterRecyclerViewAdapter wrapper = (HeaderAndFooterRecyclerViewAdapter) adapter;
            if (wrapper.isHeader(position) || wrapper.isFooter(position)) {
                return -1;
            }
            position -= wrapper.getHeaderViewsCount();
        }
        return position < mDatas.size() ? position : -1;
    }

    private int groupStart(int index) {
        String albumId = mDatas.get(index).getSubAlbumId();
        int start = index;
        while (start > 0 && TextUtils.equals(albumId, mDatas.get(start - 1).getSubAlbumId())) {
            start--;
        }
        return start;
    }

    private int spanCount(RecyclerView parent) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            return ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        return 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int index = dataIndex(parent, view);
        if (index < 0) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanCount = spanCount(parent);
        int spanIndex = 0;
        int spanSize = 1;
        if (view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            spanIndex = lp.getSpanIndex();
            spanSize = lp.getSpanSize();
        }
        // Gaps only between cells, shared so every column keeps the same width.
        int left = spanIndex * mGap / spanCount;
        int right = mGap - (spanIndex + spanSize) * mGap / spanCount;
        // The photos in the first row of a sub-album make room for its title.
        int top = index - groupStart(index) < spanCount ? mTitleHeight : 0;
        outRect.set(left, top, right, mGap);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int index = dataIndex(parent, child);
            if (index < 0 || groupStart(index) != index) {
                continue;
            }
            PhotoDetaiBean.ItemsBean item = mDatas.get(index);
            StringBuilder title = new StringBuilder();
            if (item.getDate() != null) {
                title.append(item.getDate());
            }
            if (!TextUtils.isEmpty(item.getNickName())) {
                title.append("  ").append(item.getNickName());
            }
            int bottom = child.getTop();
            int top = bottom - mTitleHeight;
            Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
            float baseline = (top + bottom) / 2f - (metrics.ascent + metrics.descent) / 2f;
            c.drawText(title.toString(), parent.getPaddingLeft() + mTextPadding, baseline, mTextPaint);
        }
    }
}
