/*
 * Holds labels in two levels: UserLabels is a list of groups, and each group has its own list of
 * label items with an id, a text and an Own string. Items also carry the client-side isSelected
 * flag, which is false until code sets it.
 */
package net.fennotia.ziyoumao.model;

import java.util.List;

public class LabelBean extends JsonBean {
    private List<UserLabelsBean> UserLabels;

    public List<UserLabelsBean> getUserLabels() {
        return UserLabels;
    }

    public static class UserLabelsBean {
        private List<ItemsBean> Items;

        public List<ItemsBean> getItems() {
            return Items;
        }

        public static class ItemsBean {
            /**
             * Client-side selection state.
             */
            public boolean isSelected;
            private String Id;
            private String Label;
            private String Own;

            public String getId() {
                return Id;
            }

            public String getLabel() {
                return Label;
            }

            public String getOwn() {
                return Own;
            }
        }
    }
}
