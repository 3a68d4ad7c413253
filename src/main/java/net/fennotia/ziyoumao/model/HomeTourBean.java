/*
 * Holds a list of tour entries, each with an id, title, image, price, destination, trip count and
 * labels, all kept as the strings the reply supplied.
 */
package net.fennotia.ziyoumao.model;

import java.util.List;

public class HomeTourBean extends JsonBean {
    private List<ItemsBean> Items;

    public List<ItemsBean> getItems() {
        return Items;
    }

    public static class ItemsBean {
        private String TourId;
        private String Title;
        private String Image;
        /**
         * Price and TripCount are strings, not numbers, so arithmetic or sorting needs a parse
         * first, and a null or non-numeric value must be handled by the caller.
         */
        private String Price;
        private String To;
        private String TripCount;
        private String Labels;

        public String getTourId() {
            return TourId;
        }

        public String getTitle() {
            return Title;
        }

        public String getImage() {
            return Image;
        }

        public String getPrice() {
            return Price;
        }

        public String getTo() {
            return To;
        }

        public String getTripCount() {
            return TripCount;
        }

        public String getLabels() {
            return Labels;
        }
    }
}
