/*
 * Records one order as a serializable bean: identifiers, contact details, counts and amounts, a
 * status pair, a set of stage timestamps, and a copy of the ordered service's title, price, image
 * and rating. Every value is a String reached through a getter and setter, with no parsing or
 * checks, so amounts, counts and times must be converted by callers.
 */
package net.fennotia.ziyoumao.model;

import java.io.Serializable;

/**
 * 订单Bean
 */
@SuppressWarnings("serial")
public class Order implements Serializable{

    /**
     * No serialVersionUID is declared (the warning is suppressed), so Java derives one from the
     * class shape; adding or removing a field changes it, and previously serialized Orders then
     * fail to deserialize.
     */
    private String Id;
    //下单用户id
    private String UserId;
    //订单编号
    private String OrderNo;
    //外出时间
    private String TravelTime;
    //订单数量
    private String OrderCount;
    //订单总价
    private String OrderAmount;
    //预约用户ID 预约用过ID用,号分隔
    private String OrderUserIds;
    //服务ID
    private String ServiceId;
    //联系人
    private String Contact;
    //联系电话
    private String Phone;
    //邮箱
    private String Email;
    //下单时间
    private String OrderTime;
    //支付时间
    private String PayTime;
    //拨款项状态变为分润状态的时间
    private String ReceivePayTime;
    //确认时间
    private String SureTime;
    //投诉时间
    private String ComplainTime;
    //通用时间
    private String CommonTime;
    //完成时间
    private String FinishTime;
    //取消时间
    private String CancelTime;
    //投诉处理时间
    private String ComplainDealTime;
    //订单状态  0 订单未支付；1 让人未确认；
    //2 完成；3 已取消；4①订单取消业务及定金处理，②出行终了；5 服务者投诉；6 一般投诉；
    //7①投诉后客户不取消业务，但取消验收，
    //②投拆后客户取消业务， 无论是订金还是款项，均订单取消；8投诉订单终了
    private String Status;
    //子状态
    private String SubStatus;
    //原因
    private String Reason;
    //备注
    private String Memo;
    //订单类型
    private String Type;

    /**
     * Type and its accessors sit before the service fields but behave like any other field; Type
     * is null when unset.
     */
    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    //服务图片
    private String ServiceImage;
    //服务标题
    private String ServiceTitle;
    //服务单价
    private String ServicePrice;
    //服务发布用户ID
    private String ServicePublishUserId;
    //服务咨询电话
    private String ServicePhone;
    //订单评价星等
    private String ServiceStar;
    //订单评价内容
    private String ServiceComment;

    /**
     * Setters here assign to the capitalised field without this. because each parameter differs
     * from its field in case (id vs Id); giving a parameter the field's exact spelling would turn
     * the assignment into a self-assignment.
     */
    public void setId(String id){
        Id = id;
    }
    public String getId(){
        return Id;
    }
    public void setUserId(String userId){
        UserId = userId;
    }
    public String getUserId(){
        return UserId;
    }
    public void setOrderNo(String orderNo){
        OrderNo = orderNo;
    }
    public String getOrderNo(){
        return OrderNo;
    }
    public void setTravelTime(String travelTime){
        TravelTime = travelTime;
    }
    public String getTravelTime(){
        return TravelTime;
    }

    public void setOrderCount(String orderCount){
        OrderCount = orderCount;
    }
    public String getOrderCount(){
        return OrderCount;
    }
    /**
     * OrderAmount is kept as text, so any calculation must parse it first; setting "99.00" and
     * reading it back returns "99.00" exactly, with no rounding.
     */
    public void setOrderAmount(String orderAmount){
        OrderAmount = orderAmount;
    }
    public String getOrderAmount(){
        return OrderAmount;
    }
    /**
     * No splitting happens here; the whole ID string is stored and returned as passed in.
     */
    public void setOrderUserIds(String orderUserIds) {
        OrderUserIds = orderUserIds;
    }
    public String getOrderUserIds() {
        return OrderUserIds;
    }
    public void setServiceId(String serviceId){
        ServiceId = serviceId;
    }
    public String getServiceId(){
        return ServiceId;
    }
    public void setContact(String contact){
        Contact = contact;
    }
    public String getContact(){
        return Contact;
    }
    public void setPhone(String phone){
        Phone = phone;
    }
    public String getPhone(){
        return Phone;
    }
    public void setEmail(String email){
        Email = email;
    }
    public String getEmail(){
        return Email;
    }
    /**
     * The timestamp setters store whatever text is passed, with no format check, so comparing two
     * times requires parsing both with a shared format.
     */
    public void setOrderTime(String orderTime){
        OrderTime = orderTime;
    }
    public String getOrderTime(){
        return OrderTime;
    }
    public void setPayTime(String payTime){
        PayTime = payTime;
    }
    public String getPayTime(){
        return PayTime;
    }
    /**
     * The only setter written with this.; both forms store the parameter into the field
     * identically.
     */
    public void setReceivePayTime(String receivePayTime){
        this.ReceivePayTime = receivePayTime;
    }
    public String getReceivePayTime(){
        return ReceivePayTime;
    }
    public void setSureTime(String sureTime){
        SureTime = sureTime;
    }
    public String getSureTime(){
        return SureTime;
    }
    public void setComplainTime(String complainTime){
        ComplainTime = complainTime;
    }
    public String getComplainTime(){
        return ComplainTime;
    }
    public void setCommonTime(String commonTime){
        CommonTime = commonTime;
    }
    public String getCommonTime(){
        return CommonTime;
    }
    public void setFinishTime(String finishTime){
        FinishTime = finishTime;
    }
    public String getFinishTime(){
        return FinishTime;
    }
    public void setCancelTime(String cancelTime){
        CancelTime = cancelTime;
    }
    public String getCancelTime(){
        return CancelTime;
    }
    public void setComplainDealTime(String complainDealTime){
        ComplainDealTime = complainDealTime;
    }
    public String getComplainDealTime(){
        return ComplainDealTime;
    }
    /**
     * Status and SubStatus are independent strings; nothing here keeps a sub-status consistent
     * with its status, so a caller changing Status must decide about SubStatus itself.
     */
    public void setStatus(String status){
        Status = status;
    }
    public String getStatus(){
        return Status;
    }
    public void setSubStatus(String subStatus){
        SubStatus = subStatus;
    }
    public String getSubStatus(){
        return SubStatus;
    }
    public void setReason(String reason){
        Reason = reason;
    }
    public String getReason(){
        return Reason;
    }
    public void setMemo(String memo){
        Memo = memo;
    }
    public String getMemo(){
        return Memo;
    }

    //服务图片
    public void setServiceImage(String image){
        ServiceImage = image;
    }
    public String getServiceImage(){
        return ServiceImage;
    }
    //服务标题
    public void setServiceTitle(String title){
        ServiceTitle = title;
    }
    public String getServiceTitle(){
        return ServiceTitle;
    }
    //服务单价
    public void setServicePrice(String price){
        // ServicePrice is copied into the order as text; nothing recomputes OrderAmount from it
        // and OrderCount.
        ServicePrice = price;
    }
    public String getServicePrice(){
        return ServicePrice;
    }
    //服务发布用户ID
    public void setServicePublishUserId(String userId){
        ServicePublishUserId = userId;
    }
    public String getServicePublishUserId(){
        return ServicePublishUserId;
    }
    //服务咨询电话
    public void setServicePhone(String phoneNo){
        ServicePhone = phoneNo;
    }
    public String getServicePhone(){
        return ServicePhone;
    }

    /**
     * ServiceStar holds the rating as text, so star displays need parsing, e.g. "4" to 4.
     */
    public void setServiceStar(String star){
        ServiceStar = star;
    }
    public String getServiceStar(){
        return ServiceStar;
    }
    public void setServiceComment(String comment){
        ServiceComment = comment;
    }
    public String getServiceComment(){
        return ServiceComment;
    }
}
