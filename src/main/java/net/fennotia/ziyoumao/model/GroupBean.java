/*
 * Holds a list of groups, each with id, name, memo and photo strings. Nothing in these classes
 * assigns the private fields, so they stay null until something sets them by reflection, and every
 * getter may return null.
 */
package net.fennotia.ziyoumao.model;

import java.util.List;

public class GroupBean extends JsonBean {
    private List<GroupItemsBean> GroupItems;

    public List<GroupItemsBean> getGroupItems() {
        return GroupItems;
    }

    public static class GroupItemsBean {
        private String GroupId;
        private String GroupName;
        private String GroupMemo;
        private String GroupPhoto;

        public String getGroupId() {
            return GroupId;
        }

        public String getGroupName() {
            return GroupName;
        }

        public String getGroupMemo() {
            return GroupMemo;
        }

        public String getGroupPhoto() {
            return GroupPhoto;
        }
    }
}
