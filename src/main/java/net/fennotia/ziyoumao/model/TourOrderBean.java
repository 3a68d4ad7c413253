/*
 * Holds a reply's list of tour orders: Id, Title, Img, OrderDate, AdultCount, ChildCount, Status
 * and TotalAmount. Every value is a string, including the counts and the amount, so a reader must
 * parse them before adding or comparing. Status values are not interpreted here.
 */
package net.fennotia.ziyoumao.model;

import java.util.List;

public class TourOrderBean extends JsonBean {
    private List<ItemsBean> Items;

    public List<ItemsBean> getItems() {
        return Items;
    }

    public static class ItemsBean {
        private String Id;
        private String Title;
        private String Img;
        private String OrderDate;
        private String AdultCount;
        private String ChildCount;
        private String Status;
        private String TotalAmount;

        public String getId() {
            return Id;
        }

        public String getTitle() {
            return Title;
        }

        public String getImg() {
            return Img;
        }

        public String getOrderDate() {
            return OrderDate;
        }

        public String getAdultCount() {
            return AdultCount;
        }

        public String getChildCount() {
            return ChildCount;
        }

        public String getStatus() {
            return Status;
        }

        public String getTotalAmount() {
            return TotalAmount;
        }
    }
}
