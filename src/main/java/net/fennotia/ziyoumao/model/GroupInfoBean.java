package net.fennotia.ziyoumao.model;

/**
 * Reply of ApiGroup/GetGroupByIds. No caller reads it.
 */
public class GroupInfoBean extends JsonBean {
}
