/*
 * Wraps a list of reservation entries, each a flat record of strings with a getter and setter per
 * field. The outer class adds only the Items list to what JsonBean provides, and entries live in
 * the static nested ItemsBean. No method converts or checks a value: prices, counts, times and
 * status codes all stay text, and interpreting them is left to callers.
 */
package net.fennotia.ziyoumao.model;

import java.util.List;

public class MyRestOrderBean extends JsonBean {

    /**
     * Stays null until set, so callers iterating Items must handle a missing list as well as an
     * empty one.
     */
    private List<ItemsBean> Items;

    public List<ItemsBean> getItems() {
        return Items;
    }

    /**
     * Stores the given list reference itself, so later changes to that list are seen through
     * getItems.
     */
    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    /**
     * Static nested, so entries can be created without an enclosing MyRestOrderBean.
     */
    public static class ItemsBean {

        private String RestarantName;
        private String YueId;
        private String Phone;
        private String Guide;
        private String Area;
        /**
         * Price and PersonCount are text, so any total needs parsing first, e.g. "120" and "3"
         * must become numbers before they can be multiplied.
         */
        private String Price;
        private String TravelAgency;
        private String PersonCount;
        private String Flavor;
        private String YuYueShiJian;
        private String CreateTime;
        /**
         * 1:预约中 2:预约成功 3:预约失败
         * 外出专享 0:发布成功，1:预约中，2.预约中报名，3预约成功，4预约未达成
         */
        private String Status;

        public String getYueId() {
            return YueId;
        }

        public void setYueId(String YueId) {
            this.YueId = YueId;
        }

        public String getTravelAgency() {
            return TravelAgency;
        }

        public void setTravelAgency(String TravelAgency) {
            this.TravelAgency = TravelAgency;
        }

        public String getGuide() {
            return Guide;
        }

        public void setGuide(String Guide) {
            this.Guide = Guide;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public String getArea() {
            return Area;
        }

        public void setArea(String Area) {
            this.Area = Area;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }

        public String getPersonCount() {
            return PersonCount;
        }

        public void setPersonCount(String PersonCount) {
            this.PersonCount = PersonCount;
        }

        public String getFlavor() {
            return Flavor;
        }

        public void setFlavor(String Flavor) {
            this.Flavor = Flavor;
        }

        public String getRestarantName() {
            return RestarantName;
        }

        public void setRestarantName(String RestarantName) {
            this.RestarantName = RestarantName;
        }

        public String getYuYueShiJian() {
            return YuYueShiJian;
        }

        public void setYuYueShiJian(String YuYueShiJian) {
            this.YuYueShiJian = YuYueShiJian;
        }

        /**
         * The same text, such as "2", names different states under the two schemes listed at the
         * field, so callers must know which scheme applies before branching on it, comparing as
         * strings.
         */
        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        /**
         * 是否能取消
         */
        private String CanCancel;

        /**
         * CanCancel is declared after the other accessors but is an ordinary instance field; its
         * value is text, not a boolean.
         */
        public String getCanCancel() {
            return CanCancel;
        }

        public void setCanCancel(String CanCancel) {
            this.CanCancel = CanCancel;
        }
    }
}
