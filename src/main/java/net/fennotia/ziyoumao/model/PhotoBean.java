/*
 * Holds a list of photo entries, each with an id, name, author, cover photo, power settings and
 * four counters. Every value, the counters included, is a String kept as the reply gave it.
 */
package net.fennotia.ziyoumao.model;

import java.util.List;

public class PhotoBean extends JsonBean {
    private List<ItemsBean> Items;

    public List<ItemsBean> getItems() {
        return Items;
    }

    public static class ItemsBean {
        private String Id;
        private String Name;
        private String Author;
        private String NickName;
        private String Photo;
        /**
         * Power and PowerSet are both raw strings, and nothing here checks or relates their
         * values.
         */
        private String Power;
        private String PowerSet;
        private String NewUpload;
        /**
         * The counters are strings, so showing them needs no work, but adding one to ZanCount, for
         * example, needs a parse and a null check first.
         */
        private String PhotoCount;
        private String ScanCount;
        private String CommentCount;
        private String ZanCount;

        public String getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }

        public String getAuthor() {
            return Author;
        }

        public String getNickName() {
            return NickName;
        }

        public String getPhoto() {
            return Photo;
        }

        public String getPower() {
            return Power;
        }

        public String getPowerSet() {
            return PowerSet;
        }

        public String getNewUpload() {
            return NewUpload;
        }

        public String getPhotoCount() {
            return PhotoCount;
        }

        public String getScanCount() {
            return ScanCount;
        }

        public String getCommentCount() {
            return CommentCount;
        }

        public String getZanCount() {
            return ZanCount;
        }
    }
}
