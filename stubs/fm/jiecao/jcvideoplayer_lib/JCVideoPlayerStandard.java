/*
 * Stand-in for the jcvideoplayer library view: nothing is decoded or played here. A plain
 * FrameLayout; setUp and release have nothing to do. Not the library's code.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class JCVideoPlayerStandard extends FrameLayout {

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Nothing plays, so the video is not kept. */
    public void setUp(String url, String title) {
    }

    /** Nothing plays, so there is nothing to release. */
    public void release() {
    }
}
