package net.fennotia.ziyoumao.view.IndexBar.bean;

/**
 * @describe 带索引标签的实体: the tag is the index letter the row is grouped under, e.g. "A".
 */
public abstract class BaseIndexTagBean {

    public abstract String getTag();
}
