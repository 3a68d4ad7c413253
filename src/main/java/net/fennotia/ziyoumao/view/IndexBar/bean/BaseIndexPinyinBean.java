/*
 * Abstract index-tag base that adds one mutable pyCity string with plain accessors; subclasses
 * still supply getTarget.
 */
package net.fennotia.ziyoumao.view.IndexBar.bean;

/**
 * @describe 基础实体，用于可能需要索引的
 */
public abstract class BaseIndexPinyinBean extends BaseIndexTagBean implements IIndexTargetInterface {
    private String pyCity;

    public String getPyCity() {
        return pyCity;
    }

    public void setPyCity(String pyCity) {
        this.pyCity = pyCity;
    }
}
