package net.fennotia.ziyoumao.view.friend;

import java.io.Serializable;

/**
 * Holder of the picture beans handed to the big-picture screen.
 */
public class EaluationListBean implements Serializable {

    /**
     * One picture and where its thumbnail sat on screen when it was tapped: x and y are the
     * thumbnail's left and top in window coordinates (minus the status bar), width and height its
     * size in pixels, so the viewer can zoom out of that spot.
     */
    public static class EaluationPicBean implements Serializable {
        public int x;
        public int y;
        public int width;
        public int height;
        public String imageUrl;
        public String smallImageUrl;
    }
}
