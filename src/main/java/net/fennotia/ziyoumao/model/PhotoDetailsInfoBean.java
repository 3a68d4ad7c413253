/*
 * Models a list of album items, each a flat record of text fields for the item's identity, media,
 * owner, visibility and counts, plus a nested list of users who liked it. The outer class, each
 * item and each liker implement Serializable, so items and their likers can be written with Java
 * serialization. The Gson annotation on the liker's nickname shows Gson binds these classes; Gson
 * maps JSON keys to field names, so the capitalised field names are the keys.
 */
package net.fennotia.ziyoumao.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Neither this class nor its nested classes declare serialVersionUID, so the JVM computes one from
 * each class's shape; adding, removing or retyping a field changes it, and copies serialized
 * before that change fail to read back.
 */
public class PhotoDetailsInfoBean extends JsonBean implements Serializable{

    /**
     * Null until set, so callers must check before iterating; the List type is not itself
     * Serializable, so serializing relies on the concrete list being one, as the ArrayList Gson
     * fills it with is.
     */
    private List<ItemsBean> Items;

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    /**
     * Static nested, so Gson and other code can create items without an enclosing
     * PhotoDetailsInfoBean instance.
     */
    public static class ItemsBean implements Serializable {
        /**
         * 足迹ID
         */
        private String Id;
        /**
         * 足迹名称
         */
        private String Name;
        /**
         * 足迹介绍
         */
        private String Introduce;
        /**
         * 足迹背景图片(为资源一的缩略图)
         */
        private String Photo;
        /**
         * 音乐链接
         */
        private String Music;
        /**
         * 音乐显示名称
         */
        private String MusicName;
        /**
         * 音乐文件链接
         */
        private String MusicUrl;

        /**
         * 资源数量
         */
        private String PhotoCount;
        /**
         * 作者姓名
         */
        private String Author;
        /**
         * 浏览次数
         */
        private String ScanCount;
        /**
         * 最新上传时间
         */
        private String NewUpload;
        /**
         * 公开权限0、公开 1、熟人 2、私有 3、粉丝
         */
        private String Power;
        /**
         * 设置特定用户
         */
        private String PowerSet;
        /**
         * 创建时间
         */
        private String CreateTime;
        /**
         * 用户ID
         */
        private String UserId;
        /**
         * 作者头像
         */
        private String HeadImgUrl;
        /**
         * 子相册ID
         */
        private String SubAlbumId;
        /**
         * 标题
         */
        private String Title;
        /**
         * 时间
         */
        private String Date;
        /**
         * 类型 0 图片 1 音频 2 普通视频
         */
        private String PhotoType;
        /**
         * 资源地址
         */
        private String PhotoUrl;
        /**
         * 赞次数
         */
        private String ZanCount;
        /**
         * 评论次数
         */
        private String CommentCount;
        /**
         * 点赞列表
         */
        private List<ZanItemBean> ZanItem;
        /**
         * 用户昵称
         */
        private String NickName;
        /**
         * 分享链接
         */
        private String ShareUrl;

        /**
         * The lowercase parameter is assigned to the field without this.; the case difference is
         * what keeps the parameter from shadowing the field.
         */
        public String getShareUrl() {
            return ShareUrl;
        }

        public void setShareUrl(String shareUrl) {
            ShareUrl = shareUrl;
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getIntroduce() {
            return Introduce;
        }

        public void setIntroduce(String Introduce) {
            this.Introduce = Introduce;
        }

        public String getPhoto() {
            return Photo;
        }

        public void setPhoto(String Photo) {
            this.Photo = Photo;
        }

        public String getMusic() {
            return Music;
        }

        public void setMusic(String Music) {
            this.Music = Music;
        }

        public String getMusicName() {
            return MusicName;
        }

        public void setMusicName(String MusicName) {
            this.MusicName = MusicName;
        }

        public String getMusicUrl() {
            return MusicUrl;
        }

        public void setMusicUrl(String MusicUrl) {
            this.MusicUrl = MusicUrl;
        }

        /**
         * PhotoCount, ScanCount and CommentCount are text like every other field, so sorting needs
         * parsing first, e.g. "12" sorts before "9" as text but after it as numbers.
         */
        public String getPhotoCount() {
            return PhotoCount;
        }

        public void setPhotoCount(String PhotoCount) {
            this.PhotoCount = PhotoCount;
        }

        public String getAuthor() {
            return Author;
        }

        public void setAuthor(String Author) {
            this.Author = Author;
        }

        public String getScanCount() {
            return ScanCount;
        }

        public void setScanCount(String ScanCount) {
            this.ScanCount = ScanCount;
        }

        public String getNewUpload() {
            return NewUpload;
        }

        public void setNewUpload(String NewUpload) {
            this.NewUpload = NewUpload;
        }

        /**
         * Power and PowerSet are stored independently; a PowerSet value is kept whatever Power is
         * set to.
         */
        public String getPower() {
            return Power;
        }

        public void setPower(String Power) {
            this.Power = Power;
        }

        public String getPowerSet() {
            return PowerSet;
        }

        public void setPowerSet(String PowerSet) {
            this.PowerSet = PowerSet;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getCommentCount() {
            return CommentCount;
        }

        public void setCommentCount(String CommentCount) {
            this.CommentCount = CommentCount;
        }

        /**
         * ZanCount is a separate text field from the ZanItem list; nothing here keeps the two in
         * step, so the count need not equal ZanItem.size().
         */
        public String getZanCount() {
            return ZanCount;
        }

        public void setZanCount(String ZanCount) {
            this.ZanCount = ZanCount;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getSubAlbumId() {
            return SubAlbumId;
        }

        public void setSubAlbumId(String SubAlbumId) {
            this.SubAlbumId = SubAlbumId;
        }

        public String getDate() {
            return Date;
        }

        public void setDate(String Date) {
            this.Date = Date;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getPhotoUrl() {
            return PhotoUrl;
        }

        public void setPhotoUrl(String PhotoUrl) {
            this.PhotoUrl = PhotoUrl;
        }

        /**
         * PhotoType is text, so choosing how to render an item means comparing strings such as "0"
         * or "2"; a value outside the listed codes reaches whatever default branch the caller has.
         */
        public String getPhotoType() {
            return PhotoType;
        }

        public void setPhotoType(String PhotoType) {
            this.PhotoType = PhotoType;
        }

        /**
         * IsLike is declared below its accessors but is an ordinary instance field, read and
         * serialized like the others; setting it does not change ZanCount or ZanItem.
         */
        public String getIsLike() {
            return IsLike;
        }

        public void setIsLike(String IsLike) {
            this.IsLike = IsLike;
        }

        /**
         * 点赞状态 1是已赞 0是未赞
         */
        private String IsLike;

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

        public List<ZanItemBean> getZanItem() {
            return ZanItem;
        }

        /**
         * Stores the list reference as given; adding a liker to it does not change ZanCount or
         * IsLike.
         */
        public void setZanItem(List<ZanItemBean> ZanItem) {
            this.ZanItem = ZanItem;
        }

        /**
         * Static nested and Serializable like its enclosing item, since serializing an item also
         * writes every entry in its ZanItem list.
         */
        public static class ZanItemBean implements Serializable {

            private String UserId;
            /**
             * Gson reads and writes this field under the JSON key NickName, so the Java name
             * NickNameX and its accessors can change without affecting the data, while changing
             * the annotation value would leave the field unset on reading.
             */
            @SerializedName("NickName")
            private String NickNameX;
            private String HeadImgUrl;

            public String getUserId() {
                return UserId;
            }

            public void setUserId(String UserId) {
                this.UserId = UserId;
            }

            public String getNickNameX() {
                return NickNameX;
            }

            public void setNickNameX(String NickNameX) {
                this.NickNameX = NickNameX;
            }

            public String getHeadImgUrl() {
                return HeadImgUrl;
            }

            public void setHeadImgUrl(String HeadImgUrl) {
                this.HeadImgUrl = HeadImgUrl;
            }
        }
    }
}
