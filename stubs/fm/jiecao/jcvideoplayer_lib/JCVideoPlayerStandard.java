/*
 * Stand-in for the jcvideoplayer library view: nothing is decoded or played here. A plain
 * FrameLayout that keeps the url and title given to setUp. Not the library's code.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class JCVideoPlayerStandard extends FrameLayout {

    public String url;
    public String title;

    public JCVideoPlayerStandard(Context context) {
        super(context);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUp(String url, String title) {
        this.url = url;
        this.title = title;
    }

    /** Nothing plays, so there is nothing to release. */
    public void release() {
    }
}
