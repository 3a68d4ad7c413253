/*
 * Models one order's detail view in three parts: MainOrder with the order's header fields, a
 * Comment list, and a Details list with one entry per room line. The Javadoc sample shows how they
 * relate: each Details entry's OrderId matches MainOrder's Id, and Comment can arrive empty. All
 * values are text kept exactly as set. The bean computes, checks and links nothing itself, so
 * totals, statuses and the link from Details to the order are for the caller to verify.
 */
package net.fennotia.ziyoumao.model;

import java.util.List;

public class HotelOrderDetailsBean extends JsonBean {


    /**
     * MainOrder : {"Id":"1403","OrderNo":"2017080486252","Status":"未处理","Days":"1","OrderAccount":"200.00","Persons":"1","SmsPhone":"","InDate":"2017-08-04","OutDate":"2017-08-05","HotelId":"16","OrderTime":"2017-08-04 09:10","PayTime":"","SureTime":"","DoInTime":"","FinishTime":"","UserId":"7170","SubStatus":"100","Memo":"","OrderType":"1","RoomName":"圣洁套房","RoomCount":"1","RuleContext":"asdasd"}
     * Comment : []
     * Details : [{"Id":"4965","RoomId":"40","RoomName":"圣洁套房","OrderCount":"1","Price":"200.00","OrderId":"1403"}]
     *
     */

    /**
     * Id : 1403
     * OrderNo : 2017080486252
     * Status : 未处理
     * Days : 1
     * OrderAccount : 200.00
     * Persons : 1
     * SmsPhone :
     * InDate : 2017-08-04
     * OutDate : 2017-08-05
     * HotelId : 16
     * OrderTime : 2017-08-04 09:10
     * PayTime :
     * SureTime :
     * DoInTime :
     * FinishTime :
     * UserId : 7170
     * SubStatus : 100
     * Memo :
     * OrderType : 1
     * NickName :
     * Phone :
     * RoomName : 圣洁套房
     * RoomCount : 1
     * RuleContext : asdasd
     */

    private MainOrderBean MainOrder;
    /**
     * Comment is empty in the sample and null until setComment is called, so callers check for
     * both. Its items are CommentBean, not HotelManageCommentBean.CommentItemBean, so the two
     * comment types cannot be swapped.
     */
    private List<CommentBean> Comment;
    /**
     * In the sample, one room line at 200.00 with OrderCount 1 for Days 1 equals OrderAccount
     * 200.00. No code here sums Details or compares the sum with OrderAccount, so a mismatch
     * passes through unchecked.
     */
    private List<DetailsBean> Details;

    public List<CommentBean> getComment() {
        return Comment;
    }

    /**
     * The lower-case parameter is what lets this unqualified assignment reach the field. If it
     * were renamed to Comment, it would shadow the field and the setter would change nothing.
     */
    public void setComment(List<CommentBean> comment) {
        Comment = comment;
    }

    public MainOrderBean getMainOrder() {
        return MainOrder;
    }

    public void setMainOrder(MainOrderBean MainOrder) {
        this.MainOrder = MainOrder;
    }

    public List<DetailsBean> getDetails() {
        return Details;
    }

    public void setDetails(List<DetailsBean> Details) {
        this.Details = Details;
    }

    /**
     * Shares most fields with HotelOrderBean.OrdersBean but is a separate class. It adds HotelName
     * and KeRuZhu and has no CanIn or CanOverTime, so a field added to one class is not seen in
     * the other, and moving values between them means copying each one.
     */
    public static class MainOrderBean {
        private String Id;
        private String OrderNo;
        private String Status;
        private String Days;
        /**
         * Decimal text, e.g. "200.00" in the sample; parse it with BigDecimal rather than
         * Integer.parseInt, which would throw on it.
         */
        private String OrderAccount;
        private String Persons;
        private String SmsPhone;
        private String InDate;
        private String OutDate;
        private String HotelId;
        private String OrderTime;
        private String PayTime;
        private String SureTime;
        private String DoInTime;
        private String FinishTime;
        private String UserId;
        /**
         * SubStatus is numeric text while Status holds a word in the sample. StatusContext and
         * SubStatusContext sit beside them, and nothing here keeps the four consistent.
         */
        private String SubStatus;
        private String Memo;
        private String OrderType;
        private String NickName;
        private String Phone;
        private String RoomName;
        private String RoomCount;
        private String RuleContext;
        private String HotelName;
        private String ChaoShiWeiRuZhu;
        private String JieShou;
        private String JuJue;
        private String QuZhiFu;
        private String PingLun;
        private String QuXiaoDingDan;
        private String RuZhu;
        private String SubStatusContext;
        private String StatusContext;
        /**
         * KeRuZhu is independent text; no relation to RuZhu or to the status fields is enforced.
         */
        private String KeRuZhu;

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

        public String getHotelName() {
            return HotelName;
        }

        public void setHotelName(String HotelName) {
            this.HotelName = HotelName;
        }

        public String getChaoShiWeiRuZhu() {
            return ChaoShiWeiRuZhu;
        }

        public void setChaoShiWeiRuZhu(String ChaoShiWeiRuZhu) {
            this.ChaoShiWeiRuZhu = ChaoShiWeiRuZhu;
        }

        public String getJieShou() {
            return JieShou;
        }

        public void setJieShou(String JieShou) {
            this.JieShou = JieShou;
        }

        public String getJuJue() {
            return JuJue;
        }

        public void setJuJue(String JuJue) {
            this.JuJue = JuJue;
        }

        public String getQuZhiFu() {
            return QuZhiFu;
        }

        public void setQuZhiFu(String QuZhiFu) {
            this.QuZhiFu = QuZhiFu;
        }

        public String getPingLun() {
            return PingLun;
        }

        public void setPingLun(String PingLun) {
            this.PingLun = PingLun;
        }

        public String getQuXiaoDingDan() {
            return QuXiaoDingDan;
        }

        public void setQuXiaoDingDan(String QuXiaoDingDan) {
            this.QuXiaoDingDan = QuXiaoDingDan;
        }

        public String getRuZhu() {
            return RuZhu;
        }

        public void setRuZhu(String RuZhu) {
            this.RuZhu = RuZhu;
        }

        public String getSubStatusContext() {
            return SubStatusContext;
        }

        public void setSubStatusContext(String SubStatusContext) {
            this.SubStatusContext = SubStatusContext;
        }

        public String getStatusContext() {
            return StatusContext;
        }

        public void setStatusContext(String StatusContext) {
            this.StatusContext = StatusContext;
        }

        public String getKeRuZhu() {
            return KeRuZhu;
        }

        public void setKeRuZhu(String KeRuZhu) {
            this.KeRuZhu = KeRuZhu;
        }
    }

    /**
     * A comment reduced to time, star and text. Its own Comment field shares the name of the outer
     * list, so getComment() returns a String here but a List on HotelOrderDetailsBean.
     */
    public static class CommentBean {
        private String CommentTime;
        private String Star;
        private String Comment;

        public String getCommentTime() {
            return CommentTime;
        }

        public void setCommentTime(String CommentTime) {
            this.CommentTime = CommentTime;
        }

        public String getStar() {
            return Star;
        }

        public void setStar(String Star) {
            this.Star = Star;
        }

        public String getComment() {
            return Comment;
        }

        public void setComment(String Comment) {
            this.Comment = Comment;
        }
    }

    /**
     * One booked room line. Price and OrderCount are text ("200.00" and "1" in the sample), so a
     * line total needs parsing: new BigDecimal(price).multiply(new BigDecimal(count)) gives 200.00
     * for the sample.
     */
    public static class DetailsBean {
        /**
         * Id : 4965
         * RoomId : 40
         * RoomName : 圣洁套房
         * OrderCount : 1
         * Price : 200.00
         * OrderId : 1403
         */

        private String Id;
        /**
         * In the sample, RoomName here repeats MainOrder's RoomName, but each value is stored
         * separately and never synchronised.
         */
        private String RoomId;
        private String RoomName;
        private String OrderCount;
        private String Price;
        /**
         * In the sample this equals MainOrder's Id. It is a plain string, not a reference to the
         * MainOrderBean object, so matching the two is left to the caller.
         */
        private String OrderId;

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

        public String getRoomName() {
            return RoomName;
        }

        public void setRoomName(String RoomName) {
            this.RoomName = RoomName;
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
