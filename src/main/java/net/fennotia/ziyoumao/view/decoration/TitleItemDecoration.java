/*
 * getItemOffsets opens mTitleHeight pixels above each row that starts a group, and onDraw fills
 * those gaps with bars for the rows on screen. onDrawOver then paints one more bar over the
 * children for the group of the first visible child. All three read mDatas by adapter position
 * through startsGroup, so the adapter's rows must line up one to one with that list, and setmDatas
 * needs the new list whenever the list object is replaced.
 */
package net.fennotia.ziyoumao.view.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import net.fennotia.ziyoumao.view.IndexBar.bean.BaseIndexTagBean;
import net.fennotia.ziyoumao.view.friend.CommonUtils;

/**
 * Draws a grey title bar with the row's tag above the first row of each tag group (row 0, and
 * every row whose tag differs from the row before). The title of the group at the top of the
 * list stays pinned there while its rows scroll under it. Positions are indexes into the data.
 */
public class TitleItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Held by reference, so rows added to this same list are seen on the next layout pass.
     */
    private List<? extends BaseIndexTagBean> mDatas;
    private int mTitleHeight;
    private int mTextPadding;
    private final Paint mBackgroundPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TitleItemDecoration(Context context, List<? extends BaseIndexTagBean> datas) {
        mDatas = datas;
        mTitleHeight = CommonUtils.dip2px(context, 30);
        mTextPadding = CommonUtils.dip2px(context, 15);
        mBackgroundPaint.setColor(Color.parseColor("#F2F2F2"));
        mTextPaint.setColor(Color.parseColor("#999999"));
        mTextPaint.setTextSize(CommonUtils.dip2px(context, 14));
    }

    public void setmDatas(List<? extends BaseIndexTagBean> mDatas) {
        this.mDatas = mDatas;
    }

    private boolean startsGroup(int position) {
        // Out-of-range positions, including RecyclerView.NO_POSITION (-1) for a child that is
        // being removed, get no title.
        if (mDatas == null || position < 0 || position >= mDatas.size()) {
            return false;
        }
        if (position == 0) {
            return true;
        }
        String tag = mDatas.get(position).getTag();
        // A null tag never starts a group, so its row joins the group above; the row after it
        // starts a group when its own tag is non-null.
        return tag != null && !tag.equals(mDatas.get(position - 1).getTag());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, startsGroup(position) ? mTitleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (startsGroup(position)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The bar ends where the child's top margin begins, filling the offset space
                // reserved above it.
                int bottom = child.getTop() - params.topMargin;
                drawTitle(c, left, bottom - mTitleHeight, right, bottom, mDatas.get(position).getTag());
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // onDrawOver runs after the children are drawn, so the pinned bar covers the rows that
        // scroll under it.
        if (parent.getChildCount() == 0 || mDatas == null) {
            return;
        }
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        if (position < 0 || position >= mDatas.size()) {
            return;
        }
        String tag = mDatas.get(position).getTag();
        int top = parent.getPaddingTop();
        // The next group's title pushes the pinned one up as it arrives.
        if (startsGroup(position + 1) && first.getBottom() < top + mTitleHeight) {
            // E.g. padding top 0, title height 90, first child bottom 60 with the next row
            // starting a group: top becomes -30, so the bar ends at 60 and is pushed off as the
            // new title arrives.
            top = first.getBottom() - mTitleHeight;
        }
        drawTitle(c, parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mTitleHeight, tag);
    }

    private void drawTitle(Canvas c, int left, int top, int right, int bottom, String tag) {
        c.drawRect(left, top, right, bottom, mBackgroundPaint);
        // A null tag still gets the background bar, just without text.
        if (tag != null) {
            Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
            // Centres the text vertically. Ascent is negative, so subtracting half of ascent plus
            // descent moves the baseline below the middle; e.g. top 0, bottom 90, ascent -30,
            // descent 8 gives 45 + 11 = 56.
            float baseline = (top + bottom) / 2f - (metrics.ascent + metrics.descent) / 2f;
            c.drawText(tag, left + mTextPadding, baseline, mTextPaint);
        }
    }
}
