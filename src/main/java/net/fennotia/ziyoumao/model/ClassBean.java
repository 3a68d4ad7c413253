/*
 * Reply holding a BasicItems array, extending JsonBean. Each item has an id and a name plus a
 * public select flag that starts false until the client sets it.
 */
package net.fennotia.ziyoumao.model;

import java.util.List;

public class ClassBean extends JsonBean {
    private List<BasicItemsBean> BasicItems;

    public List<BasicItemsBean> getBasicItems() {
        return BasicItems;
    }

    public static class BasicItemsBean {
        /**
         * Client-side selection in the service label grid.
         */
        public boolean select;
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
