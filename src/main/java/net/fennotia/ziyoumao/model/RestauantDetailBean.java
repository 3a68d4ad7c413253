/*
 * Holds store details as a list of ItemsBean. Each item describes a store with its name, image,
 * memo, hours, role, address, contact, phone and a lower-price value, all as strings.
 */
package net.fennotia.ziyoumao.model;

import java.util.List;

public class RestauantDetailBean extends JsonBean {
    private List<ItemsBean> Items;

    public List<ItemsBean> getItems() {
        return Items;
    }

    public static class ItemsBean {
        private String StoreName;
        private String HeadImg;
        private String Memo;
        /**
         * BusinessHours is free text, not parsed times, so nothing here can tell whether a store
         * is open.
         */
        private String BusinessHours;
        private String Role;
        private String Address;
        private String Contact;
        private String Phone;
        /**
         * LowerPrice is a string and must be parsed before any comparison.
         */
        private String LowerPrice;

        public String getStoreName() {
            return StoreName;
        }

        public String getHeadImg() {
            return HeadImg;
        }

        public String getMemo() {
            return Memo;
        }

        public String getBusinessHours() {
            return BusinessHours;
        }

        public String getRole() {
            return Role;
        }

        public String getAddress() {
            return Address;
        }

        public String getContact() {
            return Contact;
        }

        public String getPhone() {
            return Phone;
        }

        public String getLowerPrice() {
            return LowerPrice;
        }
    }
}
