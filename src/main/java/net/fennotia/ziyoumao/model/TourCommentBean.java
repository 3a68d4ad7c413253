/*
 * Holds a reply's list of tour comments, each with nickname, head image, publish time, content, a
 * Star rating and a list of comment image URLs. Every value except the image list is a string, and
 * nothing here converts Star or PublishTime, so readers parse them.
 */
package net.fennotia.ziyoumao.model;

import java.util.List;

public class TourCommentBean extends JsonBean {
    private List<ItemsBean> Items;

    public List<ItemsBean> getItems() {
        return Items;
    }

    public static class ItemsBean {
        private String NickName;
        private String HeadImg;
        private String PublishTime;
        private String Content;
        private String Star;
        private List<String> CommentImages;

        public String getNickName() {
            return NickName;
        }

        public String getHeadImg() {
            return HeadImg;
        }

        public String getPublishTime() {
            return PublishTime;
        }

        public String getContent() {
            return Content;
        }

        public String getStar() {
            return Star;
        }

        public List<String> getCommentImages() {
            return CommentImages;
        }
    }
}
