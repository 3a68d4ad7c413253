/*
 * Holds a list of VoiceItemsBean records and lets a single record pass through an Android Parcel.
 * Each record is a set of String fields plus two public flags. writeToParcel and the Parcel
 * constructor move 26 strings in one fixed order. Parcel reads by position, so the two sequences
 * must stay in step, or each later field receives its neighbour's value. The outer CatVoiceBean is
 * not Parcelable itself, and all counts, prices and flags are kept as text, as in the sample
 * comment.
 */
package net.fennotia.ziyoumao.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CatVoiceBean extends JsonBean {

    /**
     * Each record carries the fields described in the sample comment below, plus TimeLength, which
     * the sample does not list.
     */
    public static class VoiceItemsBean implements Parcelable {

        /**
         * Id : "语音的Id"
         * Title : "标题"
         * VoiceUrl : "语音地址"
         * PublishTime : "发布时间"
         * PublishUser : "发布者昵称"
         * Password : "密码"
         * Fee : "价格"
         * ListenCount : "听的次数"
         * PayCount : "付费次数"
         * RewardCount : "打赏次数"
         * ZanCount : "赞次数"
         * CommentCount : "评论次数"
         * TotalAmount : "悬赏总额"
         * TotalLength : "语音总长度"
         * TotalSize : "语音总大小"
         * Type : "类型"
         * HeadImgUrl : "发布者的头像url"
         * IsOwn : "是否是自己的,1自己，0别人的"
         * IsZan : "是否已赞,1是，0未赞"
         * IsPay : "是否已付费,1已付费,0未付费/需要支付"
         * IsInputPassword : -1
         * IsCollect  是否收藏
         * UserId  userId
         * ShareUrl  分享地址
         */
        // 播放条件的默认值为可以直接播放
        public String isCanPlay = "0";
        /**
         * isCollection starts at "-1" and, unlike isCanPlay, is neither written to nor read from
         * the Parcel. A copy rebuilt from a Parcel therefore holds "-1" here, whatever the
         * sender's value was. Both flags are public fields with no accessors, so any code holding
         * an item can change them directly.
         */
        public String isCollection = "-1";

        /**
         * Id through ShareUrl are private and reached through the getters and setters below. None
         * of them has a default, so an unset field reads as null.
         */
        private String Id;
        private String Title;
        private String VoiceUrl;
        private String PublishTime;
        private String PublishUser;
        private String Password;
        private String Fee;
        private String ListenCount;
        private String PayCount;
        private String RewardCount;
        private String ZanCount;
        private String CommentCount;
        private String TotalAmount;
        private String TotalLength;
        private String TotalSize;
        private String Type;
        private String HeadImgUrl;
        private String IsOwn;
        private String IsZan;
        private String IsPay;
        /**
         * The sample shows IsInputPassword as -1, unquoted unlike the other entries, yet it is
         * held as a String like the rest, so comparisons against it are string comparisons.
         */
        private String IsInputPassword;
        private String UserId;
        private String TimeLength;
        private String IsCollect;
        private String ShareUrl;

        /**
         * Leaves every private field null and the two public flags at their initial "0" and "-1".
         */
        public VoiceItemsBean() {
        }

        /**
         * Rebuilds an item by reading the 26 strings in exactly the order writeToParcel wrote
         * them. Field initializers run before this body, so isCanPlay is first "0" and then
         * overwritten by the value read, while isCollection keeps "-1". Being protected, it is
         * reached from other packages only through CREATOR.createFromParcel.
         */
        protected VoiceItemsBean(Parcel in) {
            Id = in.readString();
            Title = in.readString();
            VoiceUrl = in.readString();
            PublishTime = in.readString();
            PublishUser = in.readString();
            Password = in.readString();
            Fee = in.readString();
            ListenCount = in.readString();
            PayCount = in.readString();
            RewardCount = in.readString();
            ZanCount = in.readString();
            CommentCount = in.readString();
            TotalAmount = in.readString();
            TotalLength = in.readString();
            TotalSize = in.readString();
            Type = in.readString();
            HeadImgUrl = in.readString();
            IsOwn = in.readString();
            IsZan = in.readString();
            IsPay = in.readString();
            IsInputPassword = in.readString();
            UserId = in.readString();
            TimeLength = in.readString();
            // isCanPlay sits between TimeLength and IsCollect both here and in writeToParcel.
            // Moving it in only one of the two places shifts every later value by one slot, so
            // IsCollect would receive isCanPlay's value and ShareUrl would receive IsCollect's.
            isCanPlay = in.readString();
            IsCollect = in.readString();
            ShareUrl = in.readString();
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getVoiceUrl() {
            return VoiceUrl;
        }

        public void setVoiceUrl(String VoiceUrl) {
            this.VoiceUrl = VoiceUrl;
        }

        public String getPublishTime() {
            return PublishTime;
        }

        public void setPublishTime(String PublishTime) {
            this.PublishTime = PublishTime;
        }

        public String getPublishUser() {
            return PublishUser;
        }

        public void setPublishUser(String PublishUser) {
            this.PublishUser = PublishUser;
        }

        public String getPassword() {
            return Password;
        }

        public void setPassword(String Password) {
            this.Password = Password;
        }

        public String getFee() {
            return Fee;
        }

        public void setFee(String Fee) {
            this.Fee = Fee;
        }

        public String getListenCount() {
            return ListenCount;
        }

        public void setListenCount(String ListenCount) {
            this.ListenCount = ListenCount;
        }

        public String getPayCount() {
            return PayCount;
        }

        public void setPayCount(String PayCount) {
            this.PayCount = PayCount;
        }

        public String getRewardCount() {
            return RewardCount;
        }

        public void setRewardCount(String RewardCount) {
            this.RewardCount = RewardCount;
        }

        public String getZanCount() {
            return ZanCount;
        }

        public void setZanCount(String ZanCount) {
            this.ZanCount = ZanCount;
        }

        public String getCommentCount() {
            return CommentCount;
        }

        public void setCommentCount(String CommentCount) {
            this.CommentCount = CommentCount;
        }

        public String getTotalAmount() {
            return TotalAmount;
        }

        public void setTotalAmount(String TotalAmount) {
            this.TotalAmount = TotalAmount;
        }

        public String getTotalLength() {
            return TotalLength;
        }

        public void setTotalLength(String TotalLength) {
            this.TotalLength = TotalLength;
        }

        public String getTotalSize() {
            return TotalSize;
        }

        public void setTotalSize(String TotalSize) {
            this.TotalSize = TotalSize;
        }

        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public String getHeadImgUrl() {
            return HeadImgUrl;
        }

        public void setHeadImgUrl(String HeadImgUrl) {
            this.HeadImgUrl = HeadImgUrl;
        }

        public String getIsOwn() {
            return IsOwn;
        }

        public void setIsOwn(String IsOwn) {
            this.IsOwn = IsOwn;
        }

        public String getIsZan() {
            return IsZan;
        }

        public void setIsZan(String IsZan) {
            this.IsZan = IsZan;
        }

        public String getIsPay() {
            return IsPay;
        }

        public void setIsPay(String IsPay) {
            this.IsPay = IsPay;
        }

        public String getIsInputPassword() {
            return IsInputPassword;
        }

        public void setIsInputPassword(String IsInputPassword) {
            this.IsInputPassword = IsInputPassword;
        }

        /**
         * Returning 0 declares that the parcelled data holds no file descriptors, which fits
         * because only strings are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the 26 strings in the fixed order that the Parcel constructor reads back one by
         * one. The flags argument is not consulted. Parcel.writeString accepts null, so fields
         * never set come back as null after the round trip.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(Id);
            dest.writeString(Title);
            dest.writeString(VoiceUrl);
            dest.writeString(PublishTime);
            dest.writeString(PublishUser);
            dest.writeString(Password);
            dest.writeString(Fee);
            dest.writeString(ListenCount);
            dest.writeString(PayCount);
            dest.writeString(RewardCount);
            dest.writeString(ZanCount);
            dest.writeString(CommentCount);
            dest.writeString(TotalAmount);
            dest.writeString(TotalLength);
            dest.writeString(TotalSize);
            dest.writeString(Type);
            dest.writeString(HeadImgUrl);
            dest.writeString(IsOwn);
            dest.writeString(IsZan);
            dest.writeString(IsPay);
            dest.writeString(IsInputPassword);
            dest.writeString(UserId);
            dest.writeString(TimeLength);
            dest.writeString(isCanPlay);
            dest.writeString(IsCollect);
            dest.writeString(ShareUrl);
        }

        /**
         * Android looks up this public static CREATOR field to rebuild items. createFromParcel
         * delegates to the protected constructor, and newArray returns an array of the requested
         * size whose slots are all null.
         */
        public static final Creator<VoiceItemsBean> CREATOR = new Creator<VoiceItemsBean>() {
            @Override
            public VoiceItemsBean createFromParcel(Parcel source) {
                return new VoiceItemsBean(source);
            }

            @Override
            public VoiceItemsBean[] newArray(int size) {
                return new VoiceItemsBean[size];
            }
        };

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }

        public String getTimeLength() {
            return TimeLength;
        }

        public void setTimeLength(String TimeLength) {
            this.TimeLength = TimeLength;
        }

        public String getShareUrl() {
            return ShareUrl;
        }

        /**
         * Assigns through the bare field name, because the lower-case parameter does not shadow
         * ShareUrl.
         */
        public void setShareUrl(String shareUrl) {
            ShareUrl = shareUrl;
        }

        /**
         * IsCollect travels through the Parcel, unlike the separate public isCollection flag,
         * which stays on the object it was set on.
         */
        public String getIsCollect() {
            return IsCollect;
        }

        public void setIsCollect(String IsCollect) {
            this.IsCollect = IsCollect;
        }
    }

    /**
     * The list stays null until setVoiceItems runs. getVoiceItems returns that same reference, so
     * callers that change it change shared state.
     */
    private List<VoiceItemsBean> voiceItems;

    public List<VoiceItemsBean> getVoiceItems() {
        return voiceItems;
    }

    public void setVoiceItems(List<VoiceItemsBean> voiceItems) {
        this.voiceItems = voiceItems;
    }
}
