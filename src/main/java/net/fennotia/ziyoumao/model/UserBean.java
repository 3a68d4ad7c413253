/*
 * Holds a reply's list of users, each with a NickName, Memo and HeadImgUrl string. The list and
 * its entries have getters only.
 */
package net.fennotia.ziyoumao.model;

import java.util.List;

public class UserBean extends JsonBean {
    private List<UsersBean> Users;

    public List<UsersBean> getUsers() {
        return Users;
    }

    public static class UsersBean {
        private String NickName;
        private String Memo;
        private String HeadImgUrl;

        public String getNickName() {
            return NickName;
        }

        public String getMemo() {
            return Memo;
        }

        public String getHeadImgUrl() {
            return HeadImgUrl;
        }
    }
}
