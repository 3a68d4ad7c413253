/*
 * Reply for a list of travel notes, extending JsonBean: the TravelList array plus top-level
 * Introduct and SignShare strings. Each note carries author, text, place, circle and sign fields,
 * several image fields, counters held as strings, the viewer's zan, collect and follow state, and
 * the list of users who zanned it. Every nested class is Serializable as well, because Java
 * serialization of the outer object walks into each of them.
 */
package net.fennotia.ziyoumao.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable because MyTravelNoteActivity and TravelNoteDetailActivity keep replies in ACache.
 */
public class FriendTravelNoteBean extends JsonBean implements Serializable {
    private List<TravelListBean> TravelList;
    private String Introduct;
    private String SignShare;

    public List<TravelListBean> getTravelList() {
        return TravelList;
    }

    public String getIntroduct() {
        return Introduct;
    }

    public String getSignShare() {
        return SignShare;
    }

    /**
     * Must stay Serializable, as must the type of any field added here, or writing the outer reply
     * fails with NotSerializableException.
     */
    public static class TravelListBean implements Serializable {
        /**
         * Client-side state, not sent by the server. isFollow, isCollection and isLike hold "-1"
         * until the first bind copies Relationship, IsCollect and IsZan into them; likeNum then
         * holds the like count parsed from Zambia.
         */
        public String isFollow = "-1";
        public String isCollection = "-1";
        public String isLike = "-1";
        /**
         * Starts at 0, so before the first bind a note reads as having no likes, whatever Zambia
         * holds.
         */
        public int likeNum;
        private String Id;
        private String UserId;
        private String NickName;
        private String HeadImgUrl;
        private String Content;
        private String PublishTime;
        private String Address;
        private String Circle;
        private String CircleId;
        private String SignId;
        private String SignName;
        /**
         * Image1, ImageList and TravelImages are separate fields, and nothing here keeps them
         * consistent with each other.
         */
        private String Image1;
        private List<String> ImageList;
        private List<String> TravelImages;
        /**
         * Comment, Scan and Share are counts held as strings, and Integer.parseInt on them throws
         * NumberFormatException on null or non-digit text.
         */
        private String Comment;
        private String Scan;
        private String Share;
        private String ShareUrl;
        private String IsZan;
        private String Zambia;
        private String IsCollect;
        private String Relationship;
        private List<ZansBean> Zans;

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

        public String getContent() {
            return Content;
        }

        public String getPublishTime() {
            return PublishTime;
        }

        public String getAddress() {
            return Address;
        }

        public String getCircle() {
            return Circle;
        }

        public String getCircleId() {
            return CircleId;
        }

        public String getSignId() {
            return SignId;
        }

        public String getSignName() {
            return SignName;
        }

        public String getImage1() {
            return Image1;
        }

        public List<String> getImageList() {
            return ImageList;
        }

        public List<String> getTravelImages() {
            return TravelImages;
        }

        public String getComment() {
            return Comment;
        }

        public String getScan() {
            return Scan;
        }

        public String getShare() {
            return Share;
        }

        public String getShareUrl() {
            return ShareUrl;
        }

        public String getIsZan() {
            return IsZan;
        }

        public String getZambia() {
            return Zambia;
        }

        public String getIsCollect() {
            return IsCollect;
        }

        public String getRelationship() {
            return Relationship;
        }

        public List<ZansBean> getZans() {
            return Zans;
        }

        public static class ZansBean implements Serializable {
            /**
             * These annotations map the JSON keys NickName and UserId onto the renamed fields.
             * Renaming the fields is harmless, but changing the annotation strings stops the
             * fields from being filled.
             */
            @SerializedName("NickName")
            private String NickNameX;
            @SerializedName("UserId")
            private String UserIdX;

            public String getNickNameX() {
                return NickNameX;
            }

            public String getUserIdX() {
                return UserIdX;
            }
        }
    }
}
