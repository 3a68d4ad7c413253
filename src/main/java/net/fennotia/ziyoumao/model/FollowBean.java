/*
 * Reply holding a FanList array, extending JsonBean. Each entry has a user id, a nickname, an
 * avatar address and a follow time as strings, plus a public isfollow flag.
 */
package net.fennotia.ziyoumao.model;

import java.util.List;

public class FollowBean extends JsonBean {
    private List<FanListBean> FanList;

    public List<FanListBean> getFanList() {
        return FanList;
    }

    public static class FanListBean {
        /**
         * Client-side state. The list of people the user follows starts with every entry followed.
         */
        public boolean isfollow = true;
        private String UserId;
        private String NickName;
        private String HeadImgUrl;
        private String FollowTime;

        public String getUserId() {
            return UserId;
        }

        public String getNickName() {
            return NickName;
        }

        public String getHeadImgUrl() {
            return HeadImgUrl;
        }

        public String getFollowTime() {
            return FollowTime;
        }
    }
}
