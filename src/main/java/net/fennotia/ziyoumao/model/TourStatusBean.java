/*
 * Holds a calendar reply with two lists: the tours (TourId, From, To) and, for each date, its Ymd,
 * Week and status items. Each StatusItemBean carries a TourId, so a status can be matched to its
 * tour in TourItems by that id.
 */
package net.fennotia.ziyoumao.model;

import java.util.List;

public class TourStatusBean extends JsonBean {
    private List<TourItemsBean> TourItems;
    private List<TourDateStatusItemsBean> TourDateStatusItems;

    public List<TourItemsBean> getTourItems() {
        return TourItems;
    }

    public List<TourDateStatusItemsBean> getTourDateStatusItems() {
        return TourDateStatusItems;
    }

    public static class TourItemsBean {
        private String TourId;
        private String From;
        private String To;

        public String getTourId() {
            return TourId;
        }

        public String getFrom() {
            return From;
        }

        public String getTo() {
            return To;
        }
    }

    public static class TourDateStatusItemsBean {
        private String Ymd;
        private String Week;
        /**
         * Holds the status entries for this date, each tagged with the TourId it belongs to.
         */
        private List<StatusItemBean> StatusItem;

        public String getYmd() {
            return Ymd;
        }

        public String getWeek() {
            return Week;
        }

        public List<StatusItemBean> getStatusItem() {
            return StatusItem;
        }

        public static class StatusItemBean {
            /**
             * Client-side switch state: "-1" until the user toggles it, then "1" or "0".
             */
            public String isSelect = "-1";
            private String TourId;
            /**
             * Holds the server's status string. It is kept separate from the client-side isSelect,
             * so a toggle never overwrites it.
             */
            private String Status;

            public String getTourId() {
                return TourId;
            }

            public String getStatus() {
                return Status;
            }
        }
    }
}
