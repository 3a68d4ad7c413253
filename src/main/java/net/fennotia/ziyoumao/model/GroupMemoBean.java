package net.fennotia.ziyoumao.model;

/**
 * Reply of ApiUser/GetGroupUserPhotoInfo. No caller reads it.
 */
public class GroupMemoBean extends JsonBean {
}
