/*
 * Holds a users list of UsersBean entries, each with five String fields that plain getters and
 * setters read and assign directly. The class extends JsonBean and adds nothing beyond this list.
 */
package net.fennotia.ziyoumao.model;

import java.util.List;

public class AddFriendBean extends JsonBean {

    /**
     * Stays null until setUsers runs. getUsers returns this same list reference, so changes made
     * through it are seen by every holder of the bean.
     */
    private List<UsersBean> users;

    public List<UsersBean> getUsers() {
        return users;
    }

    public void setUsers(List<UsersBean> users) {
        this.users = users;
    }

    public static class UsersBean {
        /**
         * Memo : 测试
         * UserPhoto : /userinfo/icon-headimg-m.png
         */

        private String Memo;
        /**
         * NickName, UserHxId and UserPhone are not in the sample comment above, and like Memo and
         * UserPhoto they read as null unless set.
         */
        private String NickName;
        private String UserHxId;
        private String UserPhoto;
        private String UserPhone;

        public String getMemo() {
            return Memo;
        }

        public void setMemo(String memo) {
            Memo = memo;
        }

        public String getUserHxId() {
            return UserHxId;
        }

        public void setUserHxId(String UserHxId) {
            this.UserHxId = UserHxId;
        }

        public String getUserPhoto() {
            return UserPhoto;
        }

        public void setUserPhoto(String UserPhoto) {
            this.UserPhoto = UserPhoto;
        }

        public String getUserPhone() {
            return UserPhone;
        }

        public void setUserPhone(String UserPhone) {
            this.UserPhone = UserPhone;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String nickName) {
            NickName = nickName;
        }
    }
}
