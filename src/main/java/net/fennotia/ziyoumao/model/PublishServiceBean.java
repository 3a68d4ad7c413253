/*
 * Holds one published service listing as private String fields, each reached through a getter and
 * setter that only read or assign that field, with no checks, conversion or derived values. A
 * listing carries a title, price, place and type, a main image, and eight numbered image and
 * introduction slots. It then carries submission, audit and status data and several further String
 * fields. Every field starts as null and stays null until its setter is called, so callers must
 * handle null for any field that was never filled. The class extends JsonBean and adds no
 * behaviour of its own.
 */
package net.fennotia.ziyoumao.model;

public class PublishServiceBean extends JsonBean {
    /**
     * Price : 价格
     * Place : 服务地点
     * ServiceType : 服务类型
     * ServiceIntroduce1 : 图片1的服务介绍
     * Comment : 评价
     * Travel : 旅游
     */

    private String Id;                   //主键Id
    /**
     * The publisher id is held as text like every other field here; no numeric form is stored, so
     * numeric comparisons need a parse first.
     */
    private String UserId;               //发布者Id
    private String MainImage;            //主图
    private String Title;                //标题
    /**
     * Price is stored as text, not a number, so any arithmetic or formatting needs an explicit
     * parse by the caller, which must cope with null and non-numeric values.
     */
    private String Price;                //价格
    private String Place;                //服务地点
    private String ServiceType;          //服务类型
    /**
     * ServiceImage1 through ServiceImage8 pair with ServiceIntroduce1 through ServiceIntroduce8 by
     * their digit. Nothing in this class keeps a pair in step, so an image can be set without its
     * introduction, or the reverse.
     */
    private String ServiceImage1;        //图片1
    private String ServiceIntroduce1;    //图片1的服务介绍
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
    /**
     * Slot 8 is the last pair, and the slots are separate fields rather than a list or array. A
     * ninth slot would need two more fields and their four accessors.
     */
    private String ServiceImage8;
    private String ServiceIntroduce8;
    /**
     * SubmitTime and AuditTime are plain strings with no parsing, so their format is whatever the
     * setter was given.
     */
    private String SubmitTime;
    /**
     * AuditAdminUserId, AuditTime, Status and Reason are independent fields; setting Status
     * neither fills nor clears the audit fields or Reason.
     */
    private String AuditAdminUserId;
    private String AuditTime;
    private String Status;
    private String Reason;                //原因
    /**
     * Comment, Zambia, Travel, Collection, Power and Scan are plain String fields like the rest.
     * None is computed here, so whatever value they hold comes only from their setters.
     */
    private String Comment;
    private String Zambia;
    private String Travel;                 //旅游
    private String Collection;
    private String Power;
    private String Scan;

    /**
     * Each getter below returns the stored reference as is, null included. Each setter overwrites
     * it without validation, so the last call wins.
     */
    public String getId() {
        return Id;
    }

    /**
     * Each parameter shares the field's exact name, so this. is what makes the setter write the
     * field. Without it the parameter would be assigned to itself and the field would stay null.
     */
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

    public String getScan() {
        return Scan;
    }

    public void setScan(String Scan) {
        this.Scan = Scan;
    }
}
