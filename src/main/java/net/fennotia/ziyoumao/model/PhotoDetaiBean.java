/*
 * Holds a list of photos, each with its id, sub-album id, URL, uploader, date, like state and
 * counts, plus a ZanItem list of user ids and names. Besides these reply fields, each item has two
 * client-side fields, isSelect and value, which start as false and 0.
 */
package net.fennotia.ziyoumao.model;

import java.io.Serializable;
import java.util.List;

public class PhotoDetaiBean extends JsonBean {
    private List<ItemsBean> Items;

    public List<ItemsBean> getItems() {
        return Items;
    }

    /**
     * Serializable so single photos and the loaded list can travel in Intents and Bundles.
     */
    public static class ItemsBean implements Serializable {
        /**
         * Client-side state: isSelect marks a photo for deletion, value is the grid offset that
         * PhotoDetailsActivity computes for album sections.
         */
        public boolean isSelect;
        public int value;
        private String Id;
        private String SubAlbumId;
        private String PhotoUrl;
        private String NickName;
        private String HeadImgUrl;
        private String Date;
        /**
         * IsLike is a string flag, not a boolean, so a caller must compare it as text.
         */
        private String IsLike;
        private String ZanCount;
        private String CommentCount;
        /**
         * Serializing an item also serializes this nested list and every ZanItemBean in it.
         */
        private List<ZanItemBean> ZanItem;

        public String getId() {
            return Id;
        }

        public String getSubAlbumId() {
            return SubAlbumId;
        }

        public String getPhotoUrl() {
            return PhotoUrl;
        }

        public String getNickName() {
            return NickName;
        }

        public String getHeadImgUrl() {
            return HeadImgUrl;
        }

        public String getDate() {
            return Date;
        }

        public String getIsLike() {
            return IsLike;
        }

        public String getZanCount() {
            return ZanCount;
        }

        public String getCommentCount() {
            return CommentCount;
        }

        public List<ZanItemBean> getZanItem() {
            return ZanItem;
        }

        /**
         * Must stay Serializable: writing an ItemsBean whose list holds a non-serializable element
         * would fail with NotSerializableException.
         */
        public static class ZanItemBean implements Serializable {
            private String UserId;
            private String NickName;

            public String getUserId() {
                return UserId;
            }

            public String getNickName() {
                return NickName;
            }
        }
    }
}
