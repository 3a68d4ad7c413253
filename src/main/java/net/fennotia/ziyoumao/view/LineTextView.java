package net.fennotia.ziyoumao.view;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView limited to three lines with "..." at the cut; isOverFlowed tells whether text was cut
 * off.
 */
public class LineTextView extends TextView {
    private static final int MAX_LINES = 3;

    public LineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setMaxLines(MAX_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * True when the text needs more than three lines, so part of it is hidden. False before the
     * view has been laid out.
     */
    public boolean isOverFlowed() {
        Layout layout = getLayout();
        if (layout == null) {
            return false;
        }
        int lines = layout.getLineCount();
        if (lines > MAX_LINES) {
            return true;
        }
        return lines > 0 && layout.getEllipsisCount(lines - 1) > 0;
    }
}
