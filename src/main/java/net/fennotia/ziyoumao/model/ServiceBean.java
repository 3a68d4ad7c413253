/*
 * Holds a list of service entries, each a flat set of String properties plus one nested insurance
 * record, and lets a single entry be written to and rebuilt from an Android Parcel. ServiceBean
 * itself only wraps the Items list through a getter and setter; all parcel logic lives in the
 * nested ItemsBean. An entry is written by writeToParcel and rebuilt by the Parcel constructor,
 * which is reached through CREATOR. The two must visit the fields in exactly the same order,
 * because a Parcel stores values by position, not by name. Every numeric-looking value, such as
 * prices, counts and times, is kept as text and never converted here.
 */
package net.fennotia.ziyoumao.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * <p>
 * <h2>
 *     我的服务列表
 * </h2>
 * <p/>
 */
public class ServiceBean extends JsonBean {


    /**
     * Stays null until setItems is called, and getItems hands back the same list object rather
     * than a copy, so changes made through it are seen by every holder of this bean.
     */
    private List<ItemsBean> Items;

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    /**
     * One service entry; it implements Parcelable, so a single entry can be written to a Parcel or
     * placed in a Bundle, which is where writeToParcel, the Parcel constructor and CREATOR come
     * into play.
     */
    public static class ItemsBean implements Parcelable{
        /**
         * Id : 1
         * Title : 标题
         * SubTitle : 副标题
         * BannerJsons : [{},{},{},{}]
         * From : china
         * To : china
         * Label : china
         * Price : 0.01
         * Cycle : 5/3
         * Star : 1
         * CommentCount : 3
         * RecommendJsons : [{},{},{},{}]
         * TripJsons : [{},{},{},{}]
         * FeeJsons : [{},{},{},{}]
         * Notice : 预订须知
         * CreateUser : 1
         * CreateTime : 1467688877
         * AuditUser : 2
         * AuditTime : 1467688877
         * Status : 1
         * LikeCount : 30
         * TripCount : 50
         * CollectCount : 2
         * Power : 100
         * ScanCount : 100
         * TimeAddressJsons : [{}]
         * NickName : 昵称
         * HeadImgUrl : 头像
         * ShareUrl : 服务分享url
         * InsuranceDetails : {"Title":"天天健","Price":"¥0.01/人","CoverPageTitles":"老少咸宜安全有保障","Description":"定期寿险，交纳保险费价格较低，保险期满保险人无返还保险费义务，在发生保险责任范围内的死亡或全残时保险人才给付，最具保险深义。"}
         */

        private String Id;
        private String Title;
        private String SubTitle;
        private String BannerJsons;
        private String From;
        private String To;
        private String Label;
        /**
         * Price is text, so a value like the sample 0.01 keeps its exact digits; any arithmetic
         * needs parsing by the caller, and an unparseable string fails there, not here.
         */
        private String Price;
        private String Star;
        private String CommentCount;
        private String RecommendJsons;
        private String TripJsons;
        private String FeeJsons;
        private String Notice;
        private String CreateUser;
        private String CreateTime;
        private String AuditUser;
        private String AuditTime;
        private String Status;
        /**
         * Reason sits at the same position in both writeToParcel and the Parcel constructor, the
         * twentieth of the 32 strings, right after Status; moving it in one method but not the
         * other shifts every later field by one slot.
         */
        private String Reason;//驳回原因
        private String LikeCount;
        private String TripCount;
        private String CollectCount;
        private String Power;
        private String ScanCount;
        private String Type;
        /**
         * The fields ending in Jsons are plain Strings, so this bean carries whatever structure
         * they hold as one piece of text and parses nothing inside them.
         */
        private String TimeAddressJsons;
        private String Cycle;
        private String Phone;
        private String NickName;
        private String HeadImgUrl;
        private String ShareUrl;

        public String getReason() {
            return Reason;
        }

        public void setReason(String reason) {
            Reason = reason;
        }

        /**
         * The only non-String field, and it must implement Parcelable, because writeToParcel hands
         * it to writeParcelable; the read side loads it with that class's own class loader.
         */
        private TourInsuranceBean.ItemsBean InsuranceDetails;

        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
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

        public String getSubTitle() {
            return SubTitle;
        }

        public void setSubTitle(String SubTitle) {
            this.SubTitle = SubTitle;
        }

        public String getBannerJsons() {
            return BannerJsons;
        }

        public void setBannerJsons(String BannerJsons) {
            this.BannerJsons = BannerJsons;
        }

        public String getFrom() {
            return From;
        }

        public void setFrom(String From) {
            this.From = From;
        }

        public String getTo() {
            return To;
        }

        public void setTo(String To) {
            this.To = To;
        }

        public String getLabel() {
            return Label;
        }

        public void setLabel(String Label) {
            this.Label = Label;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }

        public String getStar() {
            return Star;
        }

        public void setStar(String Star) {
            this.Star = Star;
        }

        public String getCommentCount() {
            return CommentCount;
        }

        public void setCommentCount(String CommentCount) {
            this.CommentCount = CommentCount;
        }

        public String getRecommendJsons() {
            return RecommendJsons;
        }

        public void setRecommendJsons(String RecommendJsons) {
            this.RecommendJsons = RecommendJsons;
        }

        public String getTripJsons() {
            return TripJsons;
        }

        public void setTripJsons(String TripJsons) {
            this.TripJsons = TripJsons;
        }

        public String getFeeJsons() {
            return FeeJsons;
        }

        public void setFeeJsons(String FeeJsons) {
            this.FeeJsons = FeeJsons;
        }

        public String getNotice() {
            return Notice;
        }

        public void setNotice(String Notice) {
            this.Notice = Notice;
        }

        public String getCreateUser() {
            return CreateUser;
        }

        public void setCreateUser(String CreateUser) {
            this.CreateUser = CreateUser;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getAuditUser() {
            return AuditUser;
        }

        public void setAuditUser(String AuditUser) {
            this.AuditUser = AuditUser;
        }

        public String getAuditTime() {
            return AuditTime;
        }

        public void setAuditTime(String AuditTime) {
            this.AuditTime = AuditTime;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getLikeCount() {
            return LikeCount;
        }

        public void setLikeCount(String LikeCount) {
            this.LikeCount = LikeCount;
        }

        public String getTripCount() {
            return TripCount;
        }

        public void setTripCount(String TripCount) {
            this.TripCount = TripCount;
        }

        public String getCollectCount() {
            return CollectCount;
        }

        public void setCollectCount(String CollectCount) {
            this.CollectCount = CollectCount;
        }

        public String getPower() {
            return Power;
        }

        public void setPower(String Power) {
            this.Power = Power;
        }

        public String getScanCount() {
            return ScanCount;
        }

        public void setScanCount(String ScanCount) {
            this.ScanCount = ScanCount;
        }

        public String getTimeAddressJsons() {
            return TimeAddressJsons;
        }

        public void setTimeAddressJsons(String TimeAddressJsons) {
            this.TimeAddressJsons = TimeAddressJsons;
        }

        public String getCycle() {
            return Cycle;
        }

        public void setCycle(String Cycle) {
            this.Cycle = Cycle;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getHeadImgUrl() {
            return HeadImgUrl;
        }

        public void setHeadImgUrl(String HeadImgUrl) {
            this.HeadImgUrl = HeadImgUrl;
        }

        public String getShareUrl() {
            return ShareUrl;
        }

        public void setShareUrl(String ShareUrl) {
            this.ShareUrl = ShareUrl;
        }

        public TourInsuranceBean.ItemsBean getInsuranceDetails() {
            return InsuranceDetails;
        }

        public void setInsuranceDetails(TourInsuranceBean.ItemsBean InsuranceDetails) {
            this.InsuranceDetails = InsuranceDetails;
        }

        @Override
        public int describeContents() {
            // No value written by writeToParcel is a file descriptor, so no special-content flag
            // is reported.
            return 0;
        }

        /**
         * Writes the 32 String fields in a fixed order and then the insurance record last, passing
         * flags on unchanged to that nested write. Null strings are allowed, since
         * Parcel.writeString records a null marker that readString turns back into null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.Id);
            dest.writeString(this.Title);
            dest.writeString(this.SubTitle);
            dest.writeString(this.BannerJsons);
            dest.writeString(this.From);
            dest.writeString(this.To);
            dest.writeString(this.Label);
            dest.writeString(this.Price);
            dest.writeString(this.Star);
            dest.writeString(this.CommentCount);
            dest.writeString(this.RecommendJsons);
            dest.writeString(this.TripJsons);
            dest.writeString(this.FeeJsons);
            dest.writeString(this.Notice);
            dest.writeString(this.CreateUser);
            dest.writeString(this.CreateTime);
            dest.writeString(this.AuditUser);
            dest.writeString(this.AuditTime);
            dest.writeString(this.Status);
            dest.writeString(this.Reason);
            dest.writeString(this.LikeCount);
            dest.writeString(this.TripCount);
            dest.writeString(this.CollectCount);
            dest.writeString(this.Power);
            dest.writeString(this.ScanCount);
            dest.writeString(this.Type);
            dest.writeString(this.TimeAddressJsons);
            dest.writeString(this.Cycle);
            dest.writeString(this.Phone);
            dest.writeString(this.NickName);
            dest.writeString(this.HeadImgUrl);
            dest.writeString(this.ShareUrl);
            // writeParcelable stores the object's class name before its data, and a null
            // InsuranceDetails is written as a null marker, so entries without insurance come back
            // as null.
            dest.writeParcelable(this.InsuranceDetails, flags);
        }

        /**
         * For code that builds an entry itself and fills it through setters; every field starts as
         * null.
         */
        public ItemsBean() {
        }

        /**
         * Rebuilds an entry by reading values back in the order writeToParcel wrote them. It
         * relies entirely on that order: a Parcel written with a different field layout yields
         * shifted values rather than an error. Code outside the package and subclasses normally
         * reach it through CREATOR.
         */
        protected ItemsBean(Parcel in) {
            this.Id = in.readString();
            this.Title = in.readString();
            this.SubTitle = in.readString();
            this.BannerJsons = in.readString();
            this.From = in.readString();
            this.To = in.readString();
            this.Label = in.readString();
            this.Price = in.readString();
            this.Star = in.readString();
            this.CommentCount = in.readString();
            this.RecommendJsons = in.readString();
            this.TripJsons = in.readString();
            this.FeeJsons = in.readString();
            this.Notice = in.readString();
            this.CreateUser = in.readString();
            this.CreateTime = in.readString();
            this.AuditUser = in.readString();
            this.AuditTime = in.readString();
            this.Status = in.readString();
            this.Reason = in.readString();
            this.LikeCount = in.readString();
            this.TripCount = in.readString();
            this.CollectCount = in.readString();
            this.Power = in.readString();
            this.ScanCount = in.readString();
            this.Type = in.readString();
            this.TimeAddressJsons = in.readString();
            this.Cycle = in.readString();
            this.Phone = in.readString();
            this.NickName = in.readString();
            this.HeadImgUrl = in.readString();
            this.ShareUrl = in.readString();
            // Reading the nested record last matches its place after ShareUrl in writeToParcel.
            // Passing TourInsuranceBean.ItemsBean's class loader lets the Parcel find that class
            // when it instantiates it from the stored name.
            this.InsuranceDetails = in.readParcelable(TourInsuranceBean.ItemsBean.class.getClassLoader());
        }

        /**
         * The Parcelable contract requires a public static final field named exactly CREATOR;
         * Android looks it up by that name to rebuild ItemsBean objects, so renaming it breaks
         * unparceling.
         */
        public static final Parcelable.Creator<ItemsBean> CREATOR = new Parcelable.Creator<ItemsBean>() {
            @Override
            public ItemsBean createFromParcel(Parcel source) {
                return new ItemsBean(source);
            }

            @Override
            public ItemsBean[] newArray(int size) {
                // Used when an array of entries is unparceled; it only allocates, leaving every
                // slot null for the caller to fill.
                return new ItemsBean[size];
            }
        };
    }
}
