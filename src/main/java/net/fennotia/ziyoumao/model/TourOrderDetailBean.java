/*
 * Plain data holder for one tour order's details and its list of contacts, with no logic beyond
 * getters and setters. The outer class extends JsonBean and carries the order fields, while each
 * ContactsBean in the list holds one contact's name and personal number. Every field is a String,
 * so amounts, times and ids are kept as text and must be parsed by callers.
 */
package net.fennotia.ziyoumao.model;

import java.util.List;

public class TourOrderDetailBean extends JsonBean {

    /**
     * OrderId and OrderNo are separate fields; nothing here links or checks one against the other.
     */
    private String OrderId;
    private String TourId;
    private String OrderNo;
    /**
     * TotalAmount and InsurancePrice are stored as text, so no sum or price check happens in this
     * class; a caller adding them must parse both first.
     */
    private String TotalAmount;
    private String CreateTime;
    private String Title;
    /**
     * Several tour user ids in one String; this class does not split them.
     */
    private String TourUserIds;
    private String Cycle;
    private String TimePlace;
    private String Contact;
    private String ContactPhone;
    private String InsuranceName;
    private String InsurancePrice;
    private String OperatorId;
    /**
     * Status is declared here but its accessors sit right after TourId's; the order of methods has
     * no effect on behaviour.
     */
    private String Status;
    /**
     * Null until setContacts runs; getContacts returns this same list object, so changes through
     * it alter the bean.
     */
    private List<ContactsBean> Contacts;

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String OrderId) {
        this.OrderId = OrderId;
    }

    public String getTourId() {
        return TourId;
    }

    public void setTourId(String TourId) {
        this.TourId = TourId;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String OrderNo) {
        this.OrderNo = OrderNo;
    }

    public String getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(String TotalAmount) {
        this.TotalAmount = TotalAmount;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getTourUserIds() {
        return TourUserIds;
    }

    public void setTourUserIds(String TourUserIds) {
        this.TourUserIds = TourUserIds;
    }

    public String getCycle() {
        return Cycle;
    }

    public void setCycle(String Cycle) {
        this.Cycle = Cycle;
    }

    public String getTimePlace() {
        return TimePlace;
    }

    public void setTimePlace(String TimePlace) {
        this.TimePlace = TimePlace;
    }

    public String getContact() {
        return Contact;
    }

    public void setContact(String Contact) {
        this.Contact = Contact;
    }

    public String getContactPhone() {
        return ContactPhone;
    }

    public void setContactPhone(String ContactPhone) {
        this.ContactPhone = ContactPhone;
    }

    public String getInsuranceName() {
        return InsuranceName;
    }

    public void setInsuranceName(String InsuranceName) {
        this.InsuranceName = InsuranceName;
    }

    public String getInsurancePrice() {
        return InsurancePrice;
    }

    public void setInsurancePrice(String InsurancePrice) {
        this.InsurancePrice = InsurancePrice;
    }

    public String getOperatorId() {
        return OperatorId;
    }

    public void setOperatorId(String OperatorId) {
        this.OperatorId = OperatorId;
    }

    public List<ContactsBean> getContacts() {
        return Contacts;
    }

    public void setContacts(List<ContactsBean> Contacts) {
        this.Contacts = Contacts;
    }

    /**
     * Static nested class holding one contact; both fields start null and setters accept any
     * value.
     */
    public static class ContactsBean {

        private String ContactName;
        private String PersonalNo;

        public String getContactName() {
            return ContactName;
        }

        public void setContactName(String ContactName) {
            this.ContactName = ContactName;
        }

        public String getPersonalNo() {
            return PersonalNo;
        }

        public void setPersonalNo(String PersonalNo) {
            this.PersonalNo = PersonalNo;
        }
    }
}
