/*
 * Groups the data for one service's detail: facts about the offering user in the outer fields, the
 * service itself in the nested ServiceBean, and its comments as a list of CommentBean entries.
 * Every value is stored as a String, and the classes only store and return them; nothing is
 * parsed, validated or converted. No method depends on another or on call order. Each getter
 * returns the stored reference itself, and every field is null until its setter runs or something
 * fills the object.
 */
package net.fennotia.ziyoumao.model;

import java.util.List;

/**
 * <p/>
 * <h2>
 * 服务详情
 * </h2>
 * <p/>
 */
public class ServiceDetailBean extends JsonBean {


    /**
     * UserId, NickName, Phone and Type also exist as fields of the nested ServiceBean or of
     * ServiceBean.ItemsBean, but these copies are independent: setting one never updates the
     * other.
     */
    private String UserId;
    private String HeadImage;
    private String NickName;
    private String Address;
    private String Type;
    private String UserStar;
    private String Phone;
    /**
     * CollectStatus is text, so any check against it must compare strings; this class defines no
     * values or constants for it.
     */
    private String CollectStatus;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getHeadImage() {
        return HeadImage;
    }

    public void setHeadImage(String headImage) {
        HeadImage = headImage;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getUserStar() {
        return UserStar;
    }

    public void setUserStar(String userStar) {
        UserStar = userStar;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getCollectStatus() {
        return CollectStatus;
    }

    public void setCollectStatus(String collectStatus) {
        CollectStatus = collectStatus;
    }

    /**
     * Comment_User_Id : 1
     * Comment_User_Name : 王五
     * Comment_Time : 1
     * Comments : 1
     * Comment_Star : 1
     */

    private ServiceBean Service;
    /**
     * Holds the comment entries, while the nested ServiceBean has its own unrelated String field
     * also named Comment, so getComment returns a List here but a String there. The bean does not
     * tell a null list from an empty one; callers must handle both.
     */
    private List<CommentBean> Comment;

    public ServiceBean getService() {
        return Service;
    }

    /**
     * Stores the given object as is; null is accepted and later returned by getService, so callers
     * reading nested values must check for it.
     */
    public void setService(ServiceBean Service) {
        this.Service = Service;
    }

    public List<CommentBean> getComment() {
        return Comment;
    }

    public void setComment(List<CommentBean> Comment) {
        this.Comment = Comment;
    }

    /**
     * This class has the same simple name as net.fennotia.ziyoumao.model.ServiceBean. Inside
     * ServiceDetailBean the nested declaration takes precedence, so the Service field and its
     * accessors use this type, and reaching the other class from here needs its full name. Unlike
     * ServiceBean.ItemsBean, it is not Parcelable.
     */
    public static class ServiceBean {
        /**
         * Id : 1
         * UserId : 1
         * MainImage : 1
         * Title : 1
         * Price : 0.01
         * Place : 1
         * ServiceType : 1
         * ServiceImage1 : 1
         * ServiceIntroduce1 : 1
         * ServiceImage2 : 1
         * ServiceIntroduce2 : 1
         * ServiceImage3 : 1
         * ServiceIntroduce3 : 1
         * ServiceImage4 : 1
         * ServiceIntroduce4 : 1
         * ServiceImage5 : 1
         * ServiceIntroduce5 : 1
         * ServiceImage6 : 1
         * ServiceIntroduce6 : 1
         * ServiceImage7 : 1
         * ServiceIntroduce7 : 1
         * ServiceImage8 : 1
         * ServiceIntroduce8 : 1
         * SubmitTime : 1
         * AuditAdminUserId : 1
         * AuditTime : 1
         * Status : 1
         * Reason : 1
         * Comment : 1
         * Zambia : 1/2
         * Travel : 2/3
         * Collection : 5/5
         * _Status : 3000
         * _Message : 查询成功
         */

        private String Id;
        private String UserId;
        private String MainImage;
        private String Title;
        /**
         * Price is kept as text, as in the list entry, so numeric work needs a parse step by the
         * caller.
         */
        private String Price;
        private String Place;
        private String ServiceType;
        /**
         * Images and introductions are fixed slots numbered 1 to 8, each with its own field and
         * accessor pair rather than a list. Slots that are never set stay null. Supporting a ninth
         * means adding two fields and four accessors.
         */
        private String ServiceImage1;
        private String ServiceIntroduce1;
        private String ServiceImage2;
        private String ServiceIntroduce2;
        private String ServiceImage3;
        private String ServiceIntroduce3;
        private String ServiceImage4;
        private String ServiceIntroduce4;
        private String ServiceImage5;
        private String ServiceIntroduce5;
        private String ServiceImage6;
        private String ServiceIntroduce6;
        private String ServiceImage7;
        private String ServiceIntroduce7;
        private String ServiceImage8;
        private String ServiceIntroduce8;
        private String SubmitTime;
        private String AuditAdminUserId;
        private String AuditTime;
        private String Status;
        private String Reason;
        private String Comment;
        /**
         * Zambia, Travel and Collection are kept as whole strings; a slash-separated value such as
         * the 1/2 in the sample above is not split here, so any part of it must be extracted by
         * the caller.
         */
        private String Zambia;
        private String Travel;
        private String Collection;
        /**
         * Power and Scan are absent from the sample listing above; their getters return null until
         * something sets them.
         */
        private String Power;
        private String Scan;
        /**
         * _Status and _Message are separate from Status and Reason above: each has its own field
         * and accessor pair, and reading one never returns the other.
         */
        private String _Status;
        private String _Message;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }

        public String getMainImage() {
            return MainImage;
        }

        public void setMainImage(String MainImage) {
            this.MainImage = MainImage;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }

        public String getPlace() {
            return Place;
        }

        public void setPlace(String Place) {
            this.Place = Place;
        }

        public String getServiceType() {
            return ServiceType;
        }

        public void setServiceType(String ServiceType) {
            this.ServiceType = ServiceType;
        }

        public String getServiceImage1() {
            return ServiceImage1;
        }

        public void setServiceImage1(String ServiceImage1) {
            this.ServiceImage1 = ServiceImage1;
        }

        public String getServiceIntroduce1() {
            return ServiceIntroduce1;
        }

        public void setServiceIntroduce1(String ServiceIntroduce1) {
            this.ServiceIntroduce1 = ServiceIntroduce1;
        }

        public String getServiceImage2() {
            return ServiceImage2;
        }

        public void setServiceImage2(String ServiceImage2) {
            this.ServiceImage2 = ServiceImage2;
        }

        public String getServiceIntroduce2() {
            return ServiceIntroduce2;
        }

        public void setServiceIntroduce2(String ServiceIntroduce2) {
            this.ServiceIntroduce2 = ServiceIntroduce2;
        }

        public String getServiceImage3() {
            return ServiceImage3;
        }

        public void setServiceImage3(String ServiceImage3) {
            this.ServiceImage3 = ServiceImage3;
        }

        public String getServiceIntroduce3() {
            return ServiceIntroduce3;
        }

        public void setServiceIntroduce3(String ServiceIntroduce3) {
            this.ServiceIntroduce3 = ServiceIntroduce3;
        }

        public String getServiceImage4() {
            return ServiceImage4;
        }

        public void setServiceImage4(String ServiceImage4) {
            this.ServiceImage4 = ServiceImage4;
        }

        public String getServiceIntroduce4() {
            return ServiceIntroduce4;
        }

        public void setServiceIntroduce4(String ServiceIntroduce4) {
            this.ServiceIntroduce4 = ServiceIntroduce4;
        }

        public String getServiceImage5() {
            return ServiceImage5;
        }

        public void setServiceImage5(String ServiceImage5) {
            this.ServiceImage5 = ServiceImage5;
        }

        public String getServiceIntroduce5() {
            return ServiceIntroduce5;
        }

        public void setServiceIntroduce5(String ServiceIntroduce5) {
            this.ServiceIntroduce5 = ServiceIntroduce5;
        }

        public String getServiceImage6() {
            return ServiceImage6;
        }

        public void setServiceImage6(String ServiceImage6) {
            this.ServiceImage6 = ServiceImage6;
        }

        public String getServiceIntroduce6() {
            return ServiceIntroduce6;
        }

        public void setServiceIntroduce6(String ServiceIntroduce6) {
            this.ServiceIntroduce6 = ServiceIntroduce6;
        }

        public String getServiceImage7() {
            return ServiceImage7;
        }

        public void setServiceImage7(String ServiceImage7) {
            this.ServiceImage7 = ServiceImage7;
        }

        public String getServiceIntroduce7() {
            return ServiceIntroduce7;
        }

        public void setServiceIntroduce7(String ServiceIntroduce7) {
            this.ServiceIntroduce7 = ServiceIntroduce7;
        }

        public String getServiceImage8() {
            return ServiceImage8;
        }

        public void setServiceImage8(String ServiceImage8) {
            this.ServiceImage8 = ServiceImage8;
        }

        public String getServiceIntroduce8() {
            return ServiceIntroduce8;
        }

        public void setServiceIntroduce8(String ServiceIntroduce8) {
            this.ServiceIntroduce8 = ServiceIntroduce8;
        }

        public String getSubmitTime() {
            return SubmitTime;
        }

        public void setSubmitTime(String SubmitTime) {
            this.SubmitTime = SubmitTime;
        }

        public String getAuditAdminUserId() {
            return AuditAdminUserId;
        }

        public void setAuditAdminUserId(String AuditAdminUserId) {
            this.AuditAdminUserId = AuditAdminUserId;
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

        public String getReason() {
            return Reason;
        }

        public void setReason(String Reason) {
            this.Reason = Reason;
        }

        public String getComment() {
            return Comment;
        }

        public void setComment(String Comment) {
            this.Comment = Comment;
        }

        public String getZambia() {
            return Zambia;
        }

        public void setZambia(String Zambia) {
            this.Zambia = Zambia;
        }

        public String getTravel() {
            return Travel;
        }

        public void setTravel(String Travel) {
            this.Travel = Travel;
        }

        public String getCollection() {
            return Collection;
        }

        public void setCollection(String Collection) {
            this.Collection = Collection;
        }

        public String getPower() {
            return Power;
        }

        public void setPower(String Power) {
            this.Power = Power;
        }

        public String get_Status() {
            return _Status;
        }

        public void set_Status(String _Status) {
            this._Status = _Status;
        }

        public String get_Message() {
            return _Message;
        }

        public void set_Message(String _Message) {
            this._Message = _Message;
        }

        public String getScan() {
            return Scan;
        }

        /**
         * The parameter name differs from the field only in case, so the plain assignment targets
         * the field without needing this.
         */
        public void setScan(String scan) {
            Scan = scan;
        }
    }

    /**
     * One comment on the service; all six fields are Strings, including the time and star values,
     * and Comment_User_HeadImg has accessors though the sample listing above the Service field
     * does not show it.
     */
    public static class CommentBean {
        private String Comment_User_Id;
        private String Comment_User_Name;
        private String Comment_User_HeadImg;
        private String Comment_Time;
        private String Comments;
        private String Comment_Star;

        public String getComment_User_Id() {
            return Comment_User_Id;
        }

        public void setComment_User_Id(String Comment_User_Id) {
            this.Comment_User_Id = Comment_User_Id;
        }

        public String getComment_User_Name() {
            return Comment_User_Name;
        }

        public void setComment_User_Name(String Comment_User_Name) {
            this.Comment_User_Name = Comment_User_Name;
        }

        public String getComment_User_HeadImg() {
            return Comment_User_HeadImg;
        }

        public void setComment_User_HeadImg(String Comment_User_HeadImg) {
            this.Comment_User_HeadImg = Comment_User_HeadImg;
        }

        /**
         * Comment_Time is returned as text; turning it into a date is left to the caller.
         */
        public String getComment_Time() {
            return Comment_Time;
        }

        public void setComment_Time(String Comment_Time) {
            this.Comment_Time = Comment_Time;
        }

        public String getComments() {
            return Comments;
        }

        public void setComments(String Comments) {
            this.Comments = Comments;
        }

        /**
         * Comment_Star is text as well, so sorting or averaging stars needs a parse step outside
         * this class, where a non-numeric value would fail.
         */
        public String getComment_Star() {
            return Comment_Star;
        }

        public void setComment_Star(String Comment_Star) {
            this.Comment_Star = Comment_Star;
        }
    }
}
