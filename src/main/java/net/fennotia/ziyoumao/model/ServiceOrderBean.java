/*
 * Plain data holder for a list of service orders plus a type string, with no logic beyond getters
 * and setters. A parent ServiceOrderBean extends JsonBean and carries the type and the list, and
 * each list element is an OrdersListBean with one order's fields. Every order field is a String,
 * so counts, amounts, star values and times are kept as text exactly as set.
 */
package net.fennotia.ziyoumao.model;

import java.util.List;

public class ServiceOrderBean extends JsonBean {
    /**
     * Stored and returned unchanged; nothing here checks its value, so null or any string is
     * accepted.
     */
    private String _Type;

    public String get_Type() {
        return _Type;
    }

    public void set_Type(String _Type) {
        this._Type = _Type;
    }

    /**
     * Null until setOrdersList is called; callers iterating it should handle that case before
     * reading any order.
     */
    private List<OrdersListBean> OrdersList;

    /**
     * Returns the stored list object itself, not a copy, so adding or removing entries through it
     * changes this bean's list.
     */
    public List<OrdersListBean> getOrdersList() {
        return OrdersList;
    }

    public void setOrdersList(List<OrdersListBean> OrdersList) {
        this.OrdersList = OrdersList;
    }

    /**
     * Static nested class, so an order can be built and used without an enclosing ServiceOrderBean
     * instance; all its fields start as null.
     */
    public static class OrdersListBean {

        private String Id;
        private String UserId;
        private String OrderNo;
        private String TravelTime;
        /**
         * Kept as text: a caller that needs a number must parse it, for example
         * Integer.parseInt("3") gives 3, while a null or "3.0" value would throw
         * NumberFormatException.
         */
        private String OrderCount;
        /**
         * Also text, so no rounding or currency handling happens here; any arithmetic on it
         * depends on the caller's parsing.
         */
        private String OrderAmount;
        /**
         * Holds several ids in one String; this class never splits or counts them.
         */
        private String OrderUserIds;
        private String ServiceId;
        private String Contact;
        private String Phone;
        private String Email;
        /**
         * OrderTime through ComplainDealTime are independent fields; nothing here orders them or
         * requires a later one to be set only after an earlier one.
         */
        private String OrderTime;
        private String PayTime;
        private String ReceivePayTime;
        private String SureTime;
        private String ComplainTime;
        private String CommonTime;
        private String FinishTime;
        private String CancelTime;
        private String ComplainDealTime;
        /**
         * Status and SubStatus are stored separately, and no rule tying a sub-status to a status
         * is enforced in this class.
         */
        private String Status;
        private String SubStatus;
        private String Reason;
        private String Memo;
        /**
         * The Service fields are stored on the order next to ServiceId, and nothing here keeps
         * them in step with that id.
         */
        private String ServiceImage;
        private String ServiceTitle;
        private String ServicePrice;
        private String ServicePublishUserId;
        private String ServicePhone;
        /**
         * Kept as text like the other numeric-looking fields, so a star count needs parsing before
         * any comparison.
         */
        private String ServiceStar;
        private String ServiceComment;

        public String getId() {
            return Id;
        }

        /**
         * Like every setter in this class it assigns directly with no validation, so null or empty
         * values overwrite what was there.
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

        public String getOrderNo() {
            return OrderNo;
        }

        public void setOrderNo(String OrderNo) {
            this.OrderNo = OrderNo;
        }

        public String getTravelTime() {
            return TravelTime;
        }

        public void setTravelTime(String TravelTime) {
            this.TravelTime = TravelTime;
        }

        public String getOrderCount() {
            return OrderCount;
        }

        public void setOrderCount(String OrderCount) {
            this.OrderCount = OrderCount;
        }

        public String getOrderAmount() {
            return OrderAmount;
        }

        public void setOrderAmount(String OrderAmount) {
            this.OrderAmount = OrderAmount;
        }

        public String getOrderUserIds() {
            return OrderUserIds;
        }

        public void setOrderUserIds(String OrderUserIds) {
            this.OrderUserIds = OrderUserIds;
        }

        public String getServiceId() {
            return ServiceId;
        }

        public void setServiceId(String ServiceId) {
            this.ServiceId = ServiceId;
        }

        public String getContact() {
            return Contact;
        }

        public void setContact(String Contact) {
            this.Contact = Contact;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String Email) {
            this.Email = Email;
        }

        public String getOrderTime() {
            return OrderTime;
        }

        public void setOrderTime(String OrderTime) {
            this.OrderTime = OrderTime;
        }

        public String getPayTime() {
            return PayTime;
        }

        public void setPayTime(String PayTime) {
            this.PayTime = PayTime;
        }

        public String getReceivePayTime() {
            return ReceivePayTime;
        }

        public void setReceivePayTime(String ReceivePayTime) {
            this.ReceivePayTime = ReceivePayTime;
        }

        public String getSureTime() {
            return SureTime;
        }

        public void setSureTime(String SureTime) {
            this.SureTime = SureTime;
        }

        public String getComplainTime() {
            return ComplainTime;
        }

        public void setComplainTime(String ComplainTime) {
            this.ComplainTime = ComplainTime;
        }

        public String getCommonTime() {
            return CommonTime;
        }

        public void setCommonTime(String CommonTime) {
            this.CommonTime = CommonTime;
        }

        public String getFinishTime() {
            return FinishTime;
        }

        public void setFinishTime(String FinishTime) {
            this.FinishTime = FinishTime;
        }

        public String getCancelTime() {
            return CancelTime;
        }

        public void setCancelTime(String CancelTime) {
            this.CancelTime = CancelTime;
        }

        public String getComplainDealTime() {
            return ComplainDealTime;
        }

        public void setComplainDealTime(String ComplainDealTime) {
            this.ComplainDealTime = ComplainDealTime;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getSubStatus() {
            return SubStatus;
        }

        public void setSubStatus(String SubStatus) {
            this.SubStatus = SubStatus;
        }

        public String getReason() {
            return Reason;
        }

        public void setReason(String Reason) {
            this.Reason = Reason;
        }

        public String getMemo() {
            return Memo;
        }

        public void setMemo(String Memo) {
            this.Memo = Memo;
        }

        public String getServiceImage() {
            return ServiceImage;
        }

        public void setServiceImage(String ServiceImage) {
            this.ServiceImage = ServiceImage;
        }

        public String getServiceTitle() {
            return ServiceTitle;
        }

        public void setServiceTitle(String ServiceTitle) {
            this.ServiceTitle = ServiceTitle;
        }

        public String getServicePrice() {
            return ServicePrice;
        }

        public void setServicePrice(String ServicePrice) {
            this.ServicePrice = ServicePrice;
        }

        public String getServicePublishUserId() {
            return ServicePublishUserId;
        }

        public void setServicePublishUserId(String ServicePublishUserId) {
            this.ServicePublishUserId = ServicePublishUserId;
        }

        public String getServicePhone() {
            return ServicePhone;
        }

        public void setServicePhone(String ServicePhone) {
            this.ServicePhone = ServicePhone;
        }

        public String getServiceStar() {
            return ServiceStar;
        }

        public void setServiceStar(String ServiceStar) {
            this.ServiceStar = ServiceStar;
        }

        public String getServiceComment() {
            return ServiceComment;
        }

        public void setServiceComment(String ServiceComment) {
            this.ServiceComment = ServiceComment;
        }
    }
}
