/*
 * Holds a list of stores, each with an id, name, image, memo, address and contact string.
 */
package net.fennotia.ziyoumao.model;

import java.util.List;

public class RestauantListBean extends JsonBean {
    private List<ItemsBean> Items;

    public List<ItemsBean> getItems() {
        return Items;
    }

    public static class ItemsBean {
        /**
         * StoreId appears here but not in RestauantDetailBean's items, so a detail item alone
         * carries no id for its store.
         */
        private String StoreId;
        private String StoreName;
        private String HeadImg;
        private String Memo;
        private String Address;
        private String Contact;

        public String getStoreId() {
            return StoreId;
        }

        public String getStoreName() {
            return StoreName;
        }

        public String getHeadImg() {
            return HeadImg;
        }

        public String getMemo() {
            return Memo;
        }

        public String getAddress() {
            return Address;
        }

        public String getContact() {
            return Contact;
        }
    }
}
