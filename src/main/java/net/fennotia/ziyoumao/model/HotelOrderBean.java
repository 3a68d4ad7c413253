/*
 * Wraps a list of hotel orders. Each order is an OrdersBean of text fields covering booking
 * numbers, dates and times, guest contact, room, and a set of status values and further fields.
 * Values are stored and returned exactly as set, with no parsing, defaults or cross-checks, so
 * callers convert money, counts and times themselves. The outer class holds only the list, which
 * is null until setOrders is called.
 */
package net.fennotia.ziyoumao.model;

import java.util.List;

public class HotelOrderBean extends JsonBean {

    /**
     * The getter hands back the same list object that was set, so any change made through it
     * alters this bean's state.
     */
    private List<OrdersBean> orders;

    public List<OrdersBean> getOrders() {
        return orders;
    }

    public void setOrders(List<OrdersBean> orders) {
        this.orders = orders;
    }

    /**
     * The fields up to RuleContext match the sample record above. The fields from ChaoShiWeiRuZhu
     * to StatusContext have no sample value, and each is held the same way, as independent text
     * with its own accessor pair.
     */
    public static class OrdersBean {
        /**
         * Id : 1527
         * OrderNo : 2017111034761
         * Status : 未处理
         * Days : 1
         * OrderAccount : 300.00
         * Persons : 1
         * SmsPhone :
         * InDate : 2017-11-10
         * OutDate : 2017-11-11
         * HotelId : 19
         * OrderTime : 2017-11-10 11:52
         * PayTime :
         * SureTime :
         * DoInTime :
         * FinishTime :
         * UserId : 5951
         * SubStatus : 100
         * Memo :
         * OrderType : 1
         * CanIn : 1
         * CanOverTime : 1510393800000
         * NickName :
         * Phone :
         * RoomName : 标准二人房
         * RoomCount : 1
         * RuleContext : asdsadsdsad
         */

        private String Id;
        private String OrderNo;
        private String Status;
        /**
         * Days, InDate and OutDate are stored separately. In the sample, Days is "1" for a
         * one-night span, but nothing here computes Days from the dates or checks them against
         * each other. Persons and RoomCount are whole-number text in the same way.
         */
        private String Days;
        /**
         * The amount has two decimals in the sample ("300.00"), so Integer.parseInt would throw on
         * it. new BigDecimal(getOrderAccount()) keeps the cents exact, where a double could round
         * them.
         */
        private String OrderAccount;
        private String Persons;
        private String SmsPhone;
        private String InDate;
        private String OutDate;
        private String HotelId;
        private String OrderTime;
        /**
         * In the sample these four times are empty strings while OrderTime is filled. An unset
         * time can therefore arrive empty as well as null, and callers should check both.
         */
        private String PayTime;
        private String SureTime;
        private String DoInTime;
        private String FinishTime;
        private String UserId;
        /**
         * In the sample, Status holds a word while SubStatus holds numeric text ("100").
         * StatusContext and SubStatusContext are separate fields, and nothing here keeps the four
         * in step.
         */
        private String SubStatus;
        private String Memo;
        private String OrderType;
        private String CanIn;
        /**
         * The sample value has 13 digits, which is beyond int's maximum of 2147483647, so
         * Integer.parseInt throws NumberFormatException on it. Long.parseLong fits it.
         */
        private String CanOverTime;
        private String NickName;
        /**
         * Phone and SmsPhone are independent fields; setting one never fills the other.
         */
        private String Phone;
        private String RoomName;
        private String RoomCount;
        private String RuleContext;
        private String ChaoShiWeiRuZhu;
        private String JieShou;
        private String JuJue;
        private String QuZhiFu;
        private String PingLun;
        private String QuXiaoDingDan;
        private String RuZhu;
        private String SubStatusContext;
        private String StatusContext;
        public String getSubStatusContext() {
            return SubStatusContext;
        }

        /**
         * The setters for the fields added after RuleContext take lower-case parameters and assign
         * without this. If a parameter were spelled like its field, it would shadow the field and
         * turn the assignment into a no-op.
         */
        public void setSubStatusContext(String subStatusContext) {
            SubStatusContext = subStatusContext;
        }
        public String getStatusContext() {
            return StatusContext;
        }

        public void setStatusContext(String statusContext) {
            StatusContext = statusContext;
        }
        public String getChaoShiWeiRuZhu() {
            return ChaoShiWeiRuZhu;
        }

        public void setChaoShiWeiRuZhu(String chaoShiWeiRuZhu) {
            ChaoShiWeiRuZhu = chaoShiWeiRuZhu;
        }

        public String getJieShou() {
            return JieShou;
        }

        public void setJieShou(String jieShou) {
            JieShou = jieShou;
        }

        public String getJuJue() {
            return JuJue;
        }

        public void setJuJue(String juJue) {
            JuJue = juJue;
        }

        public String getQuZhiFu() {
            return QuZhiFu;
        }

        public void setQuZhiFu(String quZhiFu) {
            QuZhiFu = quZhiFu;
        }

        public String getPingLun() {
            return PingLun;
        }

        public void setPingLun(String pingLun) {
            PingLun = pingLun;
        }

        public String getQuXiaoDingDan() {
            return QuXiaoDingDan;
        }

        public void setQuXiaoDingDan(String quXiaoDingDan) {
            QuXiaoDingDan = quXiaoDingDan;
        }

        public String getRuZhu() {
            return RuZhu;
        }

        public void setRuZhu(String ruZhu) {
            RuZhu = ruZhu;
        }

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

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String UserId) {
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

        public String getCanIn() {
            return CanIn;
        }

        public void setCanIn(String CanIn) {
            this.CanIn = CanIn;
        }

        public String getCanOverTime() {
            return CanOverTime;
        }

        public void setCanOverTime(String CanOverTime) {
            this.CanOverTime = CanOverTime;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public String getRoomName() {
            return RoomName;
        }

        public void setRoomName(String RoomName) {
            this.RoomName = RoomName;
        }

        public String getRoomCount() {
            return RoomCount;
        }

        public void setRoomCount(String RoomCount) {
            this.RoomCount = RoomCount;
        }

        public String getRuleContext() {
            return RuleContext;
        }

        public void setRuleContext(String RuleContext) {
            this.RuleContext = RuleContext;
        }
    }
}
