/*
 * Holds a list of id and name string pairs. Its element matches PhotoListBean's field for field,
 * but it is a distinct type.
 */
package net.fennotia.ziyoumao.model;

import java.util.List;

public class PhotoNameBean extends JsonBean {
    private List<ItemsBean> Items;

    public List<ItemsBean> getItems() {
        return Items;
    }

    public static class ItemsBean {
        private String Id;
        private String Name;

        public String getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }
    }
}
