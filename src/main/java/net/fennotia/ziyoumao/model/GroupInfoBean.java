package net.fennotia.ziyoumao.model;

import java.util.List;

/**
 * Reply of ApiGroup/GetGroupByIds: the asked groups, each with GroupId, GroupName and GroupPhoto.
 */
public class GroupInfoBean extends JsonBean {

    private List<GroupDetailBean> Groups;

    public List<GroupDetailBean> getGroups() {
        return Groups;
    }
}
