/*
 * Models a reservation as one order header plus a list of detail rows, each held in a static
 * nested class with plain getters and setters. ReserveBean itself only stores the two references.
 * getOrders and getDetails hand back the same objects that were set, with no copying, so changes
 * made through either side are visible to both. Unlike PublishServiceBean, SearchCircleBean and
 * SearchHotelBean, it does not extend JsonBean. All String fields start as null, the list starts
 * as null rather than empty, and the single int field starts at 0.
 */
package net.fennotia.ziyoumao.model;

import java.util.List;

/**
 * @function        预定
 */
public class ReserveBean {

    private OrdersBean orders;
    /**
     * Starts as null, and no empty list is created here, so callers must check for null before
     * looping over it.
     */
    private List<DetailsBean> details;

    public OrdersBean getOrders() {
        return orders;
    }

    public void setOrders(OrdersBean orders) {
        this.orders = orders;
    }

    public List<DetailsBean> getDetails() {
        return details;
    }

    /**
     * Stores the caller's list reference directly, so later adds or removes on that list also
     * change this bean's details.
     */
    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }

    /**
     * Static nested, so an OrdersBean can be created without a ReserveBean instance and attached
     * later through setOrders.
     */
    public static class OrdersBean {

        private String Id;
        private String OrderNo;
        private String Status;
        /**
         * Days and Persons are text, not numbers. Nothing here checks Days against InDate and
         * OutDate, so the values can disagree.
         */
        private String Days;
        private String OrderAccount;
        private String Persons;
        private String SmsPhone;
        /**
         * InDate and OutDate are unparsed strings, so no ordering between them is enforced.
         */
        private String InDate;
        private String OutDate;
        private String HotelId;
        private String SaleRule;
        /**
         * OrderTime, PayTime, SureTime, DoInTime and FinishTime are separate strings with no
         * ordering and no link to Status. Setting Status does not stamp any of them.
         */
        private String OrderTime;
        private String PayTime;
        private String SureTime;
        private String DoInTime;
        private String FinishTime;
        /**
         * UserId is the only int field in either nested class. It defaults to 0 instead of null,
         * so through this getter an unset id cannot be told apart from a real id of 0.
         */
        private int UserId;
        private String SubStatus;
        private String Memo;
        private String OrderType;
        private String RuleContext;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getOrderNo() {
            return OrderNo;
        }

        public void setOrderNo(String OrderNo) {
            this.OrderNo = OrderNo;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getDays() {
            return Days;
        }

        public void setDays(String Days) {
            this.Days = Days;
        }

        public String getOrderAccount() {
            return OrderAccount;
        }

        public void setOrderAccount(String OrderAccount) {
            this.OrderAccount = OrderAccount;
        }

        public String getPersons() {
            return Persons;
        }

        public void setPersons(String Persons) {
            this.Persons = Persons;
        }

        public String getSmsPhone() {
            return SmsPhone;
        }

        public void setSmsPhone(String SmsPhone) {
            this.SmsPhone = SmsPhone;
        }

        public String getInDate() {
            return InDate;
        }

        public void setInDate(String InDate) {
            this.InDate = InDate;
        }

        public String getOutDate() {
            return OutDate;
        }

        public void setOutDate(String OutDate) {
            this.OutDate = OutDate;
        }

        public String getHotelId() {
            return HotelId;
        }

        public void setHotelId(String HotelId) {
            this.HotelId = HotelId;
        }

        public String getSaleRule() {
            return SaleRule;
        }

        public void setSaleRule(String SaleRule) {
            this.SaleRule = SaleRule;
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

        public String getSureTime() {
            return SureTime;
        }

        public void setSureTime(String SureTime) {
            this.SureTime = SureTime;
        }

        public String getDoInTime() {
            return DoInTime;
        }

        public void setDoInTime(String DoInTime) {
            this.DoInTime = DoInTime;
        }

        public String getFinishTime() {
            return FinishTime;
        }

        public void setFinishTime(String FinishTime) {
            this.FinishTime = FinishTime;
        }

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int UserId) {
            this.UserId = UserId;
        }

        public String getSubStatus() {
            return SubStatus;
        }

        public void setSubStatus(String SubStatus) {
            this.SubStatus = SubStatus;
        }

        public String getMemo() {
            return Memo;
        }

        public void setMemo(String Memo) {
            this.Memo = Memo;
        }

        public String getOrderType() {
            return OrderType;
        }

        public void setOrderType(String OrderType) {
            this.OrderType = OrderType;
        }

        public String getRuleContext() {
            return RuleContext;
        }

        public void setRuleContext(String RuleContext) {
            this.RuleContext = RuleContext;
        }
    }

    /**
     * Holds one row of the details list. OrderId is a plain String, and nothing checks that it
     * matches the Id of the orders object it sits beside.
     */
    public static class DetailsBean {

        private String Date;
        private String Id;
        private String RoomId;
        /**
         * OrderCount and Price are text, so totals across rows must be computed by the caller
         * after parsing each value and handling null.
         */
        private String OrderCount;
        private String Price;
        private String OrderId;

        public String getDate() {
            return Date;
        }

        public void setDate(String Date) {
            this.Date = Date;
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getRoomId() {
            return RoomId;
        }

        public void setRoomId(String RoomId) {
            this.RoomId = RoomId;
        }

        public String getOrderCount() {
            return OrderCount;
        }

        public void setOrderCount(String OrderCount) {
            this.OrderCount = OrderCount;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }

        public String getOrderId() {
            return OrderId;
        }

        public void setOrderId(String OrderId) {
            this.OrderId = OrderId;
        }
    }
}
