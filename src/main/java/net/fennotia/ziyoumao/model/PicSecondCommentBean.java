/*
 * Holds comment threads in the same three-level shape as NoteMoreCommentBean. Each entry in
 * Comments wraps an UpperComment, whose CommentItem list holds full items with id, author, avatar,
 * text, time and a second user pair. The two are distinct types, so an object parsed as one cannot
 * be passed where the other is expected.
 */
package net.fennotia.ziyoumao.model;

import java.util.List;

public class PicSecondCommentBean extends JsonBean {
    private List<CommentsBean> Comments;

    public List<CommentsBean> getComments() {
        return Comments;
    }

    public static class CommentsBean {
        /**
         * The wrapper holds nothing but UpperComment. getUpperComment may return null when the
         * reply omits it, and so may getCommentItem below it.
         */
        private UpperCommentBean UpperComment;

        public UpperCommentBean getUpperComment() {
            return UpperComment;
        }

        public static class UpperCommentBean {
            private List<CommentItemBean> CommentItem;

            public List<CommentItemBean> getCommentItem() {
                return CommentItem;
            }

            public static class CommentItemBean {
                private String Id;
                private String UserId;
                private String NickName;
                private String HeadImgUrl;
                private String Comment;
                /**
                 * CommentTime is a raw string, and nothing here parses it or sorts by it.
                 */
                private String CommentTime;
                private String UpperUserId;
                private String UpperNickName;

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
