/*
 * Data holder for a list of record entries, each with id, record number, pay type, amounts, status
 * and times as Strings. Only the nested entry class is Serializable, so single entries can be
 * passed through Java serialization while the outer bean extends JsonBean instead. The list is
 * null until set and is returned without copying.
 */
package net.fennotia.ziyoumao.model;

import java.io.Serializable;
import java.util.List;

public class TradeRecordBean extends JsonBean {

    private List<CitysBean> Citys;

    public List<CitysBean> getCitys() {
        return Citys;
    }

    public void setCitys(List<CitysBean> Citys) {
        this.Citys = Citys;
    }

    /**
     * Every field is a String, which is itself Serializable, so all of them are written when an
     * entry is serialized. With no serialVersionUID declared, the JVM derives one from the class
     * shape, so adding, removing or renaming a field here makes earlier serialized entries
     * unreadable.
     */
    public static class CitysBean implements Serializable {
        private String Id;
        private String UserId;
        private String RecordNo;
        private String PayType;
        private String Explain;
        private String RefOrder;
        private String CreateTime;
        /**
         * IOType, Fee and Integral are kept as text; no sign or direction is applied to Fee here,
         * so any such handling comes from the caller reading IOType.
         */
        private String IOType;
        private String Fee;
        private String Integral;
        private String Status;
        /**
         * FinishTime and CreateTime are independent; nothing enforces that one follows the other.
         */
        private String FinishTime;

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

        public String getRecordNo() {
            return RecordNo;
        }

        public void setRecordNo(String RecordNo) {
            this.RecordNo = RecordNo;
        }

        public String getPayType() {
            return PayType;
        }

        public void setPayType(String PayType) {
            this.PayType = PayType;
        }

        public String getExplain() {
            return Explain;
        }

        public void setExplain(String Explain) {
            this.Explain = Explain;
        }

        public String getRefOrder() {
            return RefOrder;
        }

        public void setRefOrder(String RefOrder) {
            this.RefOrder = RefOrder;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getIOType() {
            return IOType;
        }

        public void setIOType(String IOType) {
            this.IOType = IOType;
        }

        public String getFee() {
            return Fee;
        }

        public void setFee(String Fee) {
            this.Fee = Fee;
        }

        public String getIntegral() {
            return Integral;
        }

        public void setIntegral(String Integral) {
            this.Integral = Integral;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getFinishTime() {
            return FinishTime;
        }

        public void setFinishTime(String FinishTime) {
            this.FinishTime = FinishTime;
        }
    }
}
