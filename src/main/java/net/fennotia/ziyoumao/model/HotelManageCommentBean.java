/*
 * Holds the comment list for a hotel's management view: the same five summary counts as
 * HotelCommentBean plus a list of CommentItemBean, where each item is one comment with its
 * optional reply. Every value is a String that is stored and returned unchanged, so parsing
 * counts, stars or times is left to callers. CommentItemBean is public and static, so
 * HotelCommentBean reuses it for its own list, and both beans share one item shape.
 */
package net.fennotia.ziyoumao.model;

import java.util.List;

/**
 * 管理列表
 */
public class HotelManageCommentBean extends JsonBean {

    /**
     * HotelStar : 5
     * Total : 2
     * NoReplyTotal : 0
     * GoodCommentTotal : 1
     * BadCommentTotal : 0
     * CommentItem : [{"CommentId":"2078","UserId":"5951","HeadImgUrl":"portal/images/Wxphoto1.png",
     * "Star":"5","CommentTime":"2017-11-20 16:05","Comment":"24424","InDate":"2017-11-21","RuleContext":"","RoomName":"",
     * "isReply":false,"ReplyUserId":"","ReplyUserName":"","ReplyTime":"","ReplyComment":""},{"CommentId":"1822",
     * "UserId":"1130","HeadImgUrl":"portal/images/Wxphoto1.png","Star":"5","CommentTime":"2017-11-14 16:20",
     * "Comment":"592582958258","InDate":"2017-11-20","RuleContext":"sadsadsadsad","RoomName":"","isReply":false,
     * "ReplyUserId":"","ReplyUserName":"","ReplyTime":"","ReplyComment":""}]
     */

    private String NoReplyTotal;
    /**
     * Counts are text, e.g. "1" good and "0" bad in the sample. A field that was never set holds
     * null, and Integer.parseInt(null) throws NumberFormatException, so callers that parse these
     * must check for null first.
     */
    private String GoodCommentTotal;
    private String BadCommentTotal;
    private String HotelStar;
    private String Total;
    /**
     * The getter returns the same list object that was set, so adding or removing through it
     * changes this bean. The bean neither sorts the items nor removes duplicates.
     */
    private List<CommentItemBean> CommentItem;

    public String getNoReplyTotal() {
        return NoReplyTotal;
    }

    /**
     * These three setters take a lower-case parameter, so the plain assignment reaches the field
     * without this. If the parameter were renamed to match the field, it would shadow the field
     * and the assignment would leave the field unchanged.
     */
    public void setNoReplyTotal(String noReplyTotal) {
        NoReplyTotal = noReplyTotal;
    }

    public String getGoodCommentTotal() {
        return GoodCommentTotal;
    }

    public void setGoodCommentTotal(String goodCommentTotal) {
        GoodCommentTotal = goodCommentTotal;
    }

    public String getBadCommentTotal() {
        return BadCommentTotal;
    }

    public void setBadCommentTotal(String badCommentTotal) {
        BadCommentTotal = badCommentTotal;
    }

    public String getHotelStar() {
        return HotelStar;
    }

    public void setHotelStar(String HotelStar) {
        this.HotelStar = HotelStar;
    }

    public String getTotal() {
        return Total;
    }

    public void setTotal(String Total) {
        this.Total = Total;
    }

    public List<CommentItemBean> getCommentItem() {
        return CommentItem;
    }

    public void setCommentItem(List<CommentItemBean> CommentItem) {
        this.CommentItem = CommentItem;
    }

    /**
     * One comment together with its reply fields. In the sample the reply fields are empty strings
     * while isReply is false, but nothing here ties the reply fields to isReply or clears them.
     */
    public static class CommentItemBean {
        /**
         * CommentId : 2078
         * UserId : 5951
         * HeadImgUrl : portal/images/Wxphoto1.png
         * NickName :
         * Star : 5
         * CommentTime : 2017-11-20 16:05
         * Comment : 24424
         * InDate : 2017-11-21
         * RoomName :
         * isReply : false
         * ReplyUserId :
         * ReplyUserName :
         * ReplyTime :
         * ReplyComment :
         */

        private String CommentId;
        private String UserId;
        private String HeadImgUrl;
        private String NickName;
        /**
         * Star is text such as "5"; no range is enforced, so any string that is set is kept.
         */
        private String Star;
        /**
         * In the sample, CommentTime holds a date with minutes while InDate holds only a date.
         * Both stay as text, and no parsing or time zone is applied here.
         */
        private String CommentTime;
        private String Comment;
        private String InDate;
        private String RoomName;
        /**
         * Kept as a String like every other field, with accessors named getIsReply and setIsReply.
         * A never-set value is null, so a string comparison written as
         * constant.equals(getIsReply()) avoids a NullPointerException.
         */
        private String isReply;
        private String ReplyUserId;
        private String ReplyUserName;
        private String ReplyTime;
        private String ReplyComment;

        public String getCommentId() {
            return CommentId;
        }

        public void setCommentId(String CommentId) {
            this.CommentId = CommentId;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }

        public String getHeadImgUrl() {
            return HeadImgUrl;
        }

        public void setHeadImgUrl(String HeadImgUrl) {
            this.HeadImgUrl = HeadImgUrl;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getStar() {
            return Star;
        }

        public void setStar(String Star) {
            this.Star = Star;
        }

        public String getCommentTime() {
            return CommentTime;
        }

        public void setCommentTime(String CommentTime) {
            this.CommentTime = CommentTime;
        }

        public String getComment() {
            return Comment;
        }

        public void setComment(String Comment) {
            this.Comment = Comment;
        }

        public String getInDate() {
            return InDate;
        }

        public void setInDate(String InDate) {
            this.InDate = InDate;
        }

        public String getRoomName() {
            return RoomName;
        }

        public void setRoomName(String RoomName) {
            this.RoomName = RoomName;
        }

        public String getIsReply() {
            return isReply;
        }

        public void setIsReply(String isReply) {
            this.isReply = isReply;
        }

        public String getReplyUserId() {
            return ReplyUserId;
        }

        public void setReplyUserId(String ReplyUserId) {
            this.ReplyUserId = ReplyUserId;
        }

        public String getReplyUserName() {
            return ReplyUserName;
        }

        public void setReplyUserName(String ReplyUserName) {
            this.ReplyUserName = ReplyUserName;
        }

        public String getReplyTime() {
            return ReplyTime;
        }

        public void setReplyTime(String ReplyTime) {
            this.ReplyTime = ReplyTime;
        }

        public String getReplyComment() {
            return ReplyComment;
        }

        public void setReplyComment(String ReplyComment) {
            this.ReplyComment = ReplyComment;
        }
    }
}
