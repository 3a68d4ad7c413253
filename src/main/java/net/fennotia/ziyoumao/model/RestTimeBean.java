/*
 * Holds available times grouped by date. Each ItemsBean has a date string and a list of TimesBean
 * slots, and each slot has an id, a time, a remaining count and an enable flag.
 */
package net.fennotia.ziyoumao.model;

import java.io.Serializable;
import java.util.List;

public class RestTimeBean extends JsonBean {
    private List<ItemsBean> Items;

    public List<ItemsBean> getItems() {
        return Items;
    }

    /**
     * Only the slot type is Serializable, so a whole ItemsBean cannot be Java-serialized, but one
     * TimesBean can.
     */
    public static class ItemsBean {
        private String Date;
        private List<TimesBean> Times;

        public String getDate() {
            return Date;
        }

        public List<TimesBean> getTimes() {
            return Times;
        }

        /**
         * Serializable so MakeOrderTimeActivity can return the chosen time slot.
         */
        public static class TimesBean implements Serializable {
            private String TimeId;
            private String Time;
            /**
             * LeftCount and IsEnable are strings, so checking whether a slot is usable means
             * comparing text or parsing first.
             */
            private String LeftCount;
            private String IsEnable;

            public String getTimeId() {
                return TimeId;
            }

            public String getTime() {
                return Time;
            }

            public String getLeftCount() {
                return LeftCount;
            }

            public String getIsEnable() {
                return IsEnable;
            }
        }
    }
}
