/*
 * Draws a column of index letters and turns touches on it into list scrolling. The letter list is
 * rebuilt by initIndexDatas whenever needRealIndex or the rows change, and its size sets both the
 * measured height and the cell each letter owns in onDraw and onTouchEvent. A touch picks the cell
 * under the finger, shows its letter in the hint view and scrolls through the layout manager to
 * the first row with that tag; lifting hides the hint. Setters return this for chaining, and
 * scrolling does nothing until both the layout manager and the rows are set.
 */
package net.fennotia.ziyoumao.view.IndexBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.view.IndexBar.bean.BaseIndexTagBean;
import net.fennotia.ziyoumao.view.friend.CommonUtils;

/**
 * Column of index letters beside a list. Touching or dragging over a letter scrolls the list to
 * the first row with that tag and shows the letter in the pressed-hint TextView while the finger
 * is down. With needRealIndex false the column shows A to Z and #; with true only the tags the
 * rows have, in row order.
 */
public class IndexBar extends View {
    private static final String[] INDEX_STRING = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /**
     * Letters as drawn, top to bottom; replaced as a whole by initIndexDatas.
     */
    private List<String> mIndexDatas = new ArrayList<>();
    private boolean needRealIndex;
    /**
     * Rows of the list in adapter order; an index into it is the position handed to the layout
     * manager.
     */
    private List<? extends BaseIndexTagBean> mSourceDatas;
    private LinearLayoutManager mLayoutManager;
    private TextView mPressedShowTextView;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mPaint.setTextSize(CommonUtils.dip2px(context, 12));
        mPaint.setColor(Color.parseColor("#666666"));
        mPaint.setTextAlign(Paint.Align.CENTER);
        initIndexDatas();
    }

    public IndexBar setmPressedShowTextView(TextView mPressedShowTextView) {
        this.mPressedShowTextView = mPressedShowTextView;
        // The hint shows only while a letter is pressed.
        if (mPressedShowTextView != null) {
            mPressedShowTextView.setVisibility(View.GONE);
        }
        return this;
    }

    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        initIndexDatas();
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager mLayoutManager) {
        this.mLayoutManager = mLayoutManager;
        return this;
    }

    public IndexBar setmSourceDatas(List<? extends BaseIndexTagBean> mSourceDatas) {
        this.mSourceDatas = mSourceDatas;
        initIndexDatas();
        return this;
    }

    private void initIndexDatas() {
        mIndexDatas = new ArrayList<>();
        if (needRealIndex) {
            if (mSourceDatas != null) {
                for (BaseIndexTagBean bean : mSourceDatas) {
                    String tag = bean.getTag();
                    // Keeps first-appearance order without duplicates, e.g. row tags B, B, A, C
                    // give B, A, C; rows with a null tag add nothing.
                    if (tag != null && !mIndexDatas.contains(tag)) {
                        mIndexDatas.add(tag);
                    }
                }
            }
        } else {
            for (String index : INDEX_STRING) {
                mIndexDatas.add(index);
            }
        }
        // The measured height depends on how many letters there are, so a new list needs a fresh
        // layout as well as a redraw.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 24dp wide plus padding; an exact width from the parent replaces this.
        int width = CommonUtils.dip2px(getContext(), 24) + getPaddingLeft() + getPaddingRight();
        // Each letter gets a 16dp cell unless the bar is given a height of its own.
        int height = CommonUtils.dip2px(getContext(), 16) * mIndexDatas.size() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mIndexDatas.isEmpty()) {
            return;
        }
        // e.g. 432px of inner height and the 27 default letters give 16px cells.
        float cellHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) mIndexDatas.size();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        for (int i = 0; i < mIndexDatas.size(); i++) {
            float centerY = getPaddingTop() + cellHeight * i + cellHeight / 2;
            // ascent is negative, so this baseline puts the text's vertical middle at the cell
            // centre.
            float baseline = centerY - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(mIndexDatas.get(i), centerX, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (mIndexDatas.isEmpty()) {
                    return true;
                }
                float cellHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) mIndexDatas.size();
                // Clamped because a drag can leave the bar; e.g. with 16px cells a finger 20px
                // above the top gives -1, which maps to the first letter.
                int index = (int) ((event.getY() - getPaddingTop()) / cellHeight);
                index = Math.max(0, Math.min(mIndexDatas.size() - 1, index));
                String text = mIndexDatas.get(index);
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.VISIBLE);
                    mPressedShowTextView.setText(text);
                }
                scrollToTag(text);
                // Returning true on down keeps the following move and up events coming to this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            default:
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.GONE);
                }
                return true;
        }
    }

    /**
     * Scrolls the first row tagged tag to the top; a tag no row has leaves the list where it is.
     */
    private void scrollToTag(String tag) {
        if (mLayoutManager == null || mSourceDatas == null) {
            return;
        }
        for (int i = 0; i < mSourceDatas.size(); i++) {
            if (tag.equals(mSourceDatas.get(i).getTag())) {
                mLayoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }
}
