/*
 * Data holder for a list of items, each pairing a date text, a week text and a price, all as
 * Strings. The list is null until set, and the getter returns the stored list itself.
 */
package net.fennotia.ziyoumao.model;

import java.util.List;

public class TourThreeBean extends JsonBean {

    private List<ItemsBean> Items;

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    /**
     * Nothing here derives Week from Ymd or checks that they agree; each is set on its own.
     */
    public static class ItemsBean {
        private String Ymd;
        private String Week;
        private String Price;

        public String getYmd() {
            return Ymd;
        }

        public void setYmd(String Ymd) {
            this.Ymd = Ymd;
        }

        public String getWeek() {
            return Week;
        }

        public void setWeek(String Week) {
            this.Week = Week;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }
    }
}
