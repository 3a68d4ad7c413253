/*
 * Holds a reply's list of users, each with UserId, NickName, Photo, Introduce, Fans, Type and
 * Relationship as strings. Each item also keeps two public client-side flags, isFirst and
 * isfollow, which the binding code sets. The server fields themselves have only getters.
 */
package net.fennotia.ziyoumao.model;

import java.util.List;

public class ShowFansBean extends JsonBean {
    private List<ItemsBean> Items;

    public List<ItemsBean> getItems() {
        return Items;
    }

    public static class ItemsBean {
        /**
         * Client-side state: on the first bind isfollow is taken from Relationship and isFirst
         * turns false.
         */
        public boolean isFirst = true;
        /**
         * Holds the follow state as it is shown. After the first bind it is kept here rather than
         * read again from Relationship, so a later change made to it survives rebinding.
         */
        public boolean isfollow;
        private String UserId;
        private String NickName;
        private String Photo;
        private String Introduce;
        /**
         * The fan count is a string, so it must be parsed before any arithmetic.
         */
        private String Fans;
        private String Type;
        private String Relationship;

        public String getUserId() {
            return UserId;
        }

        public String getNickName() {
            return NickName;
        }

        public String getPhoto() {
            return Photo;
        }

        public String getIntroduce() {
            return Introduce;
        }

        public String getFans() {
            return Fans;
        }

        public String getType() {
            return Type;
        }

        public String getRelationship() {
            return Relationship;
        }
    }
}
