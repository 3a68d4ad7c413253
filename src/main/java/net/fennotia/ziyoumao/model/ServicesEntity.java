/*
 * Holds a reply's list of services, each with Id, Title, Name, HeadUrl, ImageUrl, Price, Address
 * and Scan, all as strings. The types carry no logic: fields are private and have only getters.
 */
package net.fennotia.ziyoumao.model;

import java.util.List;

public class ServicesEntity extends JsonBean {
    private List<ServicesBean> Services;

    public List<ServicesBean> getServices() {
        return Services;
    }

    public static class ServicesBean {
        private String Id;
        private String Title;
        private String Name;
        private String HeadUrl;
        private String ImageUrl;
        /**
         * Price is a string, not a number, so nothing here rounds or checks it. Callers must parse
         * it before doing any arithmetic.
         */
        private String Price;
        private String Address;
        private String Scan;

        public String getId() {
            return Id;
        }

        public String getTitle() {
            return Title;
        }

        public String getName() {
            return Name;
        }

        public String getHeadUrl() {
            return HeadUrl;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public String getPrice() {
            return Price;
        }

        public String getAddress() {
            return Address;
        }

        public String getScan() {
            return Scan;
        }
    }
}
