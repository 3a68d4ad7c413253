/*
 * Reply holding an Items array, extending JsonBean; each item pairs a Szm string with a list of
 * names grouped under it.
 */
package net.fennotia.ziyoumao.model;

import java.util.List;

public class CityListBean extends JsonBean {
    private List<ItemsBean> Items;

    public List<ItemsBean> getItems() {
        return Items;
    }

    public static class ItemsBean {
        private String Szm;
        private List<String> Names;

        public String getSzm() {
            return Szm;
        }

        public List<String> getNames() {
            return Names;
        }
    }
}
