/*
 * Pairs an unread-message count with a list of message entries on top of JsonBean; each entry is a
 * static nested record of strings. No code ties the count to the list, so UnReadCount need not
 * equal the number of entries, and filtering by ContentType or ordering by ContentTime is left to
 * callers.
 */
package net.fennotia.ziyoumao.model;

import java.util.List;

public class NotificationBean extends JsonBean {

    /**未读消息数量*/
    private String UnReadCount;

    /**消息列表*/
    private List<MsgsBean> Msgs;

    /**
     * A String, so a numeric check such as greater than zero needs parsing first, e.g. "5" becomes
     * 5.
     */
    public String getUnReadCount() {
        return UnReadCount;
    }

    public void setUnReadCount(String UnReadCount) {
        this.UnReadCount = UnReadCount;
    }

    public List<MsgsBean> getMsgs() {
        return Msgs;
    }

    /**
     * Stores the caller's list itself, so later edits to it show through getMsgs; Msgs is null
     * until set.
     */
    public void setMsgs(List<MsgsBean> Msgs) {
        this.Msgs = Msgs;
    }

    /**
     * Static nested, so entries are created without an enclosing NotificationBean; each holds
     * sender, content and circle fields side by side.
     */
    public static class MsgsBean {
        /**
         * 头像地址
         */
        private String HeadImgUrl;
        /**
         * 消息用户ID
         */
        private String UserId;
        /**
         * 用户昵称
         */
        private String NickName;
        /**
         * 内容
         */
        private String Content;
        /**
         * 0 单聊信息    1 圈子中的点赞 2 圈子中的评论  3 圈子已读私聊 4 圈子未读私聊
         */
        private String ContentType;
        /**
         * 时间
         */
        private String ContentTime;
        /**
         * 图片
         */
        private String CircleImg;
        /**
         * 圈子ID
         */
        private String CircleId;

        public String getHeadImgUrl() {
            return HeadImgUrl;
        }

        public void setHeadImgUrl(String HeadImgUrl) {
            this.HeadImgUrl = HeadImgUrl;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        /**
         * ContentType is text, so callers branch by comparing strings such as "1" rather than
         * ints.
         */
        public String getContentType() {
            return ContentType;
        }

        public void setContentType(String ContentType) {
            this.ContentType = ContentType;
        }

        public String getContentTime() {
            return ContentTime;
        }

        public void setContentTime(String ContentTime) {
            this.ContentTime = ContentTime;
        }

        public String getCircleImg() {
            return CircleImg;
        }

        public void setCircleImg(String CircleImg) {
            this.CircleImg = CircleImg;
        }

        public String getCircleId() {
            return CircleId;
        }

        public void setCircleId(String CircleId) {
            this.CircleId = CircleId;
        }
    }
}
