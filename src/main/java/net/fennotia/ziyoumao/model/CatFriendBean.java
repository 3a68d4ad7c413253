/*
 * Reply holding a Friends array, extending JsonBean. Each entry gives a real name, an apply time
 * and an auth type, all kept as the strings received and never parsed here.
 */
package net.fennotia.ziyoumao.model;

import java.util.List;

public class CatFriendBean extends JsonBean {
    private List<FriendsBean> Friends;

    public List<FriendsBean> getFriends() {
        return Friends;
    }

    public static class FriendsBean {
        private String RealName;
        private String ApplyTime;
        private String AuthType;

        public String getRealName() {
            return RealName;
        }

        public String getApplyTime() {
            return ApplyTime;
        }

        public String getAuthType() {
            return AuthType;
        }
    }
}
