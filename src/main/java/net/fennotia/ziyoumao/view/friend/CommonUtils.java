package net.fennotia.ziyoumao.view.friend;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import net.fennotia.ziyoumao.utils.SmallUtil;

/**
 * Size helpers for the picture zoom transitions.
 */
public class CommonUtils {

    /**
     * dp to pixels, rounded to the nearest pixel: 3dp at density 2.0 gives 6.
     */
    public static int dip2px(Context context, float dpValue) {
        return SmallUtil.dip2px(context, dpValue);
    }

    /**
     * Height of the status bar above the window the view is in, taken as the top of the window's
     * visible frame. 0 when the window has no status bar or the view is not attached.
     */
    public static int getStatusBarHeight(View view) {
        Rect frame = new Rect();
        view.getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }
}
