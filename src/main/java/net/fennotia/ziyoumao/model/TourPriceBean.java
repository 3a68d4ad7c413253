/*
 * Holds a reply's list of tours with TourId, Title, Img, From, To, Cycle, Price, Star and Labels
 * as strings. The item has the same fields as TourListBean.ItemsBean, but the two are kept as
 * separate types, so editing one does not touch the other.
 */
package net.fennotia.ziyoumao.model;

import java.util.List;

public class TourPriceBean extends JsonBean {
    private List<ItemsBean> Items;

    public List<ItemsBean> getItems() {
        return Items;
    }

    public static class ItemsBean {
        private String TourId;
        private String Title;
        private String Img;
        private String From;
        private String To;
        private String Cycle;
        /**
         * Price is a string, so parse it before any arithmetic.
         */
        private String Price;
        private String Star;
        private String Labels;

        public String getTourId() {
            return TourId;
        }

        public String getTitle() {
            return Title;
        }

        public String getImg() {
            return Img;
        }

        public String getFrom() {
            return From;
        }

        public String getTo() {
            return To;
        }

        public String getCycle() {
            return Cycle;
        }

        public String getPrice() {
            return Price;
        }

        public String getStar() {
            return Star;
        }

        public String getLabels() {
            return Labels;
        }
    }
}
