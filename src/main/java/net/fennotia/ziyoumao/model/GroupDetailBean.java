/*
 * Holds a set of String values plus a list of photo strings, reached only through getters and
 * setters that assign directly. GroupMemberCount is declared after its accessors, which Java
 * permits because the order of declarations within a class does not affect access. GroupId,
 * GroupPhoto, GroupMemberPhotos and GroupMemberCount are absent from the sample comment, so they
 * read as null unless set.
 */
package net.fennotia.ziyoumao.model;

import java.util.List;

public class GroupDetailBean extends JsonBean {

    /**
     * IsManager : 1
     * GroupJoin : 1
     * GroupName : 飞机群
     * GroupMemo : 目前首要任务是解决石家庄市民健身需求和自由猫主要负责人
     * GroupCard : 好汉
     * GroupNotice : 大家好      我们是目前首要任务是解决石家庄市民问题
     */

    private String IsManager;
    /**
     * IsManager and GroupJoin appear as "1" in the sample and stay text, so callers compare them
     * as strings or parse them, and must allow for null.
     */
    private String GroupJoin;
    private String GroupId;
    private String GroupName;
    private String GroupPhoto;
    private String GroupMemo;
    private String GroupCard;
    private String GroupNotice;
    /**
     * getGroupMemberPhotos returns this same list reference, so changes made through it are
     * visible to every holder of the bean.
     */
    private List<String> GroupMemberPhotos;

    public String getGroupMemberCount() {
        return GroupMemberCount;
    }

    public void setGroupMemberCount(String groupMemberCount) {
        GroupMemberCount = groupMemberCount;
    }

    private String GroupMemberCount;//群成员数量

    public String getIsManager() {
        return IsManager;
    }

    /**
     * These setters take lower-case parameters and assign the field by its bare name, which works
     * because the two names differ in case.
     */
    public void setIsManager(String isManager) {
        IsManager = isManager;
    }

    public String getGroupJoin() {
        return GroupJoin;
    }

    public void setGroupJoin(String groupJoin) {
        GroupJoin = groupJoin;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String GroupId) {
        this.GroupId = GroupId;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String GroupName) {
        this.GroupName = GroupName;
    }

    public String getGroupPhoto() {
        return GroupPhoto;
    }

    public void setGroupPhoto(String GroupPhoto) {
        this.GroupPhoto = GroupPhoto;
    }

    public String getGroupMemo() {
        return GroupMemo;
    }

    public void setGroupMemo(String GroupMemo) {
        this.GroupMemo = GroupMemo;
    }

    public String getGroupCard() {
        return GroupCard;
    }

    public void setGroupCard(String GroupCard) {
        this.GroupCard = GroupCard;
    }

    public String getGroupNotice() {
        return GroupNotice;
    }

    public void setGroupNotice(String GroupNotice) {
        this.GroupNotice = GroupNotice;
    }

    public List<String> getGroupMemberPhotos() {
        return GroupMemberPhotos;
    }

    public void setGroupMemberPhotos(List<String> GroupMemberPhotos) {
        this.GroupMemberPhotos = GroupMemberPhotos;
    }
}
