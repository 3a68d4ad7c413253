/*
 * Holds a reply's list of travel-note comments. Each comment has its Id, UserId, NickName,
 * HeadImgUrl, Comment text and CommentTime, plus an UpperComment holding a total count and a list
 * of reply items. Each reply item names its author and the user it answers through UpperUserId and
 * UpperNickName. All three nested types are Serializable, because Java serialization of a
 * CommentsBean also serializes the UpperCommentBean and the items it reaches.
 */
package net.fennotia.ziyoumao.model;

import java.io.Serializable;
import java.util.List;

public class TravelNoteCommentBean extends JsonBean {
    private List<CommentsBean> Comments;

    public List<CommentsBean> getComments() {
        return Comments;
    }

    /**
     * Serializable so TravelNoteDetailActivity can pass one comment to MoreCommentActivity.
     */
    public static class CommentsBean implements Serializable {
        private String Id;
        private String UserId;
        private String NickName;
        private String HeadImgUrl;
        private String Comment;
        private String CommentTime;
        /**
         * This type must stay Serializable, and so must its CommentItemBean list. Serializing a
         * CommentsBean walks this field, and a non-Serializable type here would make the write
         * throw NotSerializableException.
         */
        private UpperCommentBean UpperComment;

        public String getId() {
            return Id;
        }

        public String getUserId() {
            return UserId;
        }

        public String getNickName() {
            return NickName;
        }

        public String getHeadImgUrl() {
            return HeadImgUrl;
        }

        public String getComment() {
            return Comment;
        }

        public String getCommentTime() {
            return CommentTime;
        }

        public UpperCommentBean getUpperComment() {
            return UpperComment;
        }

        public static class UpperCommentBean implements Serializable {
            private String TotalCommentCount;
            /**
             * The field is declared as the List interface. It serializes only if the runtime list
             * class is Serializable, as ArrayList is.
             */
            private List<CommentItemBean> CommentItem;

            public String getTotalCommentCount() {
                return TotalCommentCount;
            }

            public List<CommentItemBean> getCommentItem() {
                return CommentItem;
            }

            public static class CommentItemBean implements Serializable {
                private String UserId;
                private String NickName;
                private String Comment;
                private String UpperUserId;
                private String UpperNickName;

                public String getUserId() {
                    return UserId;
                }

                public String getNickName() {
                    return NickName;
                }

                public String getComment() {
                    return Comment;
                }

                public String getUpperUserId() {
                    return UpperUserId;
                }

                public String getUpperNickName() {
                    return UpperNickName;
                }
            }
        }
    }
}
