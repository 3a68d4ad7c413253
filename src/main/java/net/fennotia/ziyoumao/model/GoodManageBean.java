/*
 * Carries a Service list of ServiceBean records, each a flat set of 33 String fields with one
 * getter and one setter per field. Nothing is converted or validated: Price, Status and the audit
 * values look numeric in the sample but stay text, so callers parse them. The eight image and
 * introduce slots are separate numbered fields rather than a list. Code that wants all of them
 * calls each pair of getters in turn and skips the empty ones.
 */
package net.fennotia.ziyoumao.model;

import java.util.List;

public class GoodManageBean extends JsonBean {

    /**
     * Null until setService runs. getService returns this same list, so edits made through it are
     * shared with every holder of the bean.
     */
    private List<ServiceBean> Service;

    public List<ServiceBean> getService() {
        return Service;
    }

    public void setService(List<ServiceBean> Service) {
        this.Service = Service;
    }

    /**
     * Field names match the keys in the sample below, except UserId, which the sample does not
     * include.
     */
    public static class ServiceBean {
        /**
         * Id : 3
         * MainImage : /service/xx.jpg
         * Title : 我收到数
         * Price : 2323
         * Place : 3
         * ServiceType : 9
         * ServiceImage1 :/serive/313.jpg
         * ServiceIntroduce1 : 自动发卡水电费
         * ServiceImage2 :
         * ServiceIntroduce2 :
         * ServiceImage3 :
         * ServiceIntroduce3 :
         * ServiceImage4 :
         * ServiceIntroduce4 :
         * ServiceImage5 :
         * ServiceIntroduce5 :
         * ServiceImage6 :
         * ServiceIntroduce6 :
         * ServiceImage7 :
         * ServiceIntroduce7 :
         * ServiceImage8 :
         * ServiceIntroduce8 :
         * SubmitTime : 1494210966
         * AuditAdminUserId : 9
         * AuditTime : 1494210916
         * Status : 3
         * Reason : 为
         * Comment : 168
         * Zambia : 168
         * Travel : 9
         * Collection : 11
         * Power : 6
         */

        private String Id;
        /**
         * UserId is absent from the sample, and like any field never set it reads back as null.
         */
        private String UserId;
        private String MainImage;
        private String Title;
        /**
         * Price holds digits as text, for example 2323 in the sample. No unit or decimal handling
         * happens here, so the caller does any parsing and formatting.
         */
        private String Price;
        private String Place;
        private String ServiceType;
        /**
         * ServiceImage1 to ServiceImage8 pair by number with ServiceIntroduce1 to
         * ServiceIntroduce8. In the sample only pair 1 is filled and pairs 2 to 8 are empty
         * strings, so a slot can be empty as well as null, and a caller that lists the slots has
         * to treat both as unused.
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
        /**
         * Pair 8 is the last slot. A ninth would need a new field pair with its own accessors,
         * because nothing here loops over a collection.
         */
        private String ServiceImage8;
        private String ServiceIntroduce8;
        /**
         * SubmitTime, AuditTime and AuditAdminUserId are held as text. Comparing the two times
         * means parsing both first, because string order differs from numeric order when lengths
         * differ: "9" sorts after "10" as text.
         */
        private String SubmitTime;
        private String AuditAdminUserId;
        private String AuditTime;
        /**
         * Status is text such as "3" in the sample, and nothing here maps it to a meaning or ties
         * Reason to it. Reason can be read whatever Status holds.
         */
        private String Status;
        private String Reason;
        /**
         * Comment, Zambia, Travel, Collection and Power are text like the rest, so they must be
         * parsed before any arithmetic and may be null when never set.
         */
        private String Comment;
        private String Zambia;
        private String Travel;
        private String Collection;
        private String Power;

        public String getId() {
            return Id;
        }

        /**
         * This setter, like every setter below, stores its argument as given, so a null or empty
         * input replaces the old value without complaint.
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
    }
}
