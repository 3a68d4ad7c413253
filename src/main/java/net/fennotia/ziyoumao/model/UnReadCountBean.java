/*
 * Adds a single string field to JsonBean, read and written through one getter and setter pair.
 */
package net.fennotia.ziyoumao.model;

//获取是否已读数量 实体
public class UnReadCountBean extends JsonBean {
    private String HeadImgUrl;//用户的头像链接

    public String getHeadImgUrl() {
        return HeadImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        HeadImgUrl = headImgUrl;
    }
}
