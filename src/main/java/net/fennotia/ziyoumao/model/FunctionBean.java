/*
 * Holds a list of items, each with a name, a publish date and a URL, all as strings. getItems
 * returns the held list itself, so a caller's changes to it show in the bean.
 */
package net.fennotia.ziyoumao.model;

import java.util.List;

public class FunctionBean extends JsonBean {
    private List<ItemsBean> Items;

    public List<ItemsBean> getItems() {
        return Items;
    }

    public static class ItemsBean {
        private String Name;
        private String PublishDate;
        private String Url;

        public String getName() {
            return Name;
        }

        public String getPublishDate() {
            return PublishDate;
        }

        public String getUrl() {
            return Url;
        }
    }
}
