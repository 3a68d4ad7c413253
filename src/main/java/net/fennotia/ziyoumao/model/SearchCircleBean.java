/*
 * Holds a search request's Size, Index and SearchCon values, which default to 0, 0 and null until
 * set.
 */
package net.fennotia.ziyoumao.model;

/**
 * @function 搜索标签
 */
public class SearchCircleBean extends JsonBean {

    /**
     * Size and Index are unchecked ints, so negative or zero values are stored as given.
     */
    private int Size;
    private int Index;
    private String SearchCon;

    public int getSize() {
        return Size;
    }

    public void setSize(int Size) {
        this.Size = Size;
    }

    public int getIndex() {
        return Index;
    }

    public void setIndex(int Index) {
        this.Index = Index;
    }

    public String getSearchCon() {
        return SearchCon;
    }

    public void setSearchCon(String SearchCon) {
        this.SearchCon = SearchCon;
    }


}
